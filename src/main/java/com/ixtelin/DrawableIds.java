/*
 * Holds a fixed table of named int constants in a final class that has no methods and no state
 * beyond the constants themselves. Each name maps to a distinct value. The values rise by exactly
 * one from each entry to the next, from 0x7f080006 for the first name to 0x7f0804b4 for the last,
 * and the names run in character order. Code that uses them refers to a field by name. Each field
 * is a static final int set from a literal, so the compiler copies its value into every class that
 * uses it, and a changed value reaches those classes only when they are recompiled.
 */
package com.ixtelin;

/**
 * Final, and it declares no constructor, so the language supplies a public no-argument one. An
 * instance would give access to nothing the static fields do not already give, and the class
 * cannot be subclassed. All 1199 fields follow one rule: the k-th field, counting from zero, holds
 * 0x7f080006 + k. The first field is therefore 0x7f080006 and the last is 0x7f080006 + 1198 =
 * 0x7f0804b4. Keeping the rule when a name is inserted means shifting every later value up by one.
 */
public final class DrawableIds {

	/**
	 * First entry, k = 0. In decimal it is 2131230726, positive and well below Integer.MAX_VALUE
	 * (2147483647), and the largest value, 0x7f0804b4, is 2131231924, so no entry is negative or
	 * overflows an int. Every value has 0x7f08 in its upper 16 bits, so value >>> 16 gives 32520
	 * for each of them. Only the lower 16 bits, 0x0006 through 0x04b4, tell the entries apart.
	 */
	public final static int aahl_alertdialog_button_close = 0x7f080006;

	public final static int aahl_alertdialog_button_right = 0x7f080007;

	public final static int aahl_alertdialog_button_right_hover = 0x7f080008;

	public final static int aahl_list_selector_background = 0x7f080009;

	public final static int aahl_selector_alertdialog_button_mid = 0x7f08000a;

	/**
	 * First of the abc_ names, at k = 5, so its value is 0x7f080006 + 5 = 0x7f08000b. The aahl_
	 * names take the five lower values because 'a' sorts before 'b' at the second character. A
	 * name added among the aahl_ entries would, if the pattern is kept, push this value and every
	 * later value up by one. Classes compiled against the old numbers would keep them until
	 * rebuilt.
	 */
	public final static int abc_ab_share_pack_mtrl_alpha = 0x7f08000b;

	public final static int abc_action_bar_item_background_material = 0x7f08000c;

	public final static int abc_btn_borderless_material = 0x7f08000d;

	public final static int abc_btn_check_material = 0x7f08000e;

	/**
	 * A name that extends an earlier name sorts right after it, because a shorter prefix comes
	 * first in character order. abc_btn_check_material takes 0x7f08000e and this longer name takes
	 * 0x7f08000f. The same rule puts each _anim form directly after its base name in the radio
	 * pair a few entries below.
	 */
	public final static int abc_btn_check_material_anim = 0x7f08000f;

	/**
	 * The lowest hex digit rolls over here: the previous value ends in 0x0f and this one in 0x10,
	 * still a step of exactly one. The suffixes 000 and 015 both have three digits, so text order
	 * and numeric order agree and the pair takes 0x7f080010 and 0x7f080011. The five-digit
	 * suffixes further down behave the same way.
	 */
	public final static int abc_btn_check_to_on_mtrl_000 = 0x7f080010;

	public final static int abc_btn_check_to_on_mtrl_015 = 0x7f080011;

	public final static int abc_btn_colored_material = 0x7f080012;

	public final static int abc_btn_default_mtrl_shape = 0x7f080013;

	public final static int abc_btn_radio_material = 0x7f080014;

	public final static int abc_btn_radio_material_anim = 0x7f080015;

	public final static int abc_btn_radio_to_on_mtrl_000 = 0x7f080016;

	public final static int abc_btn_radio_to_on_mtrl_015 = 0x7f080017;

	public final static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080018;

	public final static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080019;

	public final static int abc_cab_background_internal_bg = 0x7f08001a;

	public final static int abc_cab_background_top_material = 0x7f08001b;

	public final static int abc_cab_background_top_mtrl_alpha = 0x7f08001c;

	public final static int abc_control_background_material = 0x7f08001d;

	public final static int abc_dialog_bg = 0x7f08001e;

	public final static int abc_dialog_material_background = 0x7f08001f;

	public final static int abc_edit_text_material = 0x7f080020;

	public final static int abc_ic_ab_back_material = 0x7f080021;

	public final static int abc_ic_arrow_drop_right_black_24dp = 0x7f080022;

	public final static int abc_ic_clear_material = 0x7f080023;

	public final static int abc_ic_commit_search_api_mtrl_alpha = 0x7f080024;

	public final static int abc_ic_go_search_api_material = 0x7f080025;

	public final static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080026;

	public final static int abc_ic_menu_cut_mtrl_alpha = 0x7f080027;

	public final static int abc_ic_menu_overflow_material = 0x7f080028;

	public final static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080029;

	public final static int abc_ic_menu_selectall_mtrl_alpha = 0x7f08002a;

	public final static int abc_ic_menu_share_mtrl_alpha = 0x7f08002b;

	public final static int abc_ic_search_api_material = 0x7f08002c;

	/**
	 * The 16dp, 36dp and 48dp forms take three consecutive values, 0x7f08002d to 0x7f08002f. Their
	 * names differ only in a two-digit size, and two-digit numbers sort the same as text. The
	 * half-star forms that follow repeat the layout at 0x7f080030 to 0x7f080032, so each half form
	 * equals its full form plus 3.
	 */
	public final static int abc_ic_star_black_16dp = 0x7f08002d;

	public final static int abc_ic_star_black_36dp = 0x7f08002e;

	public final static int abc_ic_star_black_48dp = 0x7f08002f;

	public final static int abc_ic_star_half_black_16dp = 0x7f080030;

	public final static int abc_ic_star_half_black_36dp = 0x7f080031;

	public final static int abc_ic_star_half_black_48dp = 0x7f080032;

	public final static int abc_ic_voice_search_api_material = 0x7f080033;

	public final static int abc_item_background_holo_dark = 0x7f080034;

	public final static int abc_item_background_holo_light = 0x7f080035;

	public final static int abc_list_divider_material = 0x7f080036;

	public final static int abc_list_divider_mtrl_alpha = 0x7f080037;

	public final static int abc_list_focused_holo = 0x7f080038;

	public final static int abc_list_longpressed_holo = 0x7f080039;

	public final static int abc_list_pressed_holo_dark = 0x7f08003a;

	public final static int abc_list_pressed_holo_light = 0x7f08003b;

	public final static int abc_list_selector_background_transition_holo_dark = 0x7f08003c;

	public final static int abc_list_selector_background_transition_holo_light = 0x7f08003d;

	public final static int abc_list_selector_disabled_holo_dark = 0x7f08003e;

	public final static int abc_list_selector_disabled_holo_light = 0x7f08003f;

	public final static int abc_list_selector_holo_dark = 0x7f080040;

	public final static int abc_list_selector_holo_light = 0x7f080041;

	public final static int abc_menu_hardkey_panel_mtrl_mult = 0x7f080042;

	public final static int abc_popup_background_mtrl_mult = 0x7f080043;

	public final static int abc_ratingbar_indicator_material = 0x7f080044;

	public final static int abc_ratingbar_material = 0x7f080045;

	public final static int abc_ratingbar_small_material = 0x7f080046;

	public final static int abc_scrubber_control_off_mtrl_alpha = 0x7f080047;

	public final static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080048;

	public final static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080049;

	public final static int abc_scrubber_primary_mtrl_alpha = 0x7f08004a;

	public final static int abc_scrubber_track_mtrl_alpha = 0x7f08004b;

	public final static int abc_seekbar_thumb_material = 0x7f08004c;

	public final static int abc_seekbar_tick_mark_material = 0x7f08004d;

	public final static int abc_seekbar_track_material = 0x7f08004e;

	public final static int abc_spinner_mtrl_am_alpha = 0x7f08004f;

	public final static int abc_spinner_textfield_background_material = 0x7f080050;

	public final static int abc_switch_thumb_material = 0x7f080051;

	public final static int abc_switch_track_mtrl_alpha = 0x7f080052;

	public final static int abc_tab_indicator_material = 0x7f080053;

	public final static int abc_tab_indicator_mtrl_alpha = 0x7f080054;

	public final static int abc_text_cursor_material = 0x7f080055;

	/**
	 * Dark and light forms alternate, so for one side the light value is the dark value plus one.
	 * Moving one side along, from left to middle to right, adds two. Worked through: right_dark =
	 * left_dark + 4 = 0x7f080056 + 4 = 0x7f08005a, and right_light = 0x7f08005b.
	 */
	public final static int abc_text_select_handle_left_mtrl_dark = 0x7f080056;

	public final static int abc_text_select_handle_left_mtrl_light = 0x7f080057;

	public final static int abc_text_select_handle_middle_mtrl_dark = 0x7f080058;

	public final static int abc_text_select_handle_middle_mtrl_light = 0x7f080059;

	public final static int abc_text_select_handle_right_mtrl_dark = 0x7f08005a;

	public final static int abc_text_select_handle_right_mtrl_light = 0x7f08005b;

	public final static int abc_textfield_activated_mtrl_alpha = 0x7f08005c;

	public final static int abc_textfield_default_mtrl_alpha = 0x7f08005d;

	public final static int abc_textfield_search_activated_mtrl_alpha = 0x7f08005e;

	public final static int abc_textfield_search_default_mtrl_alpha = 0x7f08005f;

	public final static int abc_textfield_search_material = 0x7f080060;

	/**
	 * Here k = 91: 0x7f080006 + 91 = 0x7f080006 + 0x5b = 0x7f080061. The same sum run backwards
	 * gives any entry's position from its value: subtract 0x7f080006. For this entry that gives
	 * 0x5b, which is 91.
	 */
	public final static int abc_vector_test = 0x7f080061;

	/**
	 * Names beginning "ac" come after every "ab" name, so the abc_ run ends just before this
	 * value. The abc_ entries fill 0x7f08000b through 0x7f080061, which is 0x61 - 0x0b + 1 = 97 -
	 * 11 + 1 = 87 values.
	 */
	public final static int account_list_item_bg_selector = 0x7f080062;

	public final static int action_bar_refresh_icon = 0x7f080063;

	public final static int action_bar_refresh_icon_fs = 0x7f080064;

	public final static int add_photo_im = 0x7f080065;

	public final static int addphotos = 0x7f080066;

	public final static int aixin = 0x7f080067;

	public final static int arrow_right = 0x7f080068;

	public final static int audit_icon = 0x7f080069;

	public final static int avd_hide_password = 0x7f08006a;

	public final static int avd_show_password = 0x7f08006b;

	public final static int banner_bg = 0x7f08006c;

	public final static int banner_item_nian_bg = 0x7f08006d;

	/**
	 * banner_time_a to banner_time_e take five consecutive values, 0x7f08006e to 0x7f080072. A
	 * letter's distance from 'a' therefore equals its distance from banner_time_a: banner_time_d
	 * is 0x7f08006e + 3 = 0x7f080071. The last letter, e, is banner_time_a + 4.
	 */
	public final static int banner_time_a = 0x7f08006e;

	public final static int banner_time_b = 0x7f08006f;

	public final static int banner_time_c = 0x7f080070;

	public final static int banner_time_d = 0x7f080071;

	public final static int banner_time_e = 0x7f080072;

	public final static int batch_hello_icon = 0x7f080073;

	public final static int bell = 0x7f080074;

	public final static int brvah_sample_footer_loading = 0x7f080075;

	public final static int brvah_sample_footer_loading_progress = 0x7f080076;

