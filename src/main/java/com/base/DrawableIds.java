/*
 * Holds drawable resource IDs as named int constants, listed alphabetically by name, with values
 * rising in the same order. Each one is a compile-time constant, so Java copies its value into
 * every class that reads it, and it can serve as a switch case label. A value changed here reaches
 * those classes only when they are recompiled.
 */
package com.base;

/**
 * Drawable资源ID
 */
public final class DrawableIds {
    public static final int aahl_alertdialog_button_close = 0x7f080006;

    public static final int aahl_alertdialog_button_right = 0x7f080007;

    public static final int aahl_alertdialog_button_right_hover = 0x7f080008;

    public static final int aahl_list_selector_background = 0x7f080009;

    public static final int aahl_selector_alertdialog_button_mid = 0x7f08000a;

    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08000b;

    public static final int abc_action_bar_item_background_material = 0x7f08000c;

    public static final int abc_btn_borderless_material = 0x7f08000d;

    public static final int abc_btn_check_material = 0x7f08000e;

    public static final int abc_btn_check_material_anim = 0x7f08000f;

    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080010;

    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080011;

    public static final int abc_btn_colored_material = 0x7f080012;

    public static final int abc_btn_default_mtrl_shape = 0x7f080013;

    public static final int abc_btn_radio_material = 0x7f080014;

    public static final int abc_btn_radio_material_anim = 0x7f080015;

    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080016;

    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080017;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080018;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080019;

    public static final int abc_cab_background_internal_bg = 0x7f08001a;

    public static final int abc_cab_background_top_material = 0x7f08001b;

    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08001c;

    public static final int abc_control_background_material = 0x7f08001d;

    /**
     * The values jump from 0x7f08001d to 0x7f08001f here, so no constant in this class holds
     * 0x7f08001e.
     */
    public static final int abc_dialog_material_background = 0x7f08001f;

    public static final int abc_edit_text_material = 0x7f080020;

    public static final int abc_ic_ab_back_material = 0x7f080021;

    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080022;

    public static final int abc_ic_clear_material = 0x7f080023;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080024;

    public static final int abc_ic_go_search_api_material = 0x7f080025;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080026;

    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080027;

    public static final int abc_ic_menu_overflow_material = 0x7f080028;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080029;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08002a;

    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08002b;

    public static final int abc_ic_search_api_material = 0x7f08002c;

    public static final int abc_ic_star_black_16dp = 0x7f08002d;

    public static final int abc_ic_star_black_36dp = 0x7f08002e;

    public static final int abc_ic_star_black_48dp = 0x7f08002f;

    public static final int abc_ic_star_half_black_16dp = 0x7f080030;

    public static final int abc_ic_star_half_black_36dp = 0x7f080031;

    public static final int abc_ic_star_half_black_48dp = 0x7f080032;

    public static final int abc_ic_voice_search_api_material = 0x7f080033;

    public static final int abc_item_background_holo_dark = 0x7f080034;

    public static final int abc_item_background_holo_light = 0x7f080035;

    public static final int abc_list_divider_material = 0x7f080036;

    public static final int abc_list_divider_mtrl_alpha = 0x7f080037;

    public static final int abc_list_focused_holo = 0x7f080038;

    public static final int abc_list_longpressed_holo = 0x7f080039;

    public static final int abc_list_pressed_holo_dark = 0x7f08003a;

    public static final int abc_list_pressed_holo_light = 0x7f08003b;

    public static final int abc_list_selector_background_transition_holo_dark = 0x7f08003c;

    public static final int abc_list_selector_background_transition_holo_light = 0x7f08003d;

    public static final int abc_list_selector_disabled_holo_dark = 0x7f08003e;

    public static final int abc_list_selector_disabled_holo_light = 0x7f08003f;

    public static final int abc_list_selector_holo_dark = 0x7f080040;

    public static final int abc_list_selector_holo_light = 0x7f080041;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080042;

    public static final int abc_popup_background_mtrl_mult = 0x7f080043;

    public static final int abc_ratingbar_indicator_material = 0x7f080044;

