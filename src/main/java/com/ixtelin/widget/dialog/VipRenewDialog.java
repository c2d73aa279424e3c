/*
 * Shows a translucent prompt with a renew button and a close button. Each button dismisses the
 * dialog and then tells the listener which one was pressed. It overrides dismiss and both show
 * methods so that dismissing or showing after the host has saved its state falls back to commits
 * that allow state loss instead of throwing.
 */
package com.ixtelin.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;

/**
 *
 * 会员信息弹窗
 */

public class VipRenewDialog extends SafeDialogFragment implements View.OnClickListener{

    private TextView renewButton;
    private ImageView closeButton;
    private VipRenewListener listener;

    public static VipRenewDialog newInstance() {
        VipRenewDialog fragment = new VipRenewDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Prefers a dismissal that allows state loss; the plain dismiss is the fallback if that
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
        // Dismisses before calling the listener, so the callback runs while the dialog is already
        // closing.
        if (id == ViewIds.tv_vip_renew_dialog_renew) {
            dismiss();
            if (listener != null) {
                listener.onRenewClick();
            }

        } else if (id == ViewIds.iv_vip_renew_dialog_close) {
            dismiss();
            if (listener != null) {
                listener.onCloseClick();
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
        View view = inflater.inflate(LayoutIds.vip_renew_hint_dialog, container, false);
        renewButton = (TextView) view.findViewById(ViewIds.tv_vip_renew_dialog_renew);
        closeButton = (ImageView) view.findViewById(ViewIds.iv_vip_renew_dialog_close);
        renewButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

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
    public void setListener(VipRenewListener listener) {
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

    public interface VipRenewListener {
        public void onRenewClick();
        public void onCloseClick();
    }
}
