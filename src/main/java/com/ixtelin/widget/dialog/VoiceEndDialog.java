/*
 * Asks for confirmation in a translucent dialog with cancel and open buttons. Each button
 * dismisses the dialog and then reports the choice to the listener. The back key is consumed, so
 * back neither cancels nor closes the dialog. dismiss and both show methods fall back to
 * operations that allow state loss, so calls made after the host has saved its state do not throw.
 */
package com.ixtelin.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;

public class VoiceEndDialog extends DialogFragment implements View.OnClickListener {

    private TextView cancelButton;
    private TextView okButton;
    private VoiceEndListener listener;

    public static VoiceEndDialog newInstance() {
        VoiceEndDialog fragment = new VoiceEndDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tries a dismissal that allows state loss first and uses the plain dismiss only if that
     * throws.
     */
    @Override
    public void dismiss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismisses first. With no listener set, the click only closes the dialog.
        if (id == ViewIds.tv_voice_end_dialog_cancel) {
            dismiss();
            if (listener != null) {
                listener.onCancelClick();
            }

        } else if (id == ViewIds.tv_voice_end_dialog_open) {
            dismiss();
            if (listener != null) {
                listener.onOkClick();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.dialog_voice_chat_end_hint_layout, container, false);
        cancelButton = (TextView) view.findViewById(ViewIds.tv_voice_end_dialog_cancel);
        okButton = (TextView) view.findViewById(ViewIds.tv_voice_end_dialog_open);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // The dialog already exists here because DialogFragment creates it before onCreateView.
        // Returning true for the back key consumes both its down and up events, so back cannot
        // cancel the dialog.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }

                return false;
            }
        });

        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(this, tag);
            try {
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * May be null, in which case the buttons only dismiss the dialog.
     */
    public void setListener(VoiceEndListener listener) {
        this.listener = listener;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (IllegalStateException ex) {
            // Returns -1 instead of a back stack id when the commit throws.
            ex.printStackTrace();
            return -1;
        }
    }

    /**
     * onOkClick follows the open button and onCancelClick the cancel button, each after the dialog
     * is dismissed.
     */
    public interface VoiceEndListener {
        public void onOkClick();
        public void onCancelClick();
    }
}
