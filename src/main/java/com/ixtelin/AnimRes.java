/*
 * Maps each animation resource name to the packed int id that code passes wherever an animation is
 * looked up by id. Every value has the form 0x7fTTEEEE: package byte 0x7f, type byte 0x02 and a
 * 16-bit entry number. The entries are listed in name order and carry consecutive entry numbers
 * from 0x0000 upward with no gaps, so the position of a name in this list fixes its id.
 */
package com.ixtelin;

/**
 * Animation resource ids. The values have to match the ids generated for the packaged resources,
 * or lookups will load the wrong animation. The type byte is 0x02, not 0x01: Debian's aapt always
 * gives type 0x01 to attr, so anim takes 0x02 and every entry keeps its number.
 */
public final class AnimRes {
    /**
     * Entry 0 opens the run, so the first name in sort order gets the bare type base 0x7f020000.
     */
    public static final int abc_fade_in = 0x7f020000;
    public static final int abc_fade_out = 0x7f020001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f020002;
    public static final int abc_popup_enter = 0x7f020003;
    public static final int abc_popup_exit = 0x7f020004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f020005;
    public static final int abc_slide_in_bottom = 0x7f020006;
    public static final int abc_slide_in_top = 0x7f020007;
    public static final int abc_slide_out_bottom = 0x7f020008;
    public static final int abc_slide_out_top = 0x7f020009;
    public static final int abc_tooltip_enter = 0x7f02000a;
    /**
     * Worked split of 0x7f02000b: package 0x7f, type 0x02, entry 0x000b, which is 11, the twelfth
     * name in the list.
     */
    public static final int abc_tooltip_exit = 0x7f02000b;
    /**
     * Names without the abc_ prefix continue the same numbering run directly after
     * abc_tooltip_exit at entry 11, with no gap between the two groups.
     */
    public static final int account_delete_anim = 0x7f02000c;
    public static final int activity_close_enter = 0x7f02000d;
    public static final int activity_close_exit = 0x7f02000e;
    public static final int activity_no_anim = 0x7f02000f;
    public static final int activity_open_enter = 0x7f020010;
    public static final int activity_open_exit = 0x7f020011;
    public static final int activity_slide_in_right = 0x7f020012;
    public static final int activity_slide_out_right = 0x7f020013;
    public static final int anim_small = 0x7f020014;
    public static final int bottom_anim_enter = 0x7f020015;
    public static final int bottom_anim_exit = 0x7f020016;
    /**
     * The checkbox and radio button entries take 0x17 to 0x22 in a single block because their
     * shared btn_ prefix keeps them together in name order.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f020017;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f020018;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f020019;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f02001a;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f02001b;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f02001c;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f02001d;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f02001e;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f02001f;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f020020;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f020021;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f020022;
    public static final int close_account_list = 0x7f020023;
    public static final int cycle = 0x7f020024;
    public static final int design_bottom_sheet_slide_in = 0x7f020025;
    public static final int design_bottom_sheet_slide_out = 0x7f020026;
    public static final int design_snackbar_in = 0x7f020027;
    public static final int design_snackbar_out = 0x7f020028;
    public static final int discount_scale = 0x7f020029;
    public static final int head_scale = 0x7f02002a;
    public static final int in_from_right = 0x7f02002b;
    public static final int in_from_up = 0x7f02002c;
    /**
     * intercepterwomaninfo sorts after in_from_up because the underscore in in_ is a lower
     * character than the t in int.
     */
    public static final int intercepterwomaninfo_fragment_in_right = 0x7f02002d;
    public static final int intercepterwomaninfo_fragment_out_lift = 0x7f02002e;
    public static final int itemanimation = 0x7f02002f;
    public static final int layoutanimation = 0x7f020030;
    public static final int menu_icon_scale = 0x7f020031;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f020032;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f020033;
    public static final int mtrl_card_lowers_interpolator = 0x7f020034;
    public static final int no_sayhello_anim2 = 0x7f020035;
    public static final int open_account_list = 0x7f020036;
    public static final int out_from_up = 0x7f020037;
    public static final int out_to_right = 0x7f020038;
    public static final int recall_rotate_anim = 0x7f020039;
    public static final int rotate_anim = 0x7f02003a;
    public static final int shake_x = 0x7f02003b;
    /**
     * slide_in comes before slide_in_bottom because a name that is a prefix of another sorts
     * first, giving 0x3c and 0x3d.
     */
    public static final int slide_in = 0x7f02003c;
    public static final int slide_in_bottom = 0x7f02003d;
    public static final int slide_out = 0x7f02003e;
    public static final int slide_out_bottom = 0x7f02003f;
    public static final int tab_icon_scale = 0x7f020040;
    public static final int task_dialog_anim_in = 0x7f020041;
    public static final int task_dialog_anim_out = 0x7f020042;
    public static final int welcome_scale = 0x7f020043;
    public static final int zoom_enter = 0x7f020044;
    /**
     * Last entry, 0x45 or 69, so the run holds 70 ids; with name order and consecutive numbers
     * kept, a name added in the middle moves every later entry up by one.
     */
    public static final int zoom_exit = 0x7f020045;
}