	/**
	 * btn_back, btn_back_fs and btn_back_selector take 0x7f080077, 0x7f080078 and 0x7f080079 in
	 * that order. The bare name comes first because it is a prefix of the other two, and "_f"
	 * sorts before "_s".
	 */
	public final static int btn_back = 0x7f080077;

	public final static int btn_back_fs = 0x7f080078;

	public final static int btn_back_selector = 0x7f080079;

	public final static int btn_checkbox_checked_mtrl = 0x7f08007a;

	public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08007b;

	public final static int btn_checkbox_unchecked_mtrl = 0x7f08007c;

	public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08007d;

	public final static int btn_clear = 0x7f08007e;

	public final static int btn_login_bg_nor = 0x7f08007f;

	public final static int btn_login_bg_pre = 0x7f080080;

	public final static int btn_login_selector = 0x7f080081;

	public final static int btn_msg_bg_nor = 0x7f080082;

	public final static int btn_msg_bg_pre = 0x7f080083;

	public final static int btn_next_selector = 0x7f080084;

	public final static int btn_radio_off_mtrl = 0x7f080085;

	public final static int btn_radio_off_to_on_mtrl_animation = 0x7f080086;

	public final static int btn_radio_on_mtrl = 0x7f080087;

	public final static int btn_radio_on_to_off_mtrl_animation = 0x7f080088;

	public final static int btn_refresh_selector = 0x7f080089;

	public final static int btn_save_enable_shape = 0x7f08008a;

	public final static int btn_send_video_bg_shape = 0x7f08008b;

	public final static int btn_sign_shappe = 0x7f08008c;

	public final static int btn_space_bottom_selector = 0x7f08008d;

	public final static int btn_space_hi_color_selector = 0x7f08008e;

	public final static int btn_text_color_selector = 0x7f08008f;

	public final static int btn_unsign_shappe = 0x7f080090;

	public final static int bubble_icon = 0x7f080091;

	public final static int button_nor = 0x7f080092;

	public final static int button_pre = 0x7f080093;

	public final static int buy_diamond_item_select_bg = 0x7f080094;

	public final static int buy_diamond_item_selected_bg = 0x7f080095;

	public final static int buy_pay_bottom_bg = 0x7f080096;

	public final static int buy_pay_item_select_bg = 0x7f080097;

	public final static int buy_pay_item_selected_bg = 0x7f080098;

	public final static int buy_second_level_diamond_icon = 0x7f080099;

	public final static int buy_second_level_diamond_top_bg = 0x7f08009a;

	public final static int buy_second_level_ripple = 0x7f08009b;

	public final static int buy_second_level_svip_icon = 0x7f08009c;

	public final static int buy_second_level_svip_open_bg = 0x7f08009d;

	public final static int buy_second_level_svip_top_bg = 0x7f08009e;

	public final static int buy_selected_icon = 0x7f08009f;

	/**
	 * Eight numbered entries with single-digit suffixes, so text order and numeric order agree.
	 * icon_n equals buy_service_privilege_icon_1 + (n - 1) for n from 1 to 8; for n = 8 that is
	 * 0x7f0800a0 + 7 = 0x7f0800a7. The formula would fail past 9, because a name ending in _10
	 * sorts between _1 and _2.
	 */
	public final static int buy_service_privilege_icon_1 = 0x7f0800a0;

	public final static int buy_service_privilege_icon_2 = 0x7f0800a1;

	public final static int buy_service_privilege_icon_3 = 0x7f0800a2;

	public final static int buy_service_privilege_icon_4 = 0x7f0800a3;

	public final static int buy_service_privilege_icon_5 = 0x7f0800a4;

	public final static int buy_service_privilege_icon_6 = 0x7f0800a5;

	public final static int buy_service_privilege_icon_7 = 0x7f0800a6;

	public final static int buy_service_privilege_icon_8 = 0x7f0800a7;

	public final static int buy_svip_btn_bg = 0x7f0800a8;

	public final static int buy_svip_desc_bg = 0x7f0800a9;

	public final static int buy_svip_icon = 0x7f0800aa;

	public final static int buy_svip_item_color_bg = 0x7f0800ab;

	public final static int buy_svip_tag_bg = 0x7f0800ac;

	public final static int buy_unselect_icon = 0x7f0800ad;

	public final static int cahan = 0x7f0800ae;

	public final static int call_chat_hangup_selector = 0x7f0800af;

	public final static int call_chat_listen_selector = 0x7f0800b0;

	public final static int call_end_phone = 0x7f0800b1;

	public final static int call_end_zuanshi = 0x7f0800b2;

	public final static int camera_change = 0x7f0800b3;

	public final static int camera_close = 0x7f0800b4;

	public final static int camera_close_icon = 0x7f0800b5;

	/**
	 * Each card_btn_ stem has _nor, _pre and _selector forms, which sort in that order. Within one
	 * stem the three values are consecutive, and the next stem starts three higher. For example,
	 * card_btn_next_nor = card_btn_love_nor + 3 = 0x7f0800b6 + 3 = 0x7f0800b9, and
	 * card_btn_recall_nor is 0x7f0800bc.
	 */
	public final static int card_btn_love_nor = 0x7f0800b6;

	public final static int card_btn_love_pre = 0x7f0800b7;

	public final static int card_btn_love_selector = 0x7f0800b8;

	public final static int card_btn_next_nor = 0x7f0800b9;

	public final static int card_btn_next_pre = 0x7f0800ba;

	public final static int card_btn_next_selector = 0x7f0800bb;

	public final static int card_btn_recall_nor = 0x7f0800bc;

	public final static int card_btn_recall_pre = 0x7f0800bd;

	public final static int card_btn_recall_selector = 0x7f0800be;

	/**
	 * super_light sorts before super_love because 'i' comes before 'o' at the first differing
	 * character. The light trio takes 0x7f0800bf to 0x7f0800c1 and the love trio takes 0x7f0800c2
	 * to 0x7f0800c4. The stem-plus-three step from the card_btn_ block above still holds across
	 * the two.
	 */
	public final static int card_btn_super_light_nor = 0x7f0800bf;

	public final static int card_btn_super_light_pre = 0x7f0800c0;

	public final static int card_btn_super_light_selector = 0x7f0800c1;

	public final static int card_btn_super_love_nor = 0x7f0800c2;

	public final static int card_btn_super_love_pre = 0x7f0800c3;

	public final static int card_btn_super_love_selector = 0x7f0800c4;

	public final static int card_item_credit_bg = 0x7f0800c5;

	public final static int card_item_identity_icon = 0x7f0800c6;

	public final static int card_item_phone_icon = 0x7f0800c7;

	public final static int card_item_video_icon = 0x7f0800c8;

	public final static int card_msg_icon = 0x7f0800c9;

	public final static int cf_actionbar_right_bg = 0x7f0800ca;

	public final static int cf_actionbar_title_bg = 0x7f0800cb;

	public final static int change_orange_bg = 0x7f0800cc;

	public final static int change_pink_bg = 0x7f0800cd;

	public final static int change_purple_bg = 0x7f0800ce;

	public final static int change_violet_bg = 0x7f0800cf;

	public final static int charm_back_lucency = 0x7f0800d0;

	public final static int charm_back_lucency_left = 0x7f0800d1;

	public final static int charm_back_white = 0x7f0800d2;

	public final static int charm_back_white_right = 0x7f0800d3;

	public final static int charm_dialog_bg = 0x7f0800d4;

	public final static int charm_dialog_head_bg = 0x7f0800d5;

	public final static int charm_diamonds = 0x7f0800d6;

	public final static int charm_f_back = 0x7f0800d7;

	public final static int charm_hint_back = 0x7f0800d8;

	public final static int charm_hint_icon = 0x7f0800d9;

	public final static int charm_hint_vip_bak = 0x7f0800da;

	public final static int charm_itme_live_im = 0x7f0800db;

	public final static int charm_itme_right_bg = 0x7f0800dc;

	public final static int charm_my_ranking_bg = 0x7f0800dd;

	public final static int charm_new_two_bg = 0x7f0800de;

	/**
	 * charm_one_, charm_three_ and charm_two_ take values in text order, not counting order.
	 * one_back is 0x7f0800df, three_back is 0x7f0800e4 and two_back is 0x7f0800e7. The pai_,
	 * ranking_ and right_ names fall between one and three. charm_top_bg (0x7f0800e6) falls
	 * between three and two, because "to" sorts after "th" and before "tw". Adding a fixed step to
	 * charm_one_back does not reach the others.
	 */
	public final static int charm_one_back = 0x7f0800df;

	public final static int charm_one_icon = 0x7f0800e0;

	public final static int charm_pai_icon = 0x7f0800e1;

	public final static int charm_ranking_icon = 0x7f0800e2;

	public final static int charm_right_im = 0x7f0800e3;

	public final static int charm_three_back = 0x7f0800e4;

	public final static int charm_three_icon = 0x7f0800e5;

	public final static int charm_top_bg = 0x7f0800e6;

	public final static int charm_two_back = 0x7f0800e7;

	public final static int charm_two_icon = 0x7f0800e8;

	public final static int charm_vip_go_bg = 0x7f0800e9;

	public final static int chat_edit_layout_bg = 0x7f0800ea;

	public final static int chat_float_view_bg = 0x7f0800eb;

	public final static int chat_follow_btn_default = 0x7f0800ec;

	public final static int chat_video_icon = 0x7f0800ed;

	public final static int check_album_g = 0x7f0800ee;

	public final static int check_head_big_g = 0x7f0800ef;

	public final static int check_ins_congratulation_icon = 0x7f0800f0;

	public final static int check_ins_day_orange_circle = 0x7f0800f1;

	public final static int check_ins_day_success = 0x7f0800f2;

	public final static int check_ins_day_success_btn = 0x7f0800f3;

	public final static int check_ins_day_yellow_circle = 0x7f0800f4;

	public final static int check_ins_hint_bak = 0x7f0800f5;

	public final static int check_ins_hint_icon = 0x7f0800f6;

	public final static int check_ins_item_bak = 0x7f0800f7;

	public final static int check_ins_itm_phone = 0x7f0800f8;

	public final static int check_ins_no_bak = 0x7f0800f9;

	public final static int check_ins_num_bak = 0x7f0800fa;

	public final static int check_ins_success_icon = 0x7f0800fb;

	public final static int check_ins_yes_icon = 0x7f0800fc;

	public final static int check_selected = 0x7f0800fd;

	public final static int check_unselected = 0x7f0800fe;

	public final static int checkbox_selector = 0x7f0800ff;

	/**
	 * The value rolls over from checkbox_selector at 0x7f0800ff to this entry at 0x7f080100. The
	 * step is still one while the third hex digit changes; this entry is k = 0x100 - 6 = 0xfa =
	 * 250. It sorts after checkbox_selector because the fifth character of this name, 'e', comes
	 * after 'c'.
	 */
	public final static int cheeck_ins_bak = 0x7f080100;

	public final static int circle_icon = 0x7f080101;

	public final static int circular_theme_bg = 0x7f080102;

	public final static int close_bulter_selector = 0x7f080103;

	public final static int collapse = 0x7f080104;

	public final static int color_cursor = 0x7f080105;

	/**
	 * Names starting com_ sort before those starting common_ because '_' (0x5f) has a lower
	 * character code than 'm' (0x6d). So all 24 com_ entries take 0x7f080106 through 0x7f08011d
	 * (285 - 262 + 1 = 24) before common_dialog_left_btn_selector at 0x7f08011e.
	 */
	public final static int com_facebook_auth_dialog_background = 0x7f080106;

	public final static int com_facebook_auth_dialog_cancel_background = 0x7f080107;

	public final static int com_facebook_auth_dialog_header_background = 0x7f080108;

	public final static int com_facebook_button_background = 0x7f080109;

	public final static int com_facebook_button_icon = 0x7f08010a;

