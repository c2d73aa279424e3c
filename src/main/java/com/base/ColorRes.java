package com.base;

import com.ixtelin.R;

/**
 * Color resource ids used by the com.base classes.
 * No numbers were kept for these resources, so each field takes the id aapt generates in R. Only
 * the colors that the code names are listed.
 */
public final class ColorRes {
    public static final int cf_actionbar_right_text_color_selector = R.color.cf_actionbar_right_text_color_selector;
}
