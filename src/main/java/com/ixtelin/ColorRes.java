/*
 * Gathers colour resource ids under one class in this package. Each field equals the matching
 * R.color entry, so passing it anywhere a resource id is expected gives the same result as using R
 * directly.
 */
package com.ixtelin;

/**
 * Color resource ids.
 * No numbers were kept for these resources, so each field takes the id aapt generates in R. Only
 * the colors that the code names are listed.
 */
public final class ColorRes {
    /**
     * These are resource ids, not colour values. Resolve them through Resources or ContextCompat
     * before passing them to a method that wants a colour int.
     */
    public static final int btn_login_text_pre_color = R.color.btn_login_text_pre_color;
    public static final int characteradapter_text = R.color.characteradapter_text;
    public static final int color_08FFC2 = R.color.color_08FFC2;
    public static final int color_367DFF = R.color.color_367DFF;
    public static final int color_3b3b3b = R.color.color_3b3b3b;
    public static final int color_3d3d3d = R.color.color_3d3d3d;
    public static final int color_49b5f9 = R.color.color_49b5f9;
    public static final int color_5cacee = R.color.color_5cacee;
    public static final int color_5dbe6d = R.color.color_5dbe6d;
    public static final int color_777777 = R.color.color_777777;
    public static final int color_8b8b8b = R.color.color_8b8b8b;
    public static final int color_989898 = R.color.color_989898;
    public static final int color_999999 = R.color.color_999999;
    public static final int color_A173F7 = R.color.color_A173F7;
    public static final int color_A1A1A1 = R.color.color_A1A1A1;
    public static final int color_B9B9B9 = R.color.color_B9B9B9;
    public static final int color_E106FF = R.color.color_E106FF;
    public static final int color_EC572D = R.color.color_EC572D;
    public static final int color_EED6A2 = R.color.color_EED6A2;
    public static final int color_FF3B67 = R.color.color_FF3B67;
    public static final int color_FF7B9A = R.color.color_FF7B9A;
    public static final int color_FF8B33 = R.color.color_FF8B33;
    public static final int color_ccec5e2a = R.color.color_ccec5e2a;
    public static final int color_dd368c = R.color.color_dd368c;
    public static final int color_f25e3d = R.color.color_f25e3d;
    public static final int color_yh_youwan = R.color.color_yh_youwan;
    public static final int default_activity = R.color.default_activity;
    public static final int default_activity_bg = R.color.default_activity_bg;
    public static final int gift_color = R.color.gift_color;
    public static final int image_prview_btn_text_color = R.color.image_prview_btn_text_color;
    public static final int indicatorlinear_layout = R.color.indicatorlinear_layout;
    public static final int rednquestions_q2_answer_text_color = R.color.rednquestions_q2_answer_text_color;
    public static final int rippelColor = R.color.rippelColor;
    public static final int title_bg = R.color.title_bg;
    public static final int title_bg_press = R.color.title_bg_press;
    public static final int transparent = R.color.transparent;
    public static final int voice_page_color = R.color.voice_page_color;
    /**
     * aapt ids can change between builds, so these values should not be stored and reused across
     * builds.
     */
    public static final int white = R.color.white;
}