	public final static int com_facebook_button_icon_blue = 0x7f08010b;

	public final static int com_facebook_button_icon_white = 0x7f08010c;

	public final static int com_facebook_button_like_background = 0x7f08010d;

	public final static int com_facebook_button_like_icon_selected = 0x7f08010e;

	public final static int com_facebook_button_login_background = 0x7f08010f;

	public final static int com_facebook_button_login_logo = 0x7f080110;

	public final static int com_facebook_button_login_silver_background = 0x7f080111;

	public final static int com_facebook_close = 0x7f080112;

	public final static int com_facebook_favicon_blue = 0x7f080113;

	public final static int com_facebook_profile_picture_blank_portrait = 0x7f080114;

	public final static int com_facebook_profile_picture_blank_square = 0x7f080115;

	public final static int com_facebook_tooltip_black_background = 0x7f080116;

	public final static int com_facebook_tooltip_black_bottomnub = 0x7f080117;

	public final static int com_facebook_tooltip_black_topnub = 0x7f080118;

	public final static int com_facebook_tooltip_black_xout = 0x7f080119;

	public final static int com_facebook_tooltip_blue_background = 0x7f08011a;

	public final static int com_facebook_tooltip_blue_bottomnub = 0x7f08011b;

	public final static int com_facebook_tooltip_blue_topnub = 0x7f08011c;

	public final static int com_facebook_tooltip_blue_xout = 0x7f08011d;

	public final static int common_dialog_left_btn_selector = 0x7f08011e;

	public final static int common_dialog_right_btn_selector = 0x7f08011f;

	public final static int common_full_open_on_phone = 0x7f080120;

	/**
	 * In this block each base name is followed by its _focused, _normal and _normal_background
	 * forms, and the disabled form sorts between the dark and light forms. icon_dark is 0x7f080121
	 * and icon_light is five values higher at 0x7f080126. The icon_ block ends at 0x7f080129.
	 */
	public final static int common_google_signin_btn_icon_dark = 0x7f080121;

	public final static int common_google_signin_btn_icon_dark_focused = 0x7f080122;

	public final static int common_google_signin_btn_icon_dark_normal = 0x7f080123;

	public final static int common_google_signin_btn_icon_dark_normal_background = 0x7f080124;

	public final static int common_google_signin_btn_icon_disabled = 0x7f080125;

	public final static int common_google_signin_btn_icon_light = 0x7f080126;

	public final static int common_google_signin_btn_icon_light_focused = 0x7f080127;

	public final static int common_google_signin_btn_icon_light_normal = 0x7f080128;

	public final static int common_google_signin_btn_icon_light_normal_background = 0x7f080129;

	/**
	 * The text_ forms repeat the icon_ layout nine values higher. text_dark = icon_dark + 9 =
	 * 0x7f080121 + 9 = 0x7f08012a, and text_light = icon_light + 9 = 0x7f080126 + 9 = 0x7f08012f.
	 * The block ends at 0x7f080132, so custom_dialog_item_bg_shape that follows is 0x7f080133.
	 */
	public final static int common_google_signin_btn_text_dark = 0x7f08012a;

	public final static int common_google_signin_btn_text_dark_focused = 0x7f08012b;

	public final static int common_google_signin_btn_text_dark_normal = 0x7f08012c;

	public final static int common_google_signin_btn_text_dark_normal_background = 0x7f08012d;

	public final static int common_google_signin_btn_text_disabled = 0x7f08012e;

	public final static int common_google_signin_btn_text_light = 0x7f08012f;

	public final static int common_google_signin_btn_text_light_focused = 0x7f080130;

	public final static int common_google_signin_btn_text_light_normal = 0x7f080131;

	public final static int common_google_signin_btn_text_light_normal_background = 0x7f080132;

	public final static int custom_dialog_item_bg_shape = 0x7f080133;

	public final static int custom_loading_icon = 0x7f080134;

	/**
	 * The bare name comes before its longer forms, and _selected comes before _unselected.
	 * selected_focused and selected_pressed follow selected at 0x7f080137 and 0x7f080138. The
	 * unselected trio mirrors them three values higher, at 0x7f080139 to 0x7f08013b.
	 */
	public final static int custom_tab_indicator = 0x7f080135;

	public final static int custom_tab_indicator_selected = 0x7f080136;

	public final static int custom_tab_indicator_selected_focused = 0x7f080137;

	public final static int custom_tab_indicator_selected_pressed = 0x7f080138;

	public final static int custom_tab_indicator_unselected = 0x7f080139;

	public final static int custom_tab_indicator_unselected_focused = 0x7f08013a;

	public final static int custom_tab_indicator_unselected_pressed = 0x7f08013b;

	public final static int custom_title_dialog_shape = 0x7f08013c;

	/**
	 * Worked conversion: this entry is 0x13d above 0x7f080000, which is 317, so in decimal it is
	 * 2131230720 + 317 = 2131231037. That is the form Integer.toString or string concatenation
	 * produces. Its position is k = 317 - 6 = 311.
	 */
	public final static int default_head = 0x7f08013d;

	public final static int default_head_round = 0x7f08013e;

	public final static int del_msg_txt_bg_select = 0x7f08013f;

	public final static int delete_smiley = 0x7f080140;

	public final static int design_bottom_navigation_item_background = 0x7f080141;

	public final static int design_fab_background = 0x7f080142;

	public final static int design_ic_visibility = 0x7f080143;

	public final static int design_ic_visibility_off = 0x7f080144;

	public final static int design_password_eye = 0x7f080145;

	public final static int design_snackbar_background = 0x7f080146;

	public final static int dialog_bg = 0x7f080147;

	/**
	 * The right trio is four above the left trio (0x7f08014c against 0x7f080148), not three,
	 * because dialog_button_n sorts between them at 0x7f08014b. dialog_button_s then follows the
	 * right trio at 0x7f08014f. The suffixes _default, _foucsed and _selector sort in that order
	 * on both sides.
	 */
	public final static int dialog_button_left_default = 0x7f080148;

	public final static int dialog_button_left_foucsed = 0x7f080149;

	public final static int dialog_button_left_selector = 0x7f08014a;

	public final static int dialog_button_n = 0x7f08014b;

	public final static int dialog_button_right_default = 0x7f08014c;

	public final static int dialog_button_right_foucsed = 0x7f08014d;

	public final static int dialog_button_right_selector = 0x7f08014e;

	public final static int dialog_button_s = 0x7f08014f;

	public final static int dialog_charm_pai_back = 0x7f080150;

	public final static int dialog_close_bg = 0x7f080151;

	public final static int dialog_delete = 0x7f080152;

	public final static int dialog_item_selector_bg = 0x7f080153;

	public final static int dialog_me_head_hint_back = 0x7f080154;

	public final static int dialog_okey_age_bg = 0x7f080155;

	public final static int diamond_icon_num = 0x7f080156;

	public final static int diamond_line_bg = 0x7f080157;

	public final static int diamond_pay = 0x7f080158;

	public final static int diamond_ver_im = 0x7f080159;

	public final static int diamonds_dialog_bg = 0x7f08015a;

	public final static int diamonds_dialog_break_im = 0x7f08015b;

	/**
	 * diamonds_im_n equals diamonds_im_1 + (n - 1) for n from 1 to 5, so diamonds_im_5 is
	 * 0x7f08015c + 4 = 0x7f080160. The suffixes are single digits, so numeric order and text order
	 * agree.
	 */
	public final static int diamonds_im_1 = 0x7f08015c;

	public final static int diamonds_im_2 = 0x7f08015d;

	public final static int diamonds_im_3 = 0x7f08015e;

	public final static int diamonds_im_4 = 0x7f08015f;

	public final static int diamonds_im_5 = 0x7f080160;

	public final static int diamonds_log_item_googls_bg = 0x7f080161;

	public final static int diamonds_log_item_ptm_bg = 0x7f080162;

	public final static int dimonds_ptm_im = 0x7f080163;

	public final static int dir_choose = 0x7f080164;

	public final static int distance = 0x7f080165;

	public final static int disturb_help_icon = 0x7f080166;

	public final static int dynamic_add = 0x7f080167;

	public final static int dynamic_addphoto_icon = 0x7f080168;

	public final static int dynamic_comment = 0x7f080169;

	public final static int dynamic_comment_icon = 0x7f08016a;

	public final static int dynamic_horn = 0x7f08016b;

	public final static int dynamic_zan_d = 0x7f08016c;

	public final static int dynamic_zan_p = 0x7f08016d;

	public final static int edit_bg_default = 0x7f08016e;

	public final static int edit_bg_press = 0x7f08016f;

	public final static int exampleico = 0x7f080170;

	/**
	 * The twelve exo_controls_ entries run from 0x7f080171 to 0x7f08017c (0x17c - 0x171 + 1 = 12).
	 * exo_edit_mode_logo at 0x7f08017d separates them from the exo_icon_ entries, because 'e'
	 * sorts between 'c' and 'i'.
	 */
	public final static int exo_controls_fastforward = 0x7f080171;

	public final static int exo_controls_fullscreen_enter = 0x7f080172;

	public final static int exo_controls_fullscreen_exit = 0x7f080173;

	public final static int exo_controls_next = 0x7f080174;

	public final static int exo_controls_pause = 0x7f080175;

	public final static int exo_controls_play = 0x7f080176;

	public final static int exo_controls_previous = 0x7f080177;

	public final static int exo_controls_repeat_all = 0x7f080178;

	public final static int exo_controls_repeat_off = 0x7f080179;

	public final static int exo_controls_repeat_one = 0x7f08017a;

	public final static int exo_controls_rewind = 0x7f08017b;

	public final static int exo_controls_shuffle = 0x7f08017c;

	public final static int exo_edit_mode_logo = 0x7f08017d;

	/**
	 * Seven exo_icon_ entries run from 0x7f08017e to 0x7f080184, and eight exo_notification_
	 * entries run from 0x7f080185 to 0x7f08018c. The notification list has small_icon as its extra
	 * member, sorting between rewind and stop. So the same word is at the same offset in both
	 * lists only up to rewind: exo_notification_rewind = exo_icon_rewind + 7.
	 */
	public final static int exo_icon_fastforward = 0x7f08017e;

	public final static int exo_icon_next = 0x7f08017f;

	public final static int exo_icon_pause = 0x7f080180;

	public final static int exo_icon_play = 0x7f080181;

	public final static int exo_icon_previous = 0x7f080182;

	public final static int exo_icon_rewind = 0x7f080183;

	public final static int exo_icon_stop = 0x7f080184;

	public final static int exo_notification_fastforward = 0x7f080185;

	public final static int exo_notification_next = 0x7f080186;

	public final static int exo_notification_pause = 0x7f080187;

	public final static int exo_notification_play = 0x7f080188;

	public final static int exo_notification_previous = 0x7f080189;

	public final static int exo_notification_rewind = 0x7f08018a;

	public final static int exo_notification_small_icon = 0x7f08018b;

	public final static int exo_notification_stop = 0x7f08018c;

	public final static int face_icon_default = 0x7f08018d;

	public final static int face_icon_press = 0x7f08018e;

	public final static int face_icon_selector = 0x7f08018f;

	public final static int fb_btn_bg_select = 0x7f080190;

	public final static int fb_icon = 0x7f080191;

	public final static int fennu = 0x7f080192;

	public final static int float_first_reg_icon = 0x7f080193;

	public final static int float_hot_remind_view_bg = 0x7f080194;

	public final static int float_red_wrap_icon = 0x7f080195;

	public final static int float_super_light_icon = 0x7f080196;

	public final static int float_super_like_title_bg = 0x7f080197;

	public final static int float_super_like_top_bg = 0x7f080198;

	public final static int for_back = 0x7f080199;

	public final static int ganga = 0x7f08019a;

	public final static int gift_arrow = 0x7f08019b;

