/*
 * Holds the resource ids of boolean values, type byte 0x04, entries 0 to 7 in name order.
 * Capitalised names sort first, so Recently_Visitor_Dialog and Sign_Dialog take entries 0 and 1.
 */
package com.ixtelin;

public final class BoolRes {
    public static final int Recently_Visitor_Dialog = 0x7f040000;
    public static final int Sign_Dialog = 0x7f040001;
    public static final int abc_action_bar_embed_tabs = 0x7f040002;
    public static final int abc_allow_stacked_button_bar = 0x7f040003;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f040004;
    public static final int inputingNow = 0x7f040005;
    public static final int mtrl_btn_textappearance_all_caps = 0x7f040006;
    public static final int personalLetterDistanceShow = 0x7f040007;
}
