/*
 * Shows a frameless match dialog for one user, with a round avatar thumbnail, a nickname, a
 * confirm button and a close button. When an age is known, it also shows a gender icon with the
 * age. newInstance stores the user in the arguments under the key userBase, and onCreateView reads
 * it back and fills the views. Each button dismisses the dialog before calling the
 * MatchDialogListener set through setListener. Show and dismiss fall back on transactions that
 * tolerate state loss when the host state is already saved.
 */
package com.ixtelin.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.Image;
import com.ixtelin.model.User;
import com.ixtelin.util.ImageLoader;

/**
 * @Desc: 超级喜欢匹配弹框
 */
public class SuperLikeMatchDialog extends SafeDialogFragment implements View.OnClickListener {

    // 匹配的用户
    private User user;

    private ImageView headView;
    private TextView nameView;
    private ImageView genderView;
    private TextView ageView;
    private TextView okView;
    private TextView closeView;
    private LinearLayout ageContainer;

    private MatchDialogListener listener;

    /**
     * Stores the User under the key userBase, which onCreateView casts back to User. Instances
     * must come from here because getArguments() is read without a null check.
     */
    public static SuperLikeMatchDialog newInstance(User bean) {
        SuperLikeMatchDialog matchDialog = new SuperLikeMatchDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userBase",bean);
        matchDialog.setArguments(bundle);
        return matchDialog;
    }

    @Override
    public void dismiss() {
        // Prefers the call that tolerates saved host state, and retries with the plain dismiss
        // only if that call throws.
        try{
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
    public void onClick(View view) {
        // Both branches dismiss before notifying, and with a null listener a click only dismisses.
        // Other view ids do nothing.
        int vid = view.getId();
        if (vid == ViewIds.tv_super_like_dialog_ok) {
            dismiss();
            if (listener != null) {
                listener.onOkClick();
            }
        } else if (vid == ViewIds.tv_super_like_dialog_close) {
            dismiss();
            if (listener != null) {
                listener.onCloseClick();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no frame and a translucent theme, the layout's own background is the only visible
        // chrome.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        user = (User) getArguments().getSerializable("userBase");
        View view = inflater.inflate(LayoutIds.super_like_match_dialog, container, false);
        headView = view.findViewById(ViewIds.iv_super_like_dialog_head);
        nameView = view.findViewById(ViewIds.tv_super_like_dialog_name);
        TextView addressView = view.findViewById(ViewIds.tv_super_like_dialog_address);
        ageContainer = view.findViewById(ViewIds.ll_super_like_dialog_age);
        genderView = view.findViewById(ViewIds.iv_super_like_dialog_sex);
        ageView = view.findViewById(ViewIds.tv_super_like_dialog_age);
        okView = view.findViewById(ViewIds.tv_super_like_dialog_ok);
        closeView = view.findViewById(ViewIds.tv_super_like_dialog_close);
        okView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // A null user leaves every view, the age row included, with its layout defaults.
        if (null != user) {
            Image image = user.getImage();
            if (image != null) {
                ImageLoader.getInstance().displayRoundAvatar(getActivity(), headView, image.getThumbnailUrl());
            }
            nameView.setText(user.getNickName());
            // An age of 0 is treated as unknown and hides the gender and age row together.
            // Otherwise gender 0 picks the boy icon and any other value picks the girl icon; for
            // example, gender 1 with age 25 shows the girl icon and "25".
            if (user.getAge() != 0) {
                // 性别
                int sex = user.getGender();
                if (sex == 0) {
                    genderView.setBackgroundResource(DrawableIds.yh_boy_icon);
                } else {
                    genderView.setBackgroundResource(DrawableIds.yh_girl_icon);
                }
                // Concatenating with an empty string turns the int into text, because setText(int)
                // would be read as a resource id.
                ageView.setText("" + user.getAge());
                ageContainer.setVisibility(View.VISIBLE);
            } else {
                ageContainer.setVisibility(View.GONE);
            }
        }

        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Same fallback as the other overload: on IllegalStateException the fragment is added and
        // committed with state loss allowed, and a second failure is only logged.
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

    /**
     * The listener lives only in this field. While it is null, the buttons just close the dialog.
     */
    public void setListener(MatchDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Stays -1 if the commit throws IllegalStateException, otherwise takes the value returned
        // by super.show.
        int index = -1;
        try {
            index = super.show(transaction, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return index;
    }

    /**
     * Neither callback passes any data back to the caller.
     */
    public  interface MatchDialogListener {
        void onOkClick();
        void onCloseClick();
    }
}