	public final static int gift_ask_default = 0x7f08019c;

	public final static int gift_ask_for_default_bg = 0x7f08019d;

	public final static int gift_ask_for_dialog_bg = 0x7f08019e;

	public final static int gift_ask_for_reward_bg = 0x7f08019f;

	public final static int gift_ask_for_selected_bg = 0x7f0801a0;

	public final static int gift_ask_selected = 0x7f0801a1;

	public final static int gift_back_color = 0x7f0801a2;

	public final static int gift_back_color_big = 0x7f0801a3;

	public final static int gift_dialog_icon = 0x7f0801a4;

	public final static int gift_diamonds = 0x7f0801a5;

	public final static int gift_dot_normal = 0x7f0801a6;

	public final static int gift_dot_selected = 0x7f0801a7;

	public final static int gift_frame = 0x7f0801a8;

	public final static int gift_icon = 0x7f0801a9;

	public final static int gift_layout_bg = 0x7f0801aa;

	public final static int gift_me_tob_left_bg = 0x7f0801ab;

	public final static int gift_me_tob_onsetwo_bg = 0x7f0801ac;

	public final static int gift_me_tob_oseone_bg = 0x7f0801ad;

	public final static int gift_me_tob_right_bg = 0x7f0801ae;

	public final static int gift_recharge_btn_bg = 0x7f0801af;

	public final static int gift_roll_item_bg = 0x7f0801b0;

	public final static int gift_shappe = 0x7f0801b1;

	public final static int gift_vip_icon = 0x7f0801b2;

	public final static int gift_yemei_item_bg = 0x7f0801b3;

	/**
	 * gifts_send_list_send_item_bg comes after every gift_ name because '_' (0x5f) sorts below 's'
	 * (0x73). It therefore takes 0x7f0801b4 only after gift_yemei_item_bg at 0x7f0801b3.
	 */
	public final static int gifts_send_list_send_item_bg = 0x7f0801b4;

	public final static int girl_money_icon = 0x7f0801b5;

	public final static int girl_text_back = 0x7f0801b6;

	public final static int girl_wd_text_back = 0x7f0801b7;

	public final static int gitf_btn_bak = 0x7f0801b8;

	public final static int googleg_disabled_color_18 = 0x7f0801b9;

	public final static int googleg_standard_color_18 = 0x7f0801ba;

	public final static int green_icon = 0x7f0801bb;

	/**
	 * Number words sort as text, giving the order four, four_gray, one, three, two, with values
	 * 0x7f0801bc to 0x7f0801c0. grid_btn_two_bg is the largest of these, and no arithmetic on the
	 * spoken number recovers the matching constant.
	 */
	public final static int grid_btn_four_bg = 0x7f0801bc;

	public final static int grid_btn_four_gray_bg = 0x7f0801bd;

	public final static int grid_btn_one_bg = 0x7f0801be;

	public final static int grid_btn_three_bg = 0x7f0801bf;

	public final static int grid_btn_two_bg = 0x7f0801c0;

	public final static int grid_button_n = 0x7f0801c1;

	public final static int grid_button_s = 0x7f0801c2;

	public final static int haixiu = 0x7f0801c3;

	public final static int hangup_default = 0x7f0801c4;

	public final static int hangup_press = 0x7f0801c5;

	public final static int head_auth = 0x7f0801c6;

	public final static int head_back_orange = 0x7f0801c7;

	public final static int head_back_orange_yueliao = 0x7f0801c8;

	public final static int head_back_shadow = 0x7f0801c9;

	public final static int head_menu_icon_message = 0x7f0801ca;

	public final static int head_menu_icon_notification = 0x7f0801cb;

	public final static int head_menu_icon_visitor = 0x7f0801cc;

	public final static int head_menu_layout_bg = 0x7f0801cd;

	public final static int hi_space_button_normal = 0x7f0801ce;

	public final static int home_banner_time_bg = 0x7f0801cf;

	public final static int home_greet_top_im = 0x7f0801d0;

	public final static int home_hot_time_anim = 0x7f0801d1;

	public final static int home_item = 0x7f0801d2;

	public final static int home_shape_gradient = 0x7f0801d3;

	public final static int hongchun = 0x7f0801d4;

	public final static int hot_banner_dialog_icon = 0x7f0801d5;

	public final static int hot_banner_dialog_title_bg = 0x7f0801d6;

	public final static int hot_banner_hello_button = 0x7f0801d7;

	public final static int hot_banner_item_add = 0x7f0801d8;

	public final static int hot_banner_item_btn = 0x7f0801d9;

	public final static int hot_banner_item_icon = 0x7f0801da;

	public final static int hot_banner_tag_bg = 0x7f0801db;

	public final static int hot_home_bnner_bg = 0x7f0801dc;

	public final static int hot_tv_view_border = 0x7f0801dd;

	public final static int ic_calendar_black_24dp = 0x7f0801de;

	public final static int ic_clear_black_24dp = 0x7f0801df;

	public final static int ic_edit_black_24dp = 0x7f0801e0;

	public final static int ic_keyboard_arrow_left_black_24dp = 0x7f0801e1;

	public final static int ic_keyboard_arrow_right_black_24dp = 0x7f0801e2;

	public final static int ic_launcher = 0x7f0801e3;

	public final static int ic_menu_arrow_down_black_24dp = 0x7f0801e4;

	public final static int ic_menu_arrow_up_black_24dp = 0x7f0801e5;

	public final static int ic_mtrl_checked_circle = 0x7f0801e6;

	public final static int ic_mtrl_chip_checked_black = 0x7f0801e7;

	public final static int ic_mtrl_chip_checked_circle = 0x7f0801e8;

	public final static int ic_mtrl_chip_close_circle = 0x7f0801e9;

	public final static int ic_notify_icon = 0x7f0801ea;

	public final static int ic_rating_empty = 0x7f0801eb;

	public final static int ic_rating_full = 0x7f0801ec;

	public final static int icon_big_love = 0x7f0801ed;

	public final static int icon_head_checked_girl = 0x7f0801ee;

	public final static int icon_head_checked_man = 0x7f0801ef;

	public final static int icon_head_girl = 0x7f0801f0;

	public final static int icon_head_man = 0x7f0801f1;

	public final static int icon_member_back = 0x7f0801f2;

	public final static int icon_member_menu = 0x7f0801f3;

	public final static int icon_num_bg = 0x7f0801f4;

	public final static int icon_small_love = 0x7f0801f5;

	public final static int image_placeholder = 0x7f0801f6;

	/**
	 * All values here are distinct, so any set of these constants can serve as case labels in a
	 * single switch. Two fields with the same value would make such a switch fail to compile. As
	 * compile-time constants they are also valid in annotation arguments.
	 */
	public final static int image_prview_del_img_bg = 0x7f0801f7;

	public final static int image_prview_set_img_bg = 0x7f0801f8;

	public final static int india_im = 0x7f0801f9;

	public final static int indicator_tab_bg = 0x7f0801fa;

	public final static int indicator_tab_bg_press = 0x7f0801fb;

	public final static int inform_default_icon = 0x7f0801fc;

	public final static int inform_text_back = 0x7f0801fd;

	public final static int introduce_myself_take_photos_shape_bg = 0x7f0801fe;

	public final static int item_background_holo_dark = 0x7f0801ff;

	/**
	 * The value rolls over again, from 0x7f0801ff just before to 0x7f080200 here, at k = 0x200 - 6
	 * = 0x1fa = 506. The step is still one, and the lower 16 bits now pass 0x01ff.
	 */
	public final static int item_qa_view = 0x7f080200;

	public final static int item_selector_white_gray = 0x7f080201;

	public final static int kafei = 0x7f080202;

	public final static int keai = 0x7f080203;

	public final static int kuaikule = 0x7f080204;

	public final static int left_love_bg_default = 0x7f080205;

	public final static int left_love_bg_press = 0x7f080206;

	public final static int list_focused_holo = 0x7f080207;

	public final static int list_item_user_photoicon = 0x7f080208;

	public final static int list_longpressed_holo = 0x7f080209;

	public final static int list_pressed_holo_dark = 0x7f08020a;

	public final static int list_selector_background_transition_holo_dark = 0x7f08020b;

	public final static int list_selector_disabled_holo_dark = 0x7f08020c;

	public final static int listenphone_default = 0x7f08020d;

	public final static int listenphone_press = 0x7f08020e;

	public final static int liwu = 0x7f08020f;

	public final static int loading_dialog_bg = 0x7f080210;

	public final static int location_icon = 0x7f080211;

	public final static int lock = 0x7f080212;

	public final static int login_account_list_bg = 0x7f080213;

	public final static int login_action_area_login_btn_bg_press = 0x7f080214;

	public final static int login_action_area_login_btn_bg_selector = 0x7f080215;

	public final static int login_action_area_login_btn_bg_selector_new = 0x7f080216;

	public final static int login_action_area_regist_btn_bg_default = 0x7f080217;

	public final static int login_action_area_regist_btn_bg_selector = 0x7f080218;

	public final static int login_arrow = 0x7f080219;

	public final static int login_input_area_pull_down_item_delete_icon = 0x7f08021a;

	public final static int login_shape = 0x7f08021b;

	public final static int look_video_icon = 0x7f08021c;

	public final static int love_btn_press = 0x7f08021d;

	public final static int male_ask_info_item_color_selector = 0x7f08021e;

	public final static int map_default_bg = 0x7f08021f;

	public final static int map_head_icon_bg = 0x7f080220;

	public final static int map_image_default = 0x7f080221;

	public final static int map_like = 0x7f080222;

	public final static int map_msg_icon = 0x7f080223;

	public final static int map_msg_my_icon = 0x7f080224;

	public final static int map_near_dim = 0x7f080225;

	public final static int map_nearby_btn_select = 0x7f080226;

	public final static int map_nearby_flicker_one = 0x7f080227;

	public final static int map_nearby_flicker_two = 0x7f080228;

	public final static int map_nearby_position_icon = 0x7f080229;

	public final static int map_new_icon = 0x7f08022a;

	public final static int map_no_like = 0x7f08022b;

	public final static int map_radar_seek = 0x7f08022c;

	public final static int match_msg_top_heart_bg = 0x7f08022d;

	public final static int match_msg_top_help_bg = 0x7f08022e;

	public final static int match_msg_top_love_bg = 0x7f08022f;

	public final static int match_success_title_bg = 0x7f080230;

	public final static int matching_qa_question_ico = 0x7f080231;

	public final static int matching_qa_selected = 0x7f080232;

	public final static int me_bianji_icon = 0x7f080233;

	public final static int me_discount_icon = 0x7f080234;

	public final static int me_gift_icon = 0x7f080235;

	public final static int me_icon_inform = 0x7f080236;

	public final static int me_info_icon = 0x7f080237;

	public final static int me_inform_icon = 0x7f080238;

	public final static int me_love_bak = 0x7f080239;

	public final static int me_love_icon = 0x7f08023a;

	public final static int me_phone_icon = 0x7f08023b;

	public final static int me_renzheng_icon = 0x7f08023c;

	public final static int me_right_icon = 0x7f08023d;

	public final static int me_set_icon = 0x7f08023e;

	public final static int me_slanted_bar = 0x7f08023f;

	public final static int me_small_bell_white = 0x7f080240;

	public final static int me_vip_icon = 0x7f080241;

	public final static int me_visitor_icon = 0x7f080242;

	public final static int me_zuanshi_icon = 0x7f080243;

	public final static int meetu_home_dialog_im = 0x7f080244;

	public final static int meetu_home_efresh = 0x7f080245;

	public final static int meetu_home_live = 0x7f080246;

	public final static int meetu_home_love_one = 0x7f080247;

	public final static int meigui = 0x7f080248;

	public final static int meili_im = 0x7f080249;

