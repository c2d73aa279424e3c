package com.base;

import com.ixtelin.R;

/**
 * Dimension resource ids used by the com.base classes (despite the name, an R.dimen table).
 * No numbers were kept for these resources, so each field takes the id aapt generates in R. Only
 * the dimensions that the code names are listed.
 */
public final class DebugLog {
    public static final int dialog_icon_width = R.dimen.dialog_icon_width;
    public static final int icon_num_text_size = R.dimen.icon_num_text_size;
    public static final int regist_age_picker_selector_title_high = R.dimen.regist_age_picker_selector_title_high;
    public static final int toast_y_offset = R.dimen.toast_y_offset;
}
