/*
 * Shows a translucent, frameless hint with an OK and a close button, built from a user object
 * stored in the arguments. Each button click dismisses the dialog first and then calls the
 * matching method of the listener set through setCallback, if one is set. Both show overloads
 * catch IllegalStateException: the manager variant falls back to a state-loss commit, and the
 * transaction variant returns -1.
 */
package com.ixtelin.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.UserBase;

public class VipOpenHintDialog extends SafeDialogFragment implements View.OnClickListener{

    private TextView okButton;
    private TextView closeButton;

    public static VipOpenHintDialog newInstance(UserBase user) {
        VipOpenHintDialog v = new VipOpenHintDialog();
        Bundle bundle = new Bundle();
        // UserBase must be Serializable to be stored this way.
        bundle.putSerializable("userBase",user);
        v.setArguments(bundle);
        return v;
    }

    @Override
    public void dismiss() {
        // Falls back to a plain dismiss if dismissing with state loss allowed throws.
        try {
            super.dismissAllowingStateLoss();
        }catch (Exception e){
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
        // Dispatches by view id because this dialog is the click listener for both buttons.
        int i = v.getId();
        if (i == ViewIds.tv_vip_open_hint_ok) {
            dismiss();
            if (null != callback) {
                callback.onOkClick();
            }

        } else if (i == ViewIds.tv_vip_open_hint_close) {
            dismiss();
            if (null != callback) {
                callback.onCloseClick();
            }
        }
    }

    public interface VipHintListener{
        void onOkClick();
        void onCloseClick();
    }
    /**
     * Kept only in this field, not in the arguments, so it stays null until setCallback is called.
     */
    private VipHintListener callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style and theme are applied after super.onCreate; the theme gives the dialog a
        // translucent window.
        setStyle(DialogFragment.STYLE_NO_FRAME,android.R.style.Theme_Translucent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UserBase user = (UserBase) getArguments().getSerializable("userBase");
        View view = inflater.inflate(LayoutIds.vip_open_hint_dialog,container,false);
        TextView vipContent = (TextView) view.findViewById(ViewIds.tv_vip_open_hint_content);
        okButton = (TextView) view.findViewById(ViewIds.tv_vip_open_hint_ok);
        closeButton = (TextView) view.findViewById(ViewIds.tv_vip_open_hint_close);
        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        return view;
    }

    /**
     * If the normal show throws IllegalStateException, the fragment is added in a new transaction
     * committed with state loss allowed, and any failure of that commit is printed.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            try {
                ft.commitAllowingStateLoss();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public void setCallback(VipHintListener callback) {
        this.callback = callback;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
        // Reached only when show threw, instead of a committed transaction id.
        return -1;
    }
}