	public final static int member_head_def = 0x7f08024a;

	public final static int member_more_black = 0x7f08024b;

	public final static int member_sapce_top_bg = 0x7f08024c;

	public final static int member_space_black_btn = 0x7f08024d;

	public final static int member_space_dialog_bg = 0x7f08024e;

	public final static int member_space_right_btn = 0x7f08024f;

	public final static int message_chat_distance_bg = 0x7f080250;

	public final static int message_chat_help_item_bg = 0x7f080251;

	public final static int message_chat_list_item_receive_bg = 0x7f080252;

	public final static int message_chat_list_item_send_bg = 0x7f080253;

	public final static int message_chat_time_bg = 0x7f080254;

	/**
	 * message_ names sort before messgae_ ones because the fifth character differs, 'a' against
	 * 'g'. The message_ entries end at 0x7f08025f, messgae_break_image and messgae_liwu take
	 * 0x7f080260 and 0x7f080261, and microphone_0 follows at 0x7f080262.
	 */
	public final static int message_edit_bg = 0x7f080255;

	public final static int message_new_left = 0x7f080256;

	public final static int message_new_right = 0x7f080257;

	public final static int message_photo = 0x7f080258;

	public final static int message_play_right_voice_anim_list = 0x7f080259;

	public final static int message_play_voice_anim_list = 0x7f08025a;

	public final static int message_qa_list_bg = 0x7f08025b;

	public final static int message_qaleft = 0x7f08025c;

	public final static int message_top_horn = 0x7f08025d;

	public final static int message_top_right_bg = 0x7f08025e;

	public final static int message_video = 0x7f08025f;

	public final static int messgae_break_image = 0x7f080260;

	public final static int messgae_liwu = 0x7f080261;

	/**
	 * microphone_n equals microphone_0 + n for n from 0 to 4, because single-digit suffixes sort
	 * in numeric order. microphone_3 is 0x7f080262 + 3 = 0x7f080265, and microphone_4 ends the
	 * series at 0x7f080266.
	 */
	public final static int microphone_0 = 0x7f080262;

	public final static int microphone_1 = 0x7f080263;

	public final static int microphone_2 = 0x7f080264;

	public final static int microphone_3 = 0x7f080265;

	public final static int microphone_4 = 0x7f080266;

	public final static int moren_btn_bg_default = 0x7f080267;

	public final static int moren_btn_bg_press = 0x7f080268;

	public final static int moren_btn_bg_selector = 0x7f080269;

	public final static int msg_box_from_icon_enga = 0x7f08026a;

	public final static int msg_box_from_icon_map = 0x7f08026b;

	public final static int msg_box_from_icon_voice = 0x7f08026c;

	public final static int msg_box_from_match_bg = 0x7f08026d;

	public final static int msg_box_super_light_bg = 0x7f08026e;

	public final static int msg_box_super_like_bg = 0x7f08026f;

	/**
	 * Each four-frame clip series is contiguous, so frame n of a series is its _1 value plus (n -
	 * 1): msg_enga_clip_4 is 0x7f080270 + 3 = 0x7f080273. The enga series is not next to the map
	 * series, because other msg_ names (msg_heart_icon through msg_item_voice_anim) sort between
	 * them.
	 */
	public final static int msg_enga_clip_1 = 0x7f080270;

	public final static int msg_enga_clip_2 = 0x7f080271;

	public final static int msg_enga_clip_3 = 0x7f080272;

	public final static int msg_enga_clip_4 = 0x7f080273;

	public final static int msg_heart_icon = 0x7f080274;

	public final static int msg_hint_bg = 0x7f080275;

	public final static int msg_image_bg = 0x7f080276;

	public final static int msg_inform_back = 0x7f080277;

	public final static int msg_item_enga_anim = 0x7f080278;

	public final static int msg_item_exposure_icon = 0x7f080279;

	public final static int msg_item_love_icon = 0x7f08027a;

	public final static int msg_item_map_anim = 0x7f08027b;

	public final static int msg_item_qa_anim = 0x7f08027c;

	public final static int msg_item_red_wrap_bg = 0x7f08027d;

	public final static int msg_item_vip_icon = 0x7f08027e;

	public final static int msg_item_voice_anim = 0x7f08027f;

	/**
	 * The map and qa clip series are adjacent: 0x7f080280 to 0x7f080283, then 0x7f080284 to
	 * 0x7f080287, since no name sorts between msg_map_clip_4 and msg_qa_clip_1. Frame n of the qa
	 * series is therefore also msg_map_clip_1 + 3 + n.
	 */
	public final static int msg_map_clip_1 = 0x7f080280;

	public final static int msg_map_clip_2 = 0x7f080281;

	public final static int msg_map_clip_3 = 0x7f080282;

	public final static int msg_map_clip_4 = 0x7f080283;

	public final static int msg_qa_clip_1 = 0x7f080284;

	public final static int msg_qa_clip_2 = 0x7f080285;

	public final static int msg_qa_clip_3 = 0x7f080286;

	public final static int msg_qa_clip_4 = 0x7f080287;

	public final static int msg_recommend_bg = 0x7f080288;

	public final static int msg_recommend_title_bg = 0x7f080289;

	public final static int msg_recommend_user_age_bg = 0x7f08028a;

	public final static int msg_recommend_user_height = 0x7f08028b;

	public final static int msg_right_icon = 0x7f08028c;

	public final static int msg_send_voice_icon = 0x7f08028d;

	public final static int msg_video_btn_icon = 0x7f08028e;

	/**
	 * msg_voice_clip_1 to _4 run from 0x7f08028f to 0x7f080292. The step from 0x8f to 0x90 carries
	 * into the next hex digit but is still one, so the _1-plus-(n - 1) rule holds here as for the
	 * other clip series.
	 */
	public final static int msg_voice_clip_1 = 0x7f08028f;

	public final static int msg_voice_clip_2 = 0x7f080290;

	public final static int msg_voice_clip_3 = 0x7f080291;

	public final static int msg_voice_clip_4 = 0x7f080292;

	public final static int msg_voice_icon = 0x7f080293;

	public final static int mtrl_dialog_background = 0x7f080294;

	public final static int mtrl_dropdown_arrow = 0x7f080295;

	public final static int mtrl_ic_arrow_drop_down = 0x7f080296;

	public final static int mtrl_ic_arrow_drop_up = 0x7f080297;

	public final static int mtrl_ic_cancel = 0x7f080298;

	public final static int mtrl_ic_error = 0x7f080299;

	public final static int mtrl_popupmenu_background = 0x7f08029a;

	public final static int mtrl_popupmenu_background_dark = 0x7f08029b;

	public final static int mtrl_tabs_default_indicator = 0x7f08029c;

	public final static int my_heart = 0x7f08029d;

	public final static int my_heart_bg = 0x7f08029e;

	public final static int my_inform_item_bg = 0x7f08029f;

	public final static int my_sign_icon = 0x7f0802a0;

	public final static int my_space_card_bg = 0x7f0802a1;

	public final static int my_space_card_meun_a = 0x7f0802a2;

	public final static int my_space_card_meun_b = 0x7f0802a3;

	public final static int my_space_card_meun_c = 0x7f0802a4;

	public final static int my_space_diamond_im = 0x7f0802a5;

	public final static int my_space_goto_im = 0x7f0802a6;

	public final static int my_space_head_bg = 0x7f0802a7;

	public final static int my_space_head_shape = 0x7f0802a8;

	public final static int my_space_member_im = 0x7f0802a9;

	public final static int my_space_photo_commit_im = 0x7f0802aa;

	public final static int my_space_right_arrow = 0x7f0802ab;

	public final static int my_space_right_phone_bg = 0x7f0802ac;

	public final static int my_space_setting_im = 0x7f0802ad;

	public final static int my_space_top_bg = 0x7f0802ae;

	public final static int my_space_update_autograph_im = 0x7f0802af;

	public final static int my_top_bg = 0x7f0802b0;

	public final static int nanguo = 0x7f0802b1;

	public final static int nav_back_focus = 0x7f0802b2;

	public final static int nav_back_normal = 0x7f0802b3;

	public final static int nav_more_forcus = 0x7f0802b4;

	public final static int nav_more_normal = 0x7f0802b5;

	public final static int navigation_empty_icon = 0x7f0802b6;

	public final static int nearby_boy_icon = 0x7f0802b7;

	public final static int nearby_girl_icon = 0x7f0802b8;

	public final static int nearby_item_sex_boy_bg = 0x7f0802b9;

	public final static int nearby_item_sex_girl_bg = 0x7f0802ba;

	public final static int nearby_map_icon = 0x7f0802bb;

	/**
	 * nearby_one_bg, nearby_three_bg and nearby_two_bg are far from consecutive: 0x7f0802bc,
	 * 0x7f0802c1 and 0x7f0802c2. The nearby_release_, nearby_say_ and nearby_search_ names sort
	 * after "one" and before "three".
	 */
	public final static int nearby_one_bg = 0x7f0802bc;

	public final static int nearby_release_theme_hint_bg = 0x7f0802bd;

	public final static int nearby_say_default_bg = 0x7f0802be;

	public final static int nearby_say_played_bg = 0x7f0802bf;

	public final static int nearby_search_icon = 0x7f0802c0;

	public final static int nearby_three_bg = 0x7f0802c1;

	public final static int nearby_two_bg = 0x7f0802c2;

	public final static int new_comment_man = 0x7f0802c3;

	public final static int nor_call_back = 0x7f0802c4;

	public final static int nor_hi_back = 0x7f0802c5;

	public final static int nor_send_back = 0x7f0802c6;

	public final static int notification_action_background = 0x7f0802c7;

	public final static int notification_bg = 0x7f0802c8;

	public final static int notification_bg_low = 0x7f0802c9;

	public final static int notification_bg_low_normal = 0x7f0802ca;

	public final static int notification_bg_low_pressed = 0x7f0802cb;

	public final static int notification_bg_normal = 0x7f0802cc;

	public final static int notification_bg_normal_pressed = 0x7f0802cd;

	public final static int notification_frame = 0x7f0802ce;

	public final static int notification_icon_background = 0x7f0802cf;

	public final static int notification_template_icon_bg = 0x7f0802d0;

	public final static int notification_template_icon_low_bg = 0x7f0802d1;

	public final static int notification_tile_bg = 0x7f0802d2;

	public final static int notify_panel_notification_icon_bg = 0x7f0802d3;

	public final static int ntroduce_myself_shape_bg = 0x7f0802d4;

	public final static int one_key_title_bg = 0x7f0802d5;

	public final static int onkey_hello_btn_selector = 0x7f0802d6;

	public final static int online_call_back = 0x7f0802d7;

	public final static int online_call_icon = 0x7f0802d8;

	public final static int online_call_icon2 = 0x7f0802d9;

	public final static int online_dot_icon = 0x7f0802da;

	public final static int online_off_green_bg = 0x7f0802db;

	public final static int online_on_green_bg = 0x7f0802dc;

	public final static int online_on_orange_bg = 0x7f0802dd;

	public final static int online_play_comment_bg = 0x7f0802de;

	public final static int online_play_icon_comment = 0x7f0802df;

	public final static int online_play_icon_location = 0x7f0802e0;

	public final static int online_play_icon_praise = 0x7f0802e1;

	public final static int online_play_icon_praise_per = 0x7f0802e2;

	public final static int online_play_item_online_bg = 0x7f0802e3;

	public final static int online_play_item_online_desc_bg = 0x7f0802e4;

	public final static int online_play_more_dialog_bg = 0x7f0802e5;

	public final static int online_private_layer_bg = 0x7f0802e6;

	public final static int online_private_play_icon = 0x7f0802e7;

	public final static int online_private_video_icon = 0x7f0802e8;

	public final static int online_private_video_icon_praise = 0x7f0802e9;

