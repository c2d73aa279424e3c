/*
 * Shows a frameless hint dialog with an avatar, an HTML message, a confirm button and a close
 * button, and tints it according to a type flag. Callers create it through newInstance, which
 * packs the user, the texts and the flag into the arguments bundle. onCreateView later unpacks
 * that bundle, and callers attach a HintDialogListener through setListener. Each button dismisses
 * the dialog first and then reports to the listener, and the confirm callback receives the flag
 * back. The show and dismiss overrides fall back to fragment transactions that tolerate state
 * loss, so an IllegalStateException does not escape when the host state is already saved.
 */
package com.ixtelin.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.base.text.InputUtils;
import com.ixtelin.ColorRes;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.Image;
import com.ixtelin.model.UserBase;
import com.ixtelin.util.ImageLoader;

public class PublicHintDialog extends SafeDialogFragment implements View.OnClickListener {

    private LinearLayout containerLayout;
    private RelativeLayout iconLayout;
    private ImageView iconView;
    private TextView contentView;
    private TextView okView;
    private TextView closeView;

    /**
     * Read from the arguments in onCreateView and handed back to the listener through onOkClick.
     */
    private int typeFlag; // selects the colour scheme (1, 2 or 3)
    private HintDialogListener listener;

    /**
     * This is the only place the arguments are filled. onCreateView reads the same four keys
     * without checking getArguments() for null, so instances must come from here. userBase and
     * both texts may be null.
     */
    public static PublicHintDialog newInstance(UserBase userBase, String content, String btnTitle, int typeFlag) {
        PublicHintDialog matchDialog = new PublicHintDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userBase",userBase);
        bundle.putString("content",content);
        bundle.putString("btnTitle",btnTitle);
        bundle.putInt("typeFlag",typeFlag);
        matchDialog.setArguments(bundle);
        return matchDialog;
    }

    @Override
    public void dismiss() {
        // Tries the variant that does not throw after the host's state is saved, and falls back to
        // the plain dismiss only if that call throws.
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
        // Dismissal is requested before the callback, so the listener runs while the dialog is
        // already closing. Clicks on any other view are ignored.
        int vid = view.getId();
        if (vid == ViewIds.tv_super_light_hint_ok) {
            dismiss();
            if (listener != null) {
                listener.onOkClick(typeFlag);
            }
        } else if (vid == ViewIds.tv_super_light_hint_close) {
            dismiss();
            if (listener != null) {
                listener.onCloseClick();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no frame and a translucent theme, the inflated layout's own backgrounds are the
        // only visible chrome.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UserBase userBase = (UserBase) getArguments().getSerializable("userBase");
        String content = getArguments().getString("content");
        String btnTitle = getArguments().getString("btnTitle");
        typeFlag = getArguments().getInt("typeFlag");

        View view = inflater.inflate(LayoutIds.super_light_hint_dialog, container, false);
        containerLayout = view.findViewById(ViewIds.ll_super_light_body);
        iconLayout = view.findViewById(ViewIds.rv_super_light_hint_icon);
        iconView = view.findViewById(ViewIds.iv_super_light_hint_icon);
        contentView = view.findViewById(ViewIds.tv_super_light_hint_content);
        okView = view.findViewById(ViewIds.tv_super_light_hint_ok);
        closeView = view.findViewById(ViewIds.tv_super_light_hint_close);

        // Any flag other than 1, 2 or 3 keeps the layout's default backgrounds and button colour.
        if (typeFlag == 1) {
            containerLayout.setBackgroundResource(DrawableIds.change_purple_bg);
            iconLayout.setBackgroundResource(DrawableIds.round_purple_bg);
            okView.setTextColor(getActivity().getResources().getColor(ColorRes.color_A173F7));
        } else if (typeFlag == 2) {
            containerLayout.setBackgroundResource(DrawableIds.change_pink_bg);
            iconLayout.setBackgroundResource(DrawableIds.round_pink_bg);
            okView.setTextColor(getActivity().getResources().getColor(ColorRes.color_FF7B9A));
        } else if (typeFlag == 3) {
            containerLayout.setBackgroundResource(DrawableIds.change_orange_bg);
            iconLayout.setBackgroundResource(DrawableIds.round_orange_bg);
            okView.setTextColor(getActivity().getResources().getColor(ColorRes.color_FF8B33));
        }

        // Without a user or an image, the icon keeps whatever the layout defines.
        if (userBase != null) {
            Image image = userBase.getImage();
            if (image != null) {
                ImageLoader.getInstance().displayRoundAvatar(getActivity(), iconView, image.getImageUrl());
            }
        }

        // Text is parsed as HTML, so markup in the argument is rendered. A blank or null value
        // keeps the layout's own text.
        if (!InputUtils.isBlankText(content)) {
            contentView.setText(Html.fromHtml(content));
        }

        if (!InputUtils.isBlankText(btnTitle)) {
            okView.setText(Html.fromHtml(btnTitle));
        }

        okView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // super.show commits normally and throws IllegalStateException once the manager has saved
        // state. The fallback adds this fragment with commitAllowingStateLoss and only logs a
        // second failure.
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

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Returns -1 when the commit throws IllegalStateException, otherwise whatever super.show
        // returns for the transaction.
        int index = -1;
        try {
            index = super.show(transaction, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * The listener is held only in this field, not in the arguments. A null listener means the
     * buttons just dismiss.
     */
    public void setListener(HintDialogListener listener) {
        this.listener = listener;
    }

    /**
     * onOkClick receives the flag the dialog was created with, so one listener can tell the colour
     * variants apart.
     */
    public interface HintDialogListener {
        void onOkClick(int typeFlag);

        void onCloseClick();
    }
}