    public static final int abc_ratingbar_material = 0x7f080045;

    public static final int abc_ratingbar_small_material = 0x7f080046;

    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080047;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080048;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080049;

    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08004a;

    public static final int abc_scrubber_track_mtrl_alpha = 0x7f08004b;

    public static final int abc_seekbar_thumb_material = 0x7f08004c;

    public static final int abc_seekbar_tick_mark_material = 0x7f08004d;

    public static final int abc_seekbar_track_material = 0x7f08004e;

    public static final int abc_spinner_mtrl_am_alpha = 0x7f08004f;

    public static final int abc_spinner_textfield_background_material = 0x7f080050;

    public static final int abc_switch_thumb_material = 0x7f080051;

    public static final int abc_switch_track_mtrl_alpha = 0x7f080052;

    public static final int abc_tab_indicator_material = 0x7f080053;

    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080054;

    public static final int abc_text_cursor_material = 0x7f080055;

    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080056;

    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080057;

    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080058;

    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080059;

    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f08005a;

    public static final int abc_text_select_handle_right_mtrl_light = 0x7f08005b;

    public static final int abc_textfield_activated_mtrl_alpha = 0x7f08005c;

    public static final int abc_textfield_default_mtrl_alpha = 0x7f08005d;

    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08005e;

    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005f;

    public static final int abc_textfield_search_material = 0x7f080060;

    public static final int abc_vector_test = 0x7f080061;

    /**
     * The values jump from 0x7f080061 to 0x7f08006a, so the eight values in between have no name
     * in this class.
     */
    public static final int avd_hide_password = 0x7f08006a;

    public static final int avd_show_password = 0x7f08006b;

    public static final int brvah_sample_footer_loading = 0x7f080075;

    public static final int brvah_sample_footer_loading_progress = 0x7f080076;

    public static final int btn_back = 0x7f080077;

    public static final int btn_checkbox_checked_mtrl = 0x7f08007a;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08007b;

    public static final int btn_checkbox_unchecked_mtrl = 0x7f08007c;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08007d;

    public static final int btn_radio_off_mtrl = 0x7f080085;

    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080086;

    public static final int btn_radio_on_mtrl = 0x7f080087;

    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080088;

    /**
     * Another jump, from 0x7f080088 to 0x7f0800af; a value that falls in such a gap cannot be
     * matched against any name here.
     */
    public static final int call_chat_hangup_selector = 0x7f0800af;

    public static final int call_chat_listen_selector = 0x7f0800b0;

    public static final int cf_actionbar_right_bg = 0x7f0800ca;

    public static final int cf_actionbar_title_bg = 0x7f0800cb;

    public static final int chat_video_icon = 0x7f0800ed;

    public static final int common_dialog_left_btn_selector = 0x7f08011e;

    public static final int common_dialog_right_btn_selector = 0x7f08011f;

    public static final int custom_loading_icon = 0x7f080134;

    public static final int design_bottom_navigation_item_background = 0x7f080141;

    public static final int design_fab_background = 0x7f080142;

    public static final int design_ic_visibility = 0x7f080143;

    public static final int design_ic_visibility_off = 0x7f080144;

    public static final int design_password_eye = 0x7f080145;

    public static final int design_snackbar_background = 0x7f080146;

    public static final int dialog_bg = 0x7f080147;

    public static final int dialog_button_left_default = 0x7f080148;

    /**
     * Several names are spelled exactly as they stand, such as dialog_button_left_foucsed here and
     * tab_icon_defalut_1 below. Code must reference them with this exact spelling, because any
     * other spelling would not compile.
     */
    public static final int dialog_button_left_foucsed = 0x7f080149;

    public static final int dialog_button_left_selector = 0x7f08014a;

    public static final int dialog_button_right_default = 0x7f08014c;

    public static final int dialog_button_right_foucsed = 0x7f08014d;

    public static final int dialog_button_right_selector = 0x7f08014e;

    public static final int dialog_delete = 0x7f080152;

    public static final int dir_choose = 0x7f080164;

    public static final int gitf_btn_bak = 0x7f0801b8;

