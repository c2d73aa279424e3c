package com.ixtelin;

/**
 * Animation resource ids. The values have to match the ids generated for the packaged resources,
 * or lookups will load the wrong animation.
 */
public final class AnimRes {
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    public static final int account_delete_anim = 0x7f01000c;
    public static final int activity_close_enter = 0x7f01000d;
    public static final int activity_close_exit = 0x7f01000e;
    public static final int activity_no_anim = 0x7f01000f;
    public static final int activity_open_enter = 0x7f010010;
    public static final int activity_open_exit = 0x7f010011;
    public static final int activity_slide_in_right = 0x7f010012;
    public static final int activity_slide_out_right = 0x7f010013;
    public static final int anim_small = 0x7f010014;
    public static final int bottom_anim_enter = 0x7f010015;
    public static final int bottom_anim_exit = 0x7f010016;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010017;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010018;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010019;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001a;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001b;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001c;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001d;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01001e;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001f;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010020;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010021;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010022;
    public static final int close_account_list = 0x7f010023;
    public static final int cycle = 0x7f010024;
    public static final int design_bottom_sheet_slide_in = 0x7f010025;
    public static final int design_bottom_sheet_slide_out = 0x7f010026;
    public static final int design_snackbar_in = 0x7f010027;
    public static final int design_snackbar_out = 0x7f010028;
    public static final int discount_scale = 0x7f010029;
    public static final int head_scale = 0x7f01002a;
    public static final int in_from_right = 0x7f01002b;
    public static final int in_from_up = 0x7f01002c;
    public static final int intercepterwomaninfo_fragment_in_right = 0x7f01002d;
    public static final int intercepterwomaninfo_fragment_out_lift = 0x7f01002e;
    public static final int itemanimation = 0x7f01002f;
    public static final int layoutanimation = 0x7f010030;
    public static final int menu_icon_scale = 0x7f010031;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f010032;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010033;
    public static final int mtrl_card_lowers_interpolator = 0x7f010034;
    public static final int no_sayhello_anim2 = 0x7f010035;
    public static final int open_account_list = 0x7f010036;
    public static final int out_from_up = 0x7f010037;
    public static final int out_to_right = 0x7f010038;
    public static final int recall_rotate_anim = 0x7f010039;
    public static final int rotate_anim = 0x7f01003a;
    public static final int shake_x = 0x7f01003b;
    public static final int slide_in = 0x7f01003c;
    public static final int slide_in_bottom = 0x7f01003d;
    public static final int slide_out = 0x7f01003e;
    public static final int slide_out_bottom = 0x7f01003f;
    public static final int tab_icon_scale = 0x7f010040;
    public static final int task_dialog_anim_in = 0x7f010041;
    public static final int task_dialog_anim_out = 0x7f010042;
    public static final int welcome_scale = 0x7f010043;
    public static final int zoom_enter = 0x7f010044;
    public static final int zoom_exit = 0x7f010045;
}