	public final static int online_private_video_icon_praised = 0x7f0802ea;

	public final static int online_voice_back = 0x7f0802eb;

	public final static int open_bulter_selector = 0x7f0802ec;

	public final static int pair_love_icon = 0x7f0802ed;

	public final static int pair_love_text_icon = 0x7f0802ee;

	public final static int pairing_back = 0x7f0802ef;

	public final static int pairing_icon = 0x7f0802f0;

	public final static int pairing_lovegesture_ = 0x7f0802f1;

	public final static int pass_btn_press = 0x7f0802f2;

	public final static int pay_card_icon = 0x7f0802f3;

	public final static int pay_dialog_bg = 0x7f0802f4;

	public final static int pay_dialog_bg_reg = 0x7f0802f5;

	public final static int pay_dialog_left_btn_selector = 0x7f0802f6;

	public final static int pay_dialog_right_btn_selector = 0x7f0802f7;

	public final static int pay_dialog_viewpage_bg = 0x7f0802f8;

	public final static int pay_goog_icon = 0x7f0802f9;

	public final static int pay_intercept_icon_bg = 0x7f0802fa;

	public final static int pay_intercept_icon_top_bg = 0x7f0802fb;

	public final static int pay_select_default_bg = 0x7f0802fc;

	public final static int pay_select_selected_bg = 0x7f0802fd;

	public final static int pay_viewpage_dot_normal = 0x7f0802fe;

	public final static int pay_viewpage_dot_selected = 0x7f0802ff;

	/**
	 * The value rolls over from 0x7f0802ff just before to 0x7f080300 here, at k = 0x300 - 6 =
	 * 0x2fa = 762. Lower 16 bits above 0x02ff start only from this entry on.
	 */
	public final static int pay_viewpage_light_icon = 0x7f080300;

	public final static int pay_viewpage_location_icon = 0x7f080301;

	public final static int pay_viewpage_look_like_heart_icon = 0x7f080302;

	public final static int pay_viewpage_sendmsg_icon = 0x7f080303;

	public final static int pay_viewpage_voice_icon = 0x7f080304;

	public final static int pay_voice_btn = 0x7f080305;

	public final static int payeco_backimg = 0x7f080306;

	public final static int payeco_dia_bg = 0x7f080307;

	public final static int payeco_dia_left_btn = 0x7f080308;

	public final static int payeco_dia_one_btn = 0x7f080309;

	public final static int payeco_dia_right_btn = 0x7f08030a;

	public final static int payeco_edit_captchas = 0x7f08030b;

	public final static int payeco_quick_alert_cancel = 0x7f08030c;

	public final static int payeco_quick_alert_ok = 0x7f08030d;

	public final static int payeco_quick_paybtn_selector = 0x7f08030e;

	public final static int payeco_qunar_backstyle = 0x7f08030f;

	public final static int payeco_qunar_bg = 0x7f080310;

	public final static int payeco_qunar_ckb_arrow = 0x7f080311;

	public final static int payeco_qunar_ckb_clear = 0x7f080312;

	public final static int payeco_qunar_ckb_close = 0x7f080313;

	public final static int payeco_qunar_dateselector = 0x7f080314;

	public final static int payeco_qunar_digtselector = 0x7f080315;

	public final static int payeco_qunar_keyboard_nor = 0x7f080316;

	public final static int payeco_qunar_paybtn_nor = 0x7f080317;

	public final static int payeco_radiu_dialog = 0x7f080318;

	public final static int payeco_unionpay_loading = 0x7f080319;

	public final static int payeco_unionpay_small = 0x7f08031a;

	public final static int per_call_back = 0x7f08031b;

	public final static int per_hi_back = 0x7f08031c;

	public final static int per_send_back = 0x7f08031d;

	public final static int personal_letter_list_item_selector = 0x7f08031e;

	public final static int personal_letter_list_item_selector_white = 0x7f08031f;

	public final static int phone_account_icon = 0x7f080320;

	public final static int phone_pwd_icon = 0x7f080321;

	public final static int pic_dir = 0x7f080322;

	public final static int picker_down_line_bg = 0x7f080323;

	public final static int picker_up_line_bg = 0x7f080324;

	public final static int picture_default = 0x7f080325;

	public final static int picture_ico = 0x7f080326;

	public final static int picture_unselected = 0x7f080327;

	public final static int pictures_selected = 0x7f080328;

	public final static int pk_left_love_selector = 0x7f080329;

	public final static int pk_new_text_bak = 0x7f08032a;

	public final static int pk_right_love_selector = 0x7f08032b;

	public final static int play_audio_icon_click_defualt = 0x7f08032c;

	public final static int play_audio_icon_click_focus = 0x7f08032d;

	public final static int play_audio_icon_selector = 0x7f08032e;

	public final static int pop_bottom_window = 0x7f08032f;

	/**
	 * Number words again sort as text. pop_one_bg, pop_three_bg and pop_two_bg hold 0x7f080330,
	 * 0x7f080331 and 0x7f080332, so pop_two_bg is the largest of the three. pop_bottom_window
	 * sorts before all three at 0x7f08032f.
	 */
	public final static int pop_one_bg = 0x7f080330;

	public final static int pop_three_bg = 0x7f080331;

	public final static int pop_two_bg = 0x7f080332;

	public final static int popwindow_other_space = 0x7f080333;

	/**
	 * poster_vip_n = poster_vip_1 + (n - 1) for n from 1 to 5, so poster_vip_5 is 0x7f080334 + 4 =
	 * 0x7f080338. price_discount_bg directly follows at 0x7f080339.
	 */
	public final static int poster_vip_1 = 0x7f080334;

	public final static int poster_vip_2 = 0x7f080335;

	public final static int poster_vip_3 = 0x7f080336;

	public final static int poster_vip_4 = 0x7f080337;

	public final static int poster_vip_5 = 0x7f080338;

	public final static int price_discount_bg = 0x7f080339;

	public final static int private_info_title_bg = 0x7f08033a;

	public final static int pro_loding_icon = 0x7f08033b;

	public final static int probar = 0x7f08033c;

	public final static int progressbar_mini = 0x7f08033d;

	public final static int ptm_new_im = 0x7f08033e;

	public final static int pull_refresh_arrow_down = 0x7f08033f;

	public final static int pull_refresh_arrow_up = 0x7f080340;

	public final static int push = 0x7f080341;

	public final static int push_back = 0x7f080342;

	public final static int push_back_purple = 0x7f080343;

	public final static int push_charm_remind_bg = 0x7f080344;

	public final static int push_head_back = 0x7f080345;

	public final static int push_head_back_purple = 0x7f080346;

	public final static int push_super_light_bg = 0x7f080347;

	public final static int push_who_like_you_bg = 0x7f080348;

	public final static int qa_item_btn_shape = 0x7f080349;

	public final static int qa_left_im_bg = 0x7f08034a;

	public final static int qa_msg_answer_icon = 0x7f08034b;

	public final static int qinqin = 0x7f08034c;

	public final static int qm = 0x7f08034d;

	public final static int quick_reply_item_selector = 0x7f08034e;

	public final static int radio_button_checked_bg = 0x7f08034f;

	public final static int radio_button_default_bg = 0x7f080350;

	/**
	 * The radio_women_ trio mirrors the radio_men_ trio three values higher: radio_women_bg =
	 * radio_men_bg + 3 = 0x7f080351 + 3 = 0x7f080354. In both trios the bare _bg name comes first,
	 * then _default_bg and _focused_bg.
	 */
	public final static int radio_men_bg = 0x7f080351;

	public final static int radio_men_default_bg = 0x7f080352;

	public final static int radio_men_focused_bg = 0x7f080353;

	public final static int radio_women_bg = 0x7f080354;

	public final static int radio_women_default_bg = 0x7f080355;

	public final static int radio_women_focused_bg = 0x7f080356;

	public final static int rating_bar_layer = 0x7f080357;

	/**
	 * receive_voice_icon_1 to _3 are 0x7f080358 to 0x7f08035a, and send_voice_icon_1 to _3 are
	 * 0x7f080394 to 0x7f080396. Within each series icon_n is icon_1 + (n - 1). Between the series
	 * the gap is 0x394 - 0x358 = 0x3c = 60, so a send icon is its receive counterpart plus 60.
	 */
	public final static int receive_voice_icon_1 = 0x7f080358;

	public final static int receive_voice_icon_2 = 0x7f080359;

	public final static int receive_voice_icon_3 = 0x7f08035a;

	public final static int red_wrap_icon = 0x7f08035b;

	public final static int red_wrap_item_bg = 0x7f08035c;

	public final static int red_wrap_tear_icon = 0x7f08035d;

	public final static int redn_btn_bg_selector = 0x7f08035e;

	public final static int reg_page_login_btn = 0x7f08035f;

	public final static int reg_page_one_btn = 0x7f080360;

	public final static int regist_age_et_icon_focus = 0x7f080361;

	public final static int regist_age_picker_bg = 0x7f080362;

	public final static int regist_age_picker_btn_ok_bg_selector = 0x7f080363;

	public final static int regist_age_picker_selector_title_line = 0x7f080364;

	/**
	 * The up_ trio mirrors the down_ trio three values higher: regist_btn_age_picker_up_default =
	 * regist_btn_age_picker_down_default + 3 = 0x7f080365 + 3 = 0x7f080368. In each trio the forms
	 * sort as _default, _focus, _selector.
	 */
	public final static int regist_btn_age_picker_down_default = 0x7f080365;

	public final static int regist_btn_age_picker_down_focus = 0x7f080366;

	public final static int regist_btn_age_picker_down_selector = 0x7f080367;

	public final static int regist_btn_age_picker_up_default = 0x7f080368;

	public final static int regist_btn_age_picker_up_focus = 0x7f080369;

	public final static int regist_btn_age_picker_up_selector = 0x7f08036a;

	public final static int regist_btn_bg_select = 0x7f08036b;

	/**
	 * register_ names come after every regist_btn_ name: comparing "regist_" with "registe", '_'
	 * (0x5f) is lower than 'e' (0x65). So regist_btn_bg_select takes 0x7f08036b before
	 * register_bak at 0x7f08036c.
	 */
	public final static int register_bak = 0x7f08036c;

	public final static int register_bak_bg = 0x7f08036d;

	public final static int register_bak_black = 0x7f08036e;

	public final static int register_bak_blue = 0x7f08036f;

	public final static int register_bak_heibian = 0x7f080370;

	public final static int register_bak_hui_circle = 0x7f080371;

	public final static int register_bak_qianhui = 0x7f080372;

	public final static int register_bak_qianhui_circle = 0x7f080373;

	public final static int register_bak_top = 0x7f080374;

	public final static int register_bak_white = 0x7f080375;

	public final static int register_bak_yanzhengma_no = 0x7f080376;

	public final static int register_go_bg = 0x7f080377;

	public final static int remen_bang = 0x7f080378;

	public final static int remen_girl_icon = 0x7f080379;

	public final static int reply_btn_shape_select = 0x7f08037a;

	public final static int reply_selector = 0x7f08037b;

	public final static int reson_arrow = 0x7f08037c;

	public final static int right_back = 0x7f08037d;

	public final static int right_btn_back = 0x7f08037e;

	public final static int right_btn_back_fs = 0x7f08037f;

	public final static int right_love_bg_default = 0x7f080380;

	public final static int right_love_bg_press = 0x7f080381;

	public final static int right_nor = 0x7f080382;

	public final static int rotate_icon = 0x7f080383;

	public final static int round_bg = 0x7f080384;

	public final static int round_half_shadow_bg = 0x7f080385;

	public final static int round_orange_bg = 0x7f080386;

	public final static int round_pink_bg = 0x7f080387;

	public final static int round_purple_bg = 0x7f080388;