    public static final int hangup_default = 0x7f0801c4;

    public static final int hangup_press = 0x7f0801c5;

    public static final int ic_calendar_black_24dp = 0x7f0801de;

    public static final int ic_clear_black_24dp = 0x7f0801df;

    public static final int ic_edit_black_24dp = 0x7f0801e0;

    public static final int ic_keyboard_arrow_left_black_24dp = 0x7f0801e1;

    public static final int ic_keyboard_arrow_right_black_24dp = 0x7f0801e2;

    public static final int ic_launcher = 0x7f0801e3;

    public static final int ic_menu_arrow_down_black_24dp = 0x7f0801e4;

    public static final int ic_menu_arrow_up_black_24dp = 0x7f0801e5;

    public static final int ic_mtrl_checked_circle = 0x7f0801e6;

    public static final int ic_mtrl_chip_checked_black = 0x7f0801e7;

    public static final int ic_mtrl_chip_checked_circle = 0x7f0801e8;

    public static final int ic_mtrl_chip_close_circle = 0x7f0801e9;

    public static final int icon_num_bg = 0x7f0801f4;

    public static final int listenphone_default = 0x7f08020d;

    public static final int listenphone_press = 0x7f08020e;

    public static final int loading_dialog_bg = 0x7f080210;

    public static final int mtrl_dialog_background = 0x7f080294;

    public static final int mtrl_dropdown_arrow = 0x7f080295;

    public static final int mtrl_ic_arrow_drop_down = 0x7f080296;

    public static final int mtrl_ic_arrow_drop_up = 0x7f080297;

    public static final int mtrl_ic_cancel = 0x7f080298;

    public static final int mtrl_ic_error = 0x7f080299;

    public static final int mtrl_popupmenu_background = 0x7f08029a;

    public static final int mtrl_popupmenu_background_dark = 0x7f08029b;

    public static final int mtrl_tabs_default_indicator = 0x7f08029c;

    public static final int navigation_empty_icon = 0x7f0802b6;

    public static final int notification_action_background = 0x7f0802c7;

    public static final int notification_bg = 0x7f0802c8;

    public static final int notification_bg_low = 0x7f0802c9;

    public static final int notification_bg_low_normal = 0x7f0802ca;

    public static final int notification_bg_low_pressed = 0x7f0802cb;

    public static final int notification_bg_normal = 0x7f0802cc;

    public static final int notification_bg_normal_pressed = 0x7f0802cd;

    public static final int notification_icon_background = 0x7f0802cf;

    public static final int notification_template_icon_bg = 0x7f0802d0;

    public static final int notification_template_icon_low_bg = 0x7f0802d1;

    public static final int notification_tile_bg = 0x7f0802d2;

    public static final int notify_panel_notification_icon_bg = 0x7f0802d3;

    public static final int pic_dir = 0x7f080322;

    public static final int picture_unselected = 0x7f080327;

    public static final int pictures_selected = 0x7f080328;

    public static final int pro_loding_icon = 0x7f08033b;

    public static final int probar = 0x7f08033c;

    public static final int pull_refresh_arrow_down = 0x7f08033f;

    public static final int pull_refresh_arrow_up = 0x7f080340;

    public static final int regist_age_picker_bg = 0x7f080362;

    public static final int regist_age_picker_btn_ok_bg_selector = 0x7f080363;

    public static final int regist_age_picker_selector_title_line = 0x7f080364;

    public static final int round_half_shadow_bg = 0x7f080385;

    public static final int round_shadow_bg = 0x7f080389;

    public static final int select_img_dir = 0x7f080390;

    public static final int shoot_camerafre_nor = 0x7f0803a7;

    public static final int tab_1_selector = 0x7f0803db;

    public static final int tab_2_selector = 0x7f0803dc;

    public static final int tab_3_selector = 0x7f0803dd;

    public static final int tab_4_selector = 0x7f0803de;

    public static final int tab_5_selector = 0x7f0803df;

    public static final int tab_6_selector = 0x7f0803e0;

    public static final int tab_bg = 0x7f0803e1;

