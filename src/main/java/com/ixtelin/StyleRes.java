package com.ixtelin;

/**
 * Style resource ids (dialog themes and text appearances).
 * No numbers were kept for these resources, so each field takes the id aapt generates in R. Only
 * the styles that the code names are listed.
 */
public final class StyleRes {
    public static final int AgePickerTheme = R.style.AgePickerTheme;
    public static final int alert_dialog = R.style.alert_dialog;
    public static final int dialog_translucent = R.style.dialog_translucent;
    public static final int title_bar_center = R.style.title_bar_center;
    public static final int title_bar_right_btn_style = R.style.title_bar_right_btn_style;
}