	public final static int round_shadow_bg = 0x7f080389;

	public final static int round_white_bg = 0x7f08038a;

	public final static int rounded_layout = 0x7f08038b;

	public final static int say_hello_completed_icon = 0x7f08038c;

	public final static int search_view_buttom = 0x7f08038d;

	public final static int search_view_certen = 0x7f08038e;

	public final static int search_view_top = 0x7f08038f;

	public final static int select_img_dir = 0x7f080390;

	public final static int send_btn_selector = 0x7f080391;

	public final static int send_failed = 0x7f080392;

	public final static int send_gift_button = 0x7f080393;

	public final static int send_voice_icon_1 = 0x7f080394;

	public final static int send_voice_icon_2 = 0x7f080395;

	public final static int send_voice_icon_3 = 0x7f080396;

	/**
	 * service_item_crown_one, _three and _two hold 0x7f080397, 0x7f080398 and 0x7f080399. As with
	 * the other number-word groups, text order puts two last.
	 */
	public final static int service_item_crown_one = 0x7f080397;

	public final static int service_item_crown_three = 0x7f080398;

	public final static int service_item_crown_two = 0x7f080399;

	/**
	 * set_icons_10_ sorts before every setting_ name because the '_' after "set" has a lower code
	 * than 't'. It holds 0x7f08039a, one below setting_checkbox_selector.
	 */
	public final static int set_icons_10_ = 0x7f08039a;

	public final static int setting_checkbox_selector = 0x7f08039b;

	public final static int setting_intergrity_auth_button_selector = 0x7f08039c;

	public final static int setting_reply_audio_icon_click = 0x7f08039d;

	public final static int setting_reply_audio_icon_nomal = 0x7f08039e;

	public final static int setting_reply_audio_icon_selector = 0x7f08039f;

	public final static int shape_delete_notification_bg = 0x7f0803a0;

	public final static int shape_home_draw_itme = 0x7f0803a1;

	public final static int shape_round_bg = 0x7f0803a2;

	public final static int shape_round_pre = 0x7f0803a3;

	public final static int shape_round_theme_bg = 0x7f0803a4;

	public final static int shape_tag_bg = 0x7f0803a5;

	public final static int shape_tag_select_bg = 0x7f0803a6;

	public final static int shoot_camerafre_nor = 0x7f0803a7;

	public final static int show_contact_btn_close = 0x7f0803a8;

	public final static int show_contact_msg_bg = 0x7f0803a9;

	public final static int sign_close = 0x7f0803aa;

	public final static int sign_icon = 0x7f0803ab;

	public final static int soft_icon_bg_selector = 0x7f0803ac;

	public final static int soft_icon_default = 0x7f0803ad;

	public final static int soft_icon_press = 0x7f0803ae;

	public final static int some_love_small = 0x7f0803af;

	public final static int space_base_info_item_bg = 0x7f0803b0;

	public final static int space_btn_bg_select = 0x7f0803b1;

	public final static int space_btn_like_selector = 0x7f0803b2;

	public final static int space_btn_no_like_selector = 0x7f0803b3;

	public final static int space_btn_sayhello_selector = 0x7f0803b4;

	public final static int space_btn_send_msg_selector = 0x7f0803b5;

	public final static int space_btn_super_like_selector = 0x7f0803b6;

	public final static int space_btn_voice_selector = 0x7f0803b7;

	public final static int space_close = 0x7f0803b8;

	public final static int space_close_per = 0x7f0803b9;

	public final static int space_follow_btn_bg = 0x7f0803ba;

	public final static int space_highcredit = 0x7f0803bb;

	public final static int space_icon_idcard = 0x7f0803bc;

	public final static int space_like = 0x7f0803bd;

	public final static int space_like_per = 0x7f0803be;

	public final static int space_look_default_bg = 0x7f0803bf;

	public final static int space_look_press_bg = 0x7f0803c0;

	public final static int space_midcredit = 0x7f0803c1;

	public final static int space_qa_item_bg = 0x7f0803c2;

	/**
	 * Digits sort below letters, so space_round_1 and space_round_2 (0x7f0803c3 and 0x7f0803c4)
	 * come before space_round_bg at 0x7f0803c5.
	 */
	public final static int space_round_1 = 0x7f0803c3;

	public final static int space_round_2 = 0x7f0803c4;

	public final static int space_round_bg = 0x7f0803c5;

	public final static int space_super_like = 0x7f0803c6;

	public final static int space_super_like_per = 0x7f0803c7;

	public final static int space_title_shadow = 0x7f0803c8;

	public final static int stop_audio_icon_click_default = 0x7f0803c9;

	public final static int stop_audio_icon_click_focus = 0x7f0803ca;

	public final static int stop_audio_icon_selector = 0x7f0803cb;

	public final static int stroke_theme_white_bg = 0x7f0803cc;

	public final static int suer_info_about_me = 0x7f0803cd;

	public final static int suer_info_album = 0x7f0803ce;

	public final static int suer_info_infor = 0x7f0803cf;

	public final static int suer_info_interest = 0x7f0803d0;

	public final static int suer_info_myvideos = 0x7f0803d1;

	public final static int suer_info_questions = 0x7f0803d2;

	public final static int suer_info_suo = 0x7f0803d3;

	public final static int super_light_hint_bg = 0x7f0803d4;

	public final static int super_light_hint_icon = 0x7f0803d5;

	public final static int super_like_success_icon = 0x7f0803d6;

	public final static int super_love = 0x7f0803d7;

	public final static int switchbg_dot = 0x7f0803d8;

	public final static int switchbg_gray = 0x7f0803d9;

	public final static int switchbg_pink = 0x7f0803da;

	/**
	 * tab_n_selector = tab_1_selector + (n - 1) for n from 1 to 6, so tab_6_selector is 0x7f0803db
	 * + 5 = 0x7f0803e0. Digits sort below letters, which places all six before tab_bg at
	 * 0x7f0803e1.
	 */
	public final static int tab_1_selector = 0x7f0803db;

	public final static int tab_2_selector = 0x7f0803dc;

	public final static int tab_3_selector = 0x7f0803dd;

	public final static int tab_4_selector = 0x7f0803de;

	public final static int tab_5_selector = 0x7f0803df;

	public final static int tab_6_selector = 0x7f0803e0;

	public final static int tab_bg = 0x7f0803e1;

	public final static int tab_hump_bottom = 0x7f0803e2;

	public final static int tab_hump_top = 0x7f0803e3;

	/**
	 * Default and focused forms alternate by index. tab_icon_n_default = tab_icon_1_default + 2(n
	 * - 1) for n from 1 to 6, and each index's second form is its default plus one. For n = 4:
	 * 0x7f0803e4 + 6 = 0x7f0803ea, with tab_icon_4_foucsed at 0x7f0803eb. The rule holds whichever
	 * spelling the second form uses.
	 */
	public final static int tab_icon_1_default = 0x7f0803e4;

	public final static int tab_icon_1_focused = 0x7f0803e5;

	public final static int tab_icon_2_default = 0x7f0803e6;

	public final static int tab_icon_2_focused = 0x7f0803e7;

	public final static int tab_icon_3_default = 0x7f0803e8;

	public final static int tab_icon_3_focused = 0x7f0803e9;

	public final static int tab_icon_4_default = 0x7f0803ea;

	public final static int tab_icon_4_foucsed = 0x7f0803eb;

	public final static int tab_icon_5_default = 0x7f0803ec;

	public final static int tab_icon_5_foucsed = 0x7f0803ed;

	public final static int tab_icon_6_default = 0x7f0803ee;

	public final static int tab_icon_6_focused = 0x7f0803ef;

	/**
	 * The defalut_ series (0x7f0803f0 to 0x7f0803f4) is followed directly by the foucsed_ series
	 * (0x7f0803f5 to 0x7f0803f9). For any index from 1 to 5, the foucsed_ value is the defalut_
	 * value plus 5.
	 */
	public final static int tab_icon_defalut_1 = 0x7f0803f0;

	public final static int tab_icon_defalut_2 = 0x7f0803f1;

	public final static int tab_icon_defalut_3 = 0x7f0803f2;

	public final static int tab_icon_defalut_4 = 0x7f0803f3;

	public final static int tab_icon_defalut_5 = 0x7f0803f4;

	public final static int tab_icon_foucsed_1 = 0x7f0803f5;

	public final static int tab_icon_foucsed_2 = 0x7f0803f6;

	public final static int tab_icon_foucsed_3 = 0x7f0803f7;

	public final static int tab_icon_foucsed_4 = 0x7f0803f8;

	public final static int tab_icon_foucsed_5 = 0x7f0803f9;

	public final static int tab_icon_middle_default = 0x7f0803fa;

	public final static int tab_icon_middle_focused = 0x7f0803fb;

	public final static int tab_icon_middle_selector = 0x7f0803fc;

	public final static int tab_msg_num_bg = 0x7f0803fd;

	public final static int tab_top_shadow_bg = 0x7f0803fe;

	public final static int tag_add_checkbox_selector = 0x7f0803ff;

	/**
	 * The last rollover, from 0x7f0803ff just before to 0x7f080400 here, at k = 0x400 - 6 = 0x3fa
	 * = 1018. From here on the lower 16 bits run from 0x0400 to the final 0x04b4.
	 */
	public final static int tag_back_color = 0x7f080400;

	public final static int tag_btn_bg = 0x7f080401;

	public final static int test_custom_background = 0x7f080402;

	public final static int text_color_selector = 0x7f080403;

	public final static int theme_round_bg = 0x7f080404;

	public final static int toast_bg = 0x7f080405;

	public final static int tooltip_frame_dark = 0x7f080406;

	public final static int tooltip_frame_light = 0x7f080407;

	public final static int transcribevoice_iv_bg_3 = 0x7f080408;

	public final static int transparent_change_white_bg = 0x7f080409;

	public final static int unlock_icon = 0x7f08040a;

	public final static int unread_voice_messages_icon = 0x7f08040b;

	public final static int up_commit_head = 0x7f08040c;

	/**
	 * up_commit_head at 0x7f08040c comes first, and then up_head_one, up_head_three and
	 * up_head_two take 0x7f08040d, 0x7f08040e and 0x7f08040f, following text order rather than
	 * counting order.
	 */
	public final static int up_head_one = 0x7f08040d;

	public final static int up_head_three = 0x7f08040e;

	public final static int up_head_two = 0x7f08040f;

	public final static int upload_add_icon_selector = 0x7f080410;

	public final static int upload_head_guide_head_bg = 0x7f080411;

	public final static int upload_icon_default = 0x7f080412;

	public final static int upload_icon_press = 0x7f080413;

	public final static int upload_photo_hint_bg = 0x7f080414;

	public final static int upload_photo_hint_icon = 0x7f080415;

	public final static int upload_picture_dialog_btn_down_selector = 0x7f080416;

	public final static int upload_picture_dialog_btn_up_selector = 0x7f080417;

	public final static int upload_user_icon_button = 0x7f080418;

	public final static int upload_user_icon_circle = 0x7f080419;

	public final static int upload_user_icon_close = 0x7f08041a;

	public final static int upload_user_icon_lable = 0x7f08041b;

	public final static int upload_user_icon_lable_right = 0x7f08041c;

	/**
	 * upload_user_icon_title1 to title3 are consecutive, 0x7f08041d to 0x7f08041f, so titleN is
	 * title1 + (N - 1). They come after the _lable names because 't' sorts after 'l'.
	 */
	public final static int upload_user_icon_title1 = 0x7f08041d;

	public final static int upload_user_icon_title2 = 0x7f08041e;

	public final static int upload_user_icon_title3 = 0x7f08041f;

	public final static int uploadpicture_dialog_btn_down_default = 0x7f080420;

	public final static int uploadpicture_dialog_btn_down_icon = 0x7f080421;