    public static final int tab_hump_bottom = 0x7f0803e2;

    public static final int tab_hump_top = 0x7f0803e3;

    /**
     * Tab icons 1 to 6 come in default and focused pairs, but pairs 4 and 5 spell the focused name
     * foucsed. Code that picks an icon by tab index therefore has to name each constant explicitly
     * rather than follow one pattern.
     */
    public static final int tab_icon_1_default = 0x7f0803e4;

    public static final int tab_icon_1_focused = 0x7f0803e5;

    public static final int tab_icon_2_default = 0x7f0803e6;

    public static final int tab_icon_2_focused = 0x7f0803e7;

    public static final int tab_icon_3_default = 0x7f0803e8;

    public static final int tab_icon_3_focused = 0x7f0803e9;

    public static final int tab_icon_4_default = 0x7f0803ea;

    public static final int tab_icon_4_foucsed = 0x7f0803eb;

    public static final int tab_icon_5_default = 0x7f0803ec;

    public static final int tab_icon_5_foucsed = 0x7f0803ed;

    public static final int tab_icon_6_default = 0x7f0803ee;

    public static final int tab_icon_6_focused = 0x7f0803ef;

    /**
     * A second numbered set of five follows, with the index at the end of the name instead of the
     * middle. It is separate from the pairs above and has values of its own, so the two sets are
     * not interchangeable.
     */
    public static final int tab_icon_defalut_1 = 0x7f0803f0;

    public static final int tab_icon_defalut_2 = 0x7f0803f1;

    public static final int tab_icon_defalut_3 = 0x7f0803f2;

    public static final int tab_icon_defalut_4 = 0x7f0803f3;

    public static final int tab_icon_defalut_5 = 0x7f0803f4;

    public static final int tab_icon_foucsed_1 = 0x7f0803f5;

    public static final int tab_icon_foucsed_2 = 0x7f0803f6;

    public static final int tab_icon_foucsed_3 = 0x7f0803f7;

    public static final int tab_icon_foucsed_4 = 0x7f0803f8;

    public static final int tab_icon_foucsed_5 = 0x7f0803f9;

    /**
     * The middle tab has its own default, focused and selector constants, apart from both numbered
     * sets.
     */
    public static final int tab_icon_middle_default = 0x7f0803fa;

    public static final int tab_icon_middle_focused = 0x7f0803fb;

    public static final int tab_icon_middle_selector = 0x7f0803fc;

    public static final int tab_msg_num_bg = 0x7f0803fd;

    public static final int tab_top_shadow_bg = 0x7f0803fe;

    public static final int test_custom_background = 0x7f080402;

    public static final int toast_bg = 0x7f080405;

    public static final int tooltip_frame_dark = 0x7f080406;

    public static final int tooltip_frame_light = 0x7f080407;

    public static final int upload_picture_dialog_btn_down_selector = 0x7f080416;

    public static final int upload_picture_dialog_btn_up_selector = 0x7f080417;

    public static final int upload_user_icon_button = 0x7f080418;

    public static final int upload_user_icon_circle = 0x7f080419;

    public static final int upload_user_icon_close = 0x7f08041a;

    public static final int upload_user_icon_lable = 0x7f08041b;

    public static final int upload_user_icon_lable_right = 0x7f08041c;

    public static final int upload_user_icon_title1 = 0x7f08041d;

    public static final int upload_user_icon_title2 = 0x7f08041e;

    public static final int upload_user_icon_title3 = 0x7f08041f;

    public static final int uploadpicture_dialog_btn_down_default = 0x7f080420;

    public static final int uploadpicture_dialog_btn_down_icon = 0x7f080421;

    public static final int uploadpicture_dialog_btn_down_press = 0x7f080422;

    public static final int uploadpicture_dialog_btn_up_default = 0x7f080423;

    public static final int uploadpicture_dialog_btn_up_icon = 0x7f080424;

    /**
     * This is the highest value in the class; a constant added after it keeps the ascending order
     * only if its value is larger.
     */
    public static final int uploadpicture_dialog_btn_up_press = 0x7f080425;

}
