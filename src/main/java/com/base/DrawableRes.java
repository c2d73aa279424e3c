package com.base;

import com.ixtelin.R;

/**
 * Style resource ids used by the com.base classes (despite the name, an R.style table: a dialog
 * theme, a popup animation style and a text appearance).
 * No numbers were kept for these resources, so each field takes the id aapt generates in R. Only
 * the styles that the code names are listed.
 */
public final class DrawableRes {
    public static final int alert_dialog = R.style.alert_dialog;
    public static final int anim_popup_dir = R.style.anim_popup_dir;
    public static final int image_selector_right_btn_enable_style = R.style.image_selector_right_btn_enable_style;
}