	public final static int uploadpicture_dialog_btn_down_press = 0x7f080422;

	public final static int uploadpicture_dialog_btn_up_default = 0x7f080423;

	public final static int uploadpicture_dialog_btn_up_icon = 0x7f080424;

	public final static int uploadpicture_dialog_btn_up_press = 0x7f080425;

	public final static int user_icon_default = 0x7f080426;

	public final static int user_info_right = 0x7f080427;

	public final static int user_sapce_info_ath_bg = 0x7f080428;

	public final static int user_sapce_info_christ = 0x7f080429;

	public final static int user_space_icon_info = 0x7f08042a;

	public final static int user_space_icon_lock = 0x7f08042b;

	public final static int user_space_icon_play = 0x7f08042c;

	public final static int user_space_info_follow = 0x7f08042d;

	public final static int user_space_tag_item_bg = 0x7f08042e;

	public final static int user_space_title_auth_bg = 0x7f08042f;

	public final static int user_space_title_gift_bg = 0x7f080430;

	public final static int user_space_title_info_bg = 0x7f080431;

	public final static int user_space_title_tag_bg = 0x7f080432;

	public final static int user_space_title_video_bg = 0x7f080433;

	/**
	 * The twelve uvv_ entries fill 0x7f080434 to 0x7f08043f (0x43f - 0x434 + 1 = 12). The first
	 * video_ name follows at 0x7f080440.
	 */
	public final static int uvv_back_btn = 0x7f080434;

	public final static int uvv_common_ic_loading_icon = 0x7f080435;

	public final static int uvv_itv_player_play = 0x7f080436;

	public final static int uvv_on_error = 0x7f080437;

	public final static int uvv_player_player_btn = 0x7f080438;

	public final static int uvv_player_scale_btn = 0x7f080439;

	public final static int uvv_progress_rotate = 0x7f08043a;

	public final static int uvv_seek_dot = 0x7f08043b;

	public final static int uvv_star_play_progress_seek = 0x7f08043c;

	public final static int uvv_star_zoom_in = 0x7f08043d;

	public final static int uvv_stop_btn = 0x7f08043e;

	public final static int uvv_volume_btn = 0x7f08043f;

	/**
	 * video_answer_nor and _pre are 0x7f080440 and 0x7f080441. The matching refuse pair is
	 * 0x7f080460 and 0x7f080461, and the switch_camera pair is 0x7f080466 and 0x7f080467. In each
	 * pair _pre is _nor plus one, but the pairs are not at a fixed distance from each other.
	 */
	public final static int video_answer_nor = 0x7f080440;

	public final static int video_answer_pre = 0x7f080441;

	public final static int video_back_bg = 0x7f080442;

	public final static int video_back_icon = 0x7f080443;

	public final static int video_back_item_bottom_bg = 0x7f080444;

	public final static int video_back_item_top_bg = 0x7f080445;

	public final static int video_bottom_bg = 0x7f080446;

	public final static int video_btn_answer_selector = 0x7f080447;

	public final static int video_btn_refuse_selector = 0x7f080448;

	public final static int video_btn_switch_camera_selector = 0x7f080449;

	public final static int video_card_age_bg = 0x7f08044a;

	public final static int video_card_age_bg_personage = 0x7f08044b;

	public final static int video_card_bottom_bg = 0x7f08044c;

	public final static int video_card_play_icon = 0x7f08044d;

	public final static int video_item_head_bg = 0x7f08044e;

	/**
	 * Two-digit suffixes break numeric order here. _1 is 0x7f08044f, _10 to _13 take 0x7f080450 to
	 * 0x7f080453, and _2 comes only at 0x7f080454. Adding n - 1 to video_load_line_1 therefore
	 * gives the right constant only for n = 1; for n = 2 it yields 0x7f080450, which is
	 * video_load_line_10.
	 */
	public final static int video_load_line_1 = 0x7f08044f;

	public final static int video_load_line_10 = 0x7f080450;

	public final static int video_load_line_11 = 0x7f080451;

	public final static int video_load_line_12 = 0x7f080452;

	public final static int video_load_line_13 = 0x7f080453;

	public final static int video_load_line_2 = 0x7f080454;

	public final static int video_load_line_3 = 0x7f080455;

	public final static int video_load_line_4 = 0x7f080456;

	public final static int video_load_line_5 = 0x7f080457;

	public final static int video_load_line_6 = 0x7f080458;

	public final static int video_load_line_7 = 0x7f080459;

	public final static int video_load_line_8 = 0x7f08045a;

	/**
	 * Highest value in the thirteen-entry series. For n from 2 to 9 the value is video_load_line_1
	 * + n + 3, so n = 9 gives 0x7f08044f + 12 = 0x7f08045b. For n from 10 to 13 it is
	 * video_load_line_1 + n - 9.
	 */
	public final static int video_load_line_9 = 0x7f08045b;

	public final static int video_loading_anim = 0x7f08045c;

	public final static int video_mute_close = 0x7f08045d;

	public final static int video_mute_open = 0x7f08045e;

	public final static int video_private_round_bg = 0x7f08045f;

	public final static int video_refuse_nor = 0x7f080460;

	public final static int video_refuse_pre = 0x7f080461;

	public final static int video_sayhello_icon = 0x7f080462;

	public final static int video_sayhelloed_icon = 0x7f080463;

	public final static int video_sendmsg_icon = 0x7f080464;

	public final static int video_space_bg = 0x7f080465;

	public final static int video_switch_camera_nor = 0x7f080466;

	public final static int video_switch_camera_pre = 0x7f080467;

	public final static int video_top_bg = 0x7f080468;

	public final static int video_video_icon = 0x7f080469;

	public final static int video_voice_icon = 0x7f08046a;

	public final static int vip_buying_bg = 0x7f08046b;

	public final static int vip_buying_new_bg = 0x7f08046c;

	public final static int vip_default = 0x7f08046d;

	public final static int vip_item_hg_icon = 0x7f08046e;

	public final static int vip_open_hint_bg = 0x7f08046f;

	public final static int vip_open_hint_icon = 0x7f080470;

	public final static int vip_renew_hint_bg = 0x7f080471;

	public final static int vip_telephone_bg = 0x7f080472;

	public final static int vip_white_icon = 0x7f080473;

	public final static int visit_vip = 0x7f080474;

	public final static int visitor_button_one_bg = 0x7f080475;

	public final static int visitor_button_two_bg = 0x7f080476;

	public final static int visitor_item_bg = 0x7f080477;

	public final static int visitors_crown_im = 0x7f080478;

	public final static int voice_back_icon = 0x7f080479;

	public final static int voice_bg_selector = 0x7f08047a;

	public final static int voice_btn_chang_bg = 0x7f08047b;

	/**
	 * voice_btn_chang_bg, voice_btn_nospeaker and voice_btn_speaker take 0x7f08047b to 0x7f08047d.
	 * The nospeaker name sorts before speaker because 'n' comes before 's'.
	 */
	public final static int voice_btn_nospeaker = 0x7f08047c;

	public final static int voice_btn_speaker = 0x7f08047d;

	public final static int voice_chat_minimize_nor = 0x7f08047e;

	public final static int voice_chat_minimize_pre = 0x7f08047f;

	public final static int voice_chat_minimize_selector = 0x7f080480;

	public final static int voice_default = 0x7f080481;

	public final static int voice_icon = 0x7f080482;

	public final static int voice_online_icon_bg = 0x7f080483;

	public final static int voice_press = 0x7f080484;

	public final static int voice_red = 0x7f080485;

	/**
	 * voice_star_full, _half and _white are consecutive, 0x7f080486 to 0x7f080488, in text order
	 * of the last word.
	 */
	public final static int voice_star_full = 0x7f080486;

	public final static int voice_star_half = 0x7f080487;

	public final static int voice_star_white = 0x7f080488;

	public final static int wait_dialog_left_btn_selector = 0x7f080489;

	public final static int wait_dialog_right_btn_selector = 0x7f08048a;

	public final static int wd_item_default_bg = 0x7f08048b;

	public final static int wd_item_selected_bg = 0x7f08048c;

	public final static int weiqu = 0x7f08048d;

	public final static int welcome_bg = 0x7f08048e;

	public final static int white_fillet_bg = 0x7f08048f;

	public final static int white_shadow_btn_bg = 0x7f080490;

	public final static int who_love_right = 0x7f080491;

	public final static int window_close = 0x7f080492;

	public final static int withdraw_bak_gray = 0x7f080493;

	public final static int write_bj = 0x7f080494;

	public final static int write_button_bg_default = 0x7f080495;

	public final static int write_button_bg_press = 0x7f080496;

	/**
	 * This one-letter name sorts after every name beginning with 'w' and before any longer name
	 * beginning with 'x'. It holds 0x7f080497, directly ahead of xiaokelian at 0x7f080498.
	 */
	public final static int x = 0x7f080497;

	public final static int xiaokelian = 0x7f080498;

	public final static int xihuan = 0x7f080499;

	public final static int yemei_close_default = 0x7f08049a;

	/**
	 * yh_boy_icon, yh_girl_icon and yh_map_icon are consecutive at 0x7f08049b to 0x7f08049d. They
	 * come after yemei_close_default because 'h' sorts after 'e'.
	 */
	public final static int yh_boy_icon = 0x7f08049b;

	public final static int yh_girl_icon = 0x7f08049c;

	public final static int yh_map_icon = 0x7f08049d;

	public final static int yihuo = 0x7f08049e;

	public final static int yome_title_icon = 0x7f08049f;

	public final static int yongbao = 0x7f0804a0;

	/**
	 * yuan_card_ entries, and then yuan_warn_age_bg, precede every yuanfen_ name because '_'
	 * (0x5f) sorts below 'f' (0x66). The yuan_card_ entries fill 0x7f0804a1 to 0x7f0804a6 and
	 * yuan_warn_age_bg is 0x7f0804a7.
	 */
	public final static int yuan_card_age_bg = 0x7f0804a1;

	public final static int yuan_card_close_bg = 0x7f0804a2;

	public final static int yuan_card_constell_bg = 0x7f0804a3;

	public final static int yuan_card_height_bg = 0x7f0804a4;

	public final static int yuan_card_look_bg = 0x7f0804a5;

	public final static int yuan_card_warn_bg = 0x7f0804a6;

	public final static int yuan_warn_age_bg = 0x7f0804a7;

	/**
	 * The eleven yuanfen_ entries fill 0x7f0804a8 to 0x7f0804b2 (0x4b2 - 0x4a8 + 1 = 11). The two
	 * sayhello names come last because "sa" sorts after every other second word used here.
	 */
	public final static int yuanfen_bottom_bg = 0x7f0804a8;

	public final static int yuanfen_default = 0x7f0804a9;

	public final static int yuanfen_green_bg = 0x7f0804aa;

	public final static int yuanfen_hi_btn = 0x7f0804ab;

	public final static int yuanfen_hot_icon = 0x7f0804ac;

	public final static int yuanfen_img_default = 0x7f0804ad;

	public final static int yuanfen_item_bg = 0x7f0804ae;

	public final static int yuanfen_item_sex_bg = 0x7f0804af;

	public final static int yuanfen_live_bg = 0x7f0804b0;

	public final static int yuanfen_sayhello_default_bg = 0x7f0804b1;

	public final static int yuanfen_sayhello_focused_bg = 0x7f0804b2;

	public final static int yuehui_add_edit_bg = 0x7f0804b3;

	/**
	 * Last entry, k = 1198: 0x7f080006 + 1198 = 0x7f080006 + 0x4ae = 0x7f0804b4, the largest value
	 * in the class. A name placed after it in character order would continue the sequence at
	 * 0x7f0804b5, still far below Integer.MAX_VALUE.
	 */
	public final static int zaijian = 0x7f0804b4;
}
