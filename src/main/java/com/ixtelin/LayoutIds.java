/*
 * Holds a fixed table of 433 named int constants whose values start at 2131492864 and rise by
 * exactly one per entry, in the ascending character order of the names, so the last entry is
 * 2131492864 + 432 = 2131493296. There are no methods, no mutable state and no required call
 * order; other code reads the fields directly by name. Every field is static final with a literal
 * initializer, so each is a compile-time constant. Each value can therefore serve as a switch case
 * label, and it is copied into any class that refers to it when that class is built.
 */
package com.ixtelin;

/**
 * The class is final, so no subclass can add or shadow entries, and it has no instance fields, so
 * all use goes through the static fields. The entries are distinct because the values step by one
 * with no repeats. A map from value back to name built over all 433 fields would therefore never
 * see a collision, and a switch that lists several of them can never hit a duplicate-label error.
 */
public final class LayoutIds {

    /**
     * First value of the sequence: every later value equals 2131492864 plus the zero-based
     * position of its name in the table. For example, about_layout is the 33rd entry, at position
     * 32, giving 2131492864 + 32 = 2131492896. Every value in the table is positive and nonzero.
     */
    public static final int aahl_dialog_alert = 2131492864;

    public static final int aahl_dialog_alert_select_dialog_item = 2131492865;

    public static final int aahl_dialog_alert_select_dialog_multichoice = 2131492866;

    public static final int aahl_dialog_alert_select_dialog_singlechoice = 2131492867;

    /**
     * The 28 names beginning abc_ run from 2131492868 to 2131492895. Within them the order follows
     * the full name, so abc_action_bar_up_container (2131492869) precedes
     * abc_action_menu_item_layout (2131492870) because b sorts before m at the first character
     * where they differ.
     */
    public static final int abc_action_bar_title_item = 2131492868;

    public static final int abc_action_bar_up_container = 2131492869;

    public static final int abc_action_menu_item_layout = 2131492870;

    public static final int abc_action_menu_layout = 2131492871;

    public static final int abc_action_mode_bar = 2131492872;

    public static final int abc_action_mode_close_item_material = 2131492873;

    public static final int abc_activity_chooser_view = 2131492874;

    public static final int abc_activity_chooser_view_list_item = 2131492875;

    public static final int abc_alert_dialog_button_bar_material = 2131492876;

    public static final int abc_alert_dialog_material = 2131492877;

    public static final int abc_alert_dialog_title_material = 2131492878;

    public static final int abc_cascading_menu_item_layout = 2131492879;

    public static final int abc_dialog_title_material = 2131492880;

    public static final int abc_expanded_menu_layout = 2131492881;

    public static final int abc_list_menu_item_checkbox = 2131492882;

    public static final int abc_list_menu_item_icon = 2131492883;

    public static final int abc_list_menu_item_layout = 2131492884;

    public static final int abc_list_menu_item_radio = 2131492885;

    public static final int abc_popup_menu_header_item_layout = 2131492886;

    public static final int abc_popup_menu_item_layout = 2131492887;

    public static final int abc_screen_content_include = 2131492888;

    public static final int abc_screen_simple = 2131492889;

    public static final int abc_screen_simple_overlay_action_mode = 2131492890;

    public static final int abc_screen_toolbar = 2131492891;

    public static final int abc_search_dropdown_item_icons_2line = 2131492892;

    public static final int abc_search_view = 2131492893;

    public static final int abc_select_dialog_material = 2131492894;

    public static final int abc_tooltip = 2131492895;

    /**
     * about_layout follows abc_tooltip because o sorts after c at the third character. Its value
     * 2131492896 is one above abc_tooltip's 2131492895, so there is no gap where one prefix group
     * ends and the next begins.
     */
    public static final int about_layout = 2131492896;

    public static final int account_list_item = 2131492897;

    public static final int account_manage_layout = 2131492898;

    public static final int action_bar_title = 2131492899;

    /**
     * The 13 activity_ names occupy 2131492900 through 2131492912. A name that is a whole prefix
     * of another comes first, as activity_call_chat (2131492900) does before
     * activity_call_chat_camera (2131492901).
     */
    public static final int activity_call_chat = 2131492900;

    public static final int activity_call_chat_camera = 2131492901;

    public static final int activity_help_feedback_layout = 2131492902;

    public static final int activity_home_drawerlayout_item = 2131492903;

    public static final int activity_match_msgbox_layout = 2131492904;

    public static final int activity_my_photo_layout = 2131492905;

    public static final int activity_online_play_details_layout = 2131492906;

    public static final int activity_perfect_information_letter = 2131492907;

    public static final int activity_register_lead = 2131492908;

    public static final int activity_video_chat_layout = 2131492909;

    public static final int activity_video_invitation = 2131492910;

    public static final int activity_voice_chat_layout = 2131492911;

    public static final int activity_voice_strategy_invite = 2131492912;

    public static final int attention_me_item = 2131492913;

    public static final int background_notification_remote_view = 2131492914;

    public static final int banner = 2131492915;

    public static final int base_clip_image_layout = 2131492916;

    public static final int birthday_dialog = 2131492917;

    public static final int browser_actions_context_menu_page = 2131492918;

    public static final int browser_actions_context_menu_row = 2131492919;

    public static final int brvah_quick_view_load_more = 2131492920;

    public static final int buy_second_level_layout = 2131492921;

    public static final int buy_service_layout = 2131492922;

    public static final int buy_service_poster_one_layout = 2131492923;

    public static final int buy_service_privilege_layout = 2131492924;

    public static final int buy_vip_meal_item = 2131492925;

    public static final int card = 2131492926;

    public static final int card_landscape_inner = 2131492927;

    public static final int card_portrait_inner = 2131492928;

    public static final int change_nick_dialog = 2131492929;

    /**
     * character_dialog (2131492930) follows change_nick_dialog (2131492929) because n sorts below
     * r at the fourth character.
     */
    public static final int character_dialog = 2131492930;

    public static final int charm_activity_layout = 2131492931;

    public static final int charm_activity_new_layout = 2131492932;

    public static final int charm_hint_vip_dialog_layout = 2131492933;

    public static final int charm_rv_item_layout = 2131492934;

    public static final int chat_float_view = 2131492935;

    public static final int check_ins_success_day_dialog_layout = 2131492936;

    public static final int check_ins_success_dialog_layout = 2131492937;

    public static final int com_facebook_activity_layout = 2131492938;

    public static final int com_facebook_device_auth_dialog_fragment = 2131492939;

    public static final int com_facebook_login_fragment = 2131492940;

    public static final int com_facebook_smart_device_dialog_fragment = 2131492941;

    public static final int com_facebook_tooltip_bubble = 2131492942;

    public static final int compelete_info_item = 2131492943;

    public static final int condition_item_line = 2131492944;

    public static final int custom_dialog = 2131492945;

    public static final int custom_layout = 2131492946;

    public static final int delete_notice_layout = 2131492947;

    /**
     * The 15 design_ names take 2131492948 to 2131492962, and the 15 dialog_ names after them take
     * 2131492963 to 2131492977. The last design_ entry and the first dialog_ entry therefore
     * differ by exactly one.
     */
    public static final int design_bottom_navigation_item = 2131492948;

    public static final int design_bottom_sheet_dialog = 2131492949;

    public static final int design_layout_snackbar = 2131492950;

    public static final int design_layout_snackbar_include = 2131492951;

    public static final int design_layout_tab_icon = 2131492952;

    public static final int design_layout_tab_text = 2131492953;

    public static final int design_menu_item_action_area = 2131492954;

    public static final int design_navigation_item = 2131492955;

    public static final int design_navigation_item_header = 2131492956;

    public static final int design_navigation_item_separator = 2131492957;

    public static final int design_navigation_item_subheader = 2131492958;

    public static final int design_navigation_menu = 2131492959;

    public static final int design_navigation_menu_item = 2131492960;

    public static final int design_text_input_end_icon = 2131492961;

    public static final int design_text_input_start_icon = 2131492962;

    public static final int dialog_button = 2131492963;

    public static final int dialog_call_end_layout = 2131492964;

    public static final int dialog_charm_pai_layout = 2131492965;

    public static final int dialog_clean_qa = 2131492966;

    public static final int dialog_head_audit_layout = 2131492967;

    public static final int dialog_head_audit_no_layout = 2131492968;

    public static final int dialog_intercept_info = 2131492969;

    public static final int dialog_item_view = 2131492970;

    public static final int dialog_onkey_hello_item = 2131492971;

    public static final int dialog_register_layout = 2131492972;

    public static final int dialog_some_love_you_layout = 2131492973;

    public static final int dialog_tag_type_list_item = 2131492974;

    public static final int dialog_tag_type_list_layout = 2131492975;

    public static final int dialog_video_card_layout = 2131492976;

    public static final int dialog_voice_chat_end_hint_layout = 2131492977;

    public static final int diamond_meal_item = 2131492978;

    /**
     * diamond_vertica_adapter_layout (2131492979) precedes diamonds_dialog_layout (2131492980)
     * because the underscore sorts before the letter s. The underscore, character code 95, ranks
     * below every lowercase letter throughout the table, and this decides many neighbouring pairs.
     */
    public static final int diamond_vertica_adapter_layout = 2131492979;

    public static final int diamonds_dialog_layout = 2131492980;

    public static final int disturb_list_item_layout_dialog = 2131492981;

    public static final int disturb_list_layout_dialog = 2131492982;

    /**
     * download_noti (2131492983) precedes download_progress_layout (2131492984) because n sorts
     * below p after the shared download_.
     */
    public static final int download_noti = 2131492983;

    public static final int download_progress_layout = 2131492984;

    public static final int each_other_love_layout = 2131492985;

    public static final int empty_layout = 2131492986;

    public static final int evaluate_gift_item = 2131492987;

    /**
     * The six exo_ entries span 2131492988 to 2131492993. exo_player_control_view precedes
     * exo_player_view because c sorts before v.
     */
    public static final int exo_list_divider = 2131492988;

    public static final int exo_playback_control_view = 2131492989;

    public static final int exo_player_control_view = 2131492990;

    public static final int exo_player_view = 2131492991;

    public static final int exo_simple_player_view = 2131492992;

    public static final int exo_track_selection_dialog = 2131492993;

    public static final int face_pic_item = 2131492994;

    public static final int float_charm_remind_view = 2131492995;

    public static final int float_hot_remind_view = 2131492996;

    public static final int float_red_wrap_view = 2131492997;

    public static final int float_remind_view = 2131492998;

    public static final int float_super_light_view = 2131492999;

    /**
     * float_super_light_view holds 2131492999 and this entry holds 2131493000, so the step of one
     * carries across the thousands boundary with no skipped or reserved numbers.
     */
    public static final int float_super_like_view = 2131493000;

    public static final int float_who_like_you_view = 2131493001;

    public static final int getui_notification = 2131493002;

    public static final int gift_activity_layout = 2131493003;

    public static final int gift_dot = 2131493004;

    public static final int gift_gridview = 2131493005;

    public static final int gift_item_gridview = 2131493006;

    public static final int gift_me_activity_layout = 2131493007;

    public static final int gift_roll_item = 2131493008;

    public static final int gift_roll_layout = 2131493009;

    public static final int gift_send_layout = 2131493010;

    public static final int gift_send_list_item = 2131493011;

    /**
     * gift_send_list_item (2131493011) precedes gifts_tab_layout (2131493012): the two names share
     * gift, and then the underscore sorts below s.
     */
    public static final int gifts_tab_layout = 2131493012;

    public static final int girl_with_draw_activity_layout = 2131493013;

    public static final int girl_with_draw_ada_item = 2131493014;

    public static final int grid_item = 2131493015;

    public static final int head_menu_item = 2131493016;

    public static final int head_menu_layout = 2131493017;

    public static final int hobbies_fragment_layout = 2131493018;

    public static final int home_banner_layout = 2131493019;

    public static final int horizontal_list_view_item_layout = 2131493020;

    public static final int hot_banner_hello_dialog = 2131493021;

    public static final int hot_banner_pay_dialog = 2131493022;

    public static final int identity_auth_layout = 2131493023;

    /**
     * image comes before image_icon_layout because a name that is a whole prefix of another sorts
     * first. image is at position 160, so its value is 2131492864 + 160 = 2131493024.
     */
    public static final int image = 2131493024;

    public static final int image_icon_layout = 2131493025;

    public static final int image_item = 2131493026;

    public static final int image_selector_layout = 2131493027;

    public static final int image_selector_prview_item_layout = 2131493028;

    public static final int image_selector_prview_layout = 2131493029;

    public static final int information_item_view = 2131493030;

    public static final int input_text_dialog_layout = 2131493031;

    public static final int insert_picture_dialog_layout = 2131493032;

    public static final int item_home_draw_layout = 2131493033;

    public static final int item_my_helpfeed_back_layout = 2131493034;

    public static final int item_sign = 2131493035;

    /**
     * itme_hot_head_layout (2131493036) comes after item_sign (2131493035) because e sorts below m
     * at the third character; names are ordered exactly as spelled.
     */
    public static final int itme_hot_head_layout = 2131493036;

    public static final int itme_hot_holderone_layout = 2131493037;

    public static final int list_dir = 2131493038;

    public static final int list_dir_item = 2131493039;

    public static final int loading_dialog_layout = 2131493040;

    public static final int login_layout = 2131493041;

    public static final int look_contact_dialog = 2131493042;

    public static final int man_upload_userportriait_dialog = 2131493043;

    public static final int map_nearby_ada_item = 2131493044;

    public static final int map_nearby_layout = 2131493045;

    public static final int map_user_dialog = 2131493046;

    public static final int map_user_tab_layout = 2131493047;

    public static final int match_msg_top_layout = 2131493048;

    public static final int match_msgbox_item_layout = 2131493049;

    public static final int me_authentication_layout = 2131493050;

    public static final int me_cut_head_layout = 2131493051;

    public static final int me_inform_ada_item = 2131493052;

    public static final int me_inform_layout = 2131493053;

    public static final int me_who_love_layout = 2131493054;

    /**
     * member_sapce_pull_black_dialog (2131493055) follows me_who_love_layout (2131493054) because,
     * after the shared me, the underscore of the earlier name sorts below m.
     */
    public static final int member_sapce_pull_black_dialog = 2131493055;

    public static final int member_space_image_prview_layout = 2131493056;

    public static final int member_space_item = 2131493057;

    /**
     * The 18 message_chat_item_ entries cover 2131493058 to 2131493075. Left and right variants of
     * the same kind sit next to each other, for example text_left at 2131493068 and text_right at
     * 2131493069.
     */
    public static final int message_chat_item_gift_right = 2131493058;

    public static final int message_chat_item_gift_text_left = 2131493059;

    public static final int message_chat_item_help_a_left = 2131493060;

    public static final int message_chat_item_help_q_right = 2131493061;

    public static final int message_chat_item_image_map = 2131493062;

    public static final int message_chat_item_image_private_left = 2131493063;

    public static final int message_chat_item_image_right = 2131493064;

    public static final int message_chat_item_image_text_left = 2131493065;

    public static final int message_chat_item_match_card = 2131493066;

    public static final int message_chat_item_red_wrap_msg = 2131493067;

    public static final int message_chat_item_text_left = 2131493068;

    public static final int message_chat_item_text_right = 2131493069;

    public static final int message_chat_item_video_back_left = 2131493070;

    public static final int message_chat_item_video_cancel = 2131493071;

    public static final int message_chat_item_voice_back_left = 2131493072;

    public static final int message_chat_item_voice_back_right = 2131493073;

    public static final int message_chat_item_voice_left = 2131493074;

    public static final int message_chat_item_voice_right = 2131493075;

    public static final int message_content_distance_layout = 2131493076;

    public static final int message_content_layout = 2131493077;

    public static final int message_content_list_layout = 2131493078;

    public static final int message_qa_answer_list_header_view = 2131493079;

    public static final int message_qa_layout = 2131493080;

    public static final int message_qa_list_header_view = 2131493081;

    public static final int message_user_recommend_item = 2131493082;

    public static final int modal = 2131493083;

    public static final int modal_portrait_inner = 2131493084;

    public static final int msg_del_dialog = 2131493085;

    public static final int msg_recommend_item = 2131493086;

    /**
     * The 28 mtrl_ entries span 2131493087 to 2131493114. Inside them, mtrl_calendar_day_of_week
     * (2131493094) sorts before mtrl_calendar_days_of_week (2131493095) because the underscore
     * ranks below s.
     */
    public static final int mtrl_alert_dialog = 2131493087;

    public static final int mtrl_alert_dialog_actions = 2131493088;

    public static final int mtrl_alert_dialog_title = 2131493089;

    public static final int mtrl_alert_select_dialog_item = 2131493090;

    public static final int mtrl_alert_select_dialog_multichoice = 2131493091;

    public static final int mtrl_alert_select_dialog_singlechoice = 2131493092;

    public static final int mtrl_calendar_day = 2131493093;

    public static final int mtrl_calendar_day_of_week = 2131493094;

    public static final int mtrl_calendar_days_of_week = 2131493095;

    public static final int mtrl_calendar_horizontal = 2131493096;

    public static final int mtrl_calendar_month = 2131493097;

    public static final int mtrl_calendar_month_labeled = 2131493098;

    public static final int mtrl_calendar_month_navigation = 2131493099;

    public static final int mtrl_calendar_months = 2131493100;

    public static final int mtrl_calendar_vertical = 2131493101;

    public static final int mtrl_calendar_year = 2131493102;

    public static final int mtrl_layout_snackbar = 2131493103;

    public static final int mtrl_layout_snackbar_include = 2131493104;

    public static final int mtrl_picker_actions = 2131493105;

    public static final int mtrl_picker_dialog = 2131493106;

    public static final int mtrl_picker_fullscreen = 2131493107;

    public static final int mtrl_picker_header_dialog = 2131493108;

    public static final int mtrl_picker_header_fullscreen = 2131493109;

    public static final int mtrl_picker_header_selection_text = 2131493110;

    public static final int mtrl_picker_header_title_text = 2131493111;

    public static final int mtrl_picker_header_toggle = 2131493112;

    public static final int mtrl_picker_text_input_date = 2131493113;

    public static final int mtrl_picker_text_input_date_range = 2131493114;

    /**
     * The my_ entries begin at 2131493115, one above the last mtrl_ value 2131493114, because y
     * sorts above t at the second character.
     */
    public static final int my_check_ins_ada_item = 2131493115;

    public static final int my_diamond_layout = 2131493116;

    public static final int my_diamond_vertical_layout = 2131493117;

    public static final int my_photo_item = 2131493118;

    public static final int my_qa_item = 2131493119;

    public static final int my_questions_title = 2131493120;

    public static final int my_space_card_menu_layout = 2131493121;

    public static final int my_space_lately_vist_layout = 2131493122;

    public static final int my_space_meun_body_layout = 2131493123;

    public static final int my_space_v2_body_layout = 2131493124;

    public static final int my_space_v2_new_layout = 2131493125;

    public static final int nearby_box_layout = 2131493126;

    public static final int nearby_fragment_layout = 2131493127;

    public static final int nearby_person_layout = 2131493128;

    public static final int nearby_person_list_item = 2131493129;

    public static final int nearby_release_theme_tag_item = 2131493130;

    public static final int nearby_release_theme_uploadimg_item = 2131493131;

    public static final int nearby_tab_layout = 2131493132;

    public static final int new_age_picker_dialog_layout = 2131493133;

    public static final int new_home_layout = 2131493134;

    public static final int not_more_footer_layout = 2131493135;

    /**
     * not_more_footer_layout (2131493135) sits just before the 18 notification_ entries, which run
     * from 2131493136 to 2131493153, because after not the underscore sorts below i.
     */
    public static final int notification_action = 2131493136;

    public static final int notification_action_tombstone = 2131493137;

    public static final int notification_dialog_layout = 2131493138;

    public static final int notification_item_layout = 2131493139;

    public static final int notification_layout = 2131493140;

    public static final int notification_media_action = 2131493141;

    public static final int notification_media_cancel_action = 2131493142;

    public static final int notification_template_big_media = 2131493143;

    public static final int notification_template_big_media_custom = 2131493144;

    public static final int notification_template_big_media_narrow = 2131493145;

    public static final int notification_template_big_media_narrow_custom = 2131493146;

    public static final int notification_template_custom_big = 2131493147;

    public static final int notification_template_icon_group = 2131493148;

    public static final int notification_template_lines_media = 2131493149;

    public static final int notification_template_media = 2131493150;

    public static final int notification_template_media_custom = 2131493151;

    public static final int notification_template_part_chronometer = 2131493152;

    public static final int notification_template_part_time = 2131493153;

    public static final int number_picker_with_selector_wheel = 2131493154;

    public static final int online_play_comment_item_layout = 2131493155;

    public static final int online_play_comment_title_layout = 2131493156;

    public static final int online_play_fragment_layout = 2131493157;

    public static final int online_play_image_item_layout = 2131493158;

    public static final int online_play_item_layout = 2131493159;

    public static final int online_play_more_hint_dialog = 2131493160;

    public static final int online_play_tab_layout = 2131493161;

    public static final int online_play_tag_item = 2131493162;

    public static final int online_private_layout = 2131493163;

    public static final int online_private_video_activity_layout = 2131493164;

    public static final int online_private_video_item = 2131493165;

    public static final int pairing_little_helper_ada_item = 2131493166;

    public static final int pairing_little_helper_layout = 2131493167;

    /**
     * The nine pay_dialog_viewpage_ entries run from 2131493168 to 2131493176. The numbered
     * suffixes 1 to 4 come before light, location and the rest because digits sort below letters.
     * Single-digit suffixes keep numeric order only while no suffix reaches two digits, since 10
     * would sort between 1 and 2.
     */
    public static final int pay_dialog_viewpage_1 = 2131493168;

    public static final int pay_dialog_viewpage_2 = 2131493169;

    public static final int pay_dialog_viewpage_3 = 2131493170;

    public static final int pay_dialog_viewpage_4 = 2131493171;

    public static final int pay_dialog_viewpage_light = 2131493172;

    public static final int pay_dialog_viewpage_location = 2131493173;

    public static final int pay_dialog_viewpage_look_like = 2131493174;

    public static final int pay_dialog_viewpage_send_msg = 2131493175;

    public static final int pay_dialog_viewpage_voice = 2131493176;

    public static final int pay_intercept_hint_dialog = 2131493177;

    public static final int pay_result = 2131493178;

    public static final int pay_select_dialog = 2131493179;

    public static final int pay_viewpage_dot = 2131493180;

    public static final int pay_web_view_layout = 2131493181;

    /**
     * payeco_plugin_wait_dialog (2131493182) follows pay_web_view_layout (2131493181) rather than
     * sitting among the earlier pay entries, because every pay_ name sorts below any paye name at
     * the fourth character.
     */
    public static final int payeco_plugin_wait_dialog = 2131493182;

    public static final int permission_hint_dialog = 2131493183;

    public static final int personal_letter_dialog_layout = 2131493184;

    public static final int personal_letter_filter_dialog_layout = 2131493185;

    public static final int personal_letter_list_item_receive_chat_message_layout = 2131493186;

    public static final int personal_letter_tab_layout = 2131493187;

    public static final int phone_login_layout = 2131493188;

    public static final int phone_verification_payed_layout = 2131493189;

    public static final int pk_new_layout = 2131493190;

    /**
     * pop_visit_layout (2131493191) precedes popup_top_msg_layout (2131493192), and
     * popup_video_layout (2131493193) precedes popwindow_top_view (2131493194), because the
     * underscore ranks below u and u ranks below w.
     */
    public static final int pop_visit_layout = 2131493191;

    public static final int popup_top_msg_layout = 2131493192;

    public static final int popup_video_layout = 2131493193;

    public static final int popwindow_top_view = 2131493194;

    public static final int private_info_dialog = 2131493195;

    public static final int private_info_item = 2131493196;

    public static final int private_info_title = 2131493197;

    public static final int pull_refresh_footer = 2131493198;

    public static final int pull_refresh_header = 2131493199;

    public static final int qa_main_list_item = 2131493200;

    public static final int quick_reply_layout = 2131493201;

    public static final int ratingbar_view = 2131493202;

    public static final int real_name_identification = 2131493203;

    public static final int recall_back_hint_dialog = 2131493204;

    public static final int record_voice_dialog_layout = 2131493205;

    public static final int red_wrap_activity_layout = 2131493206;

    public static final int red_wrap_get_dialog = 2131493207;

    public static final int red_wrap_item_layout = 2131493208;

    public static final int register_v2_layout = 2131493209;

    public static final int report_dialog = 2131493210;

    public static final int report_prompt_dialog = 2131493211;

    /**
     * Each item and layout pair stands together, for example roll_buy_service_item at 2131493212
     * and then roll_buy_service_layout at 2131493213, because i sorts below l. The same holds for
     * the tel_fee and video_play pairs that follow.
     */
    public static final int roll_buy_service_item = 2131493212;

    public static final int roll_buy_service_layout = 2131493213;

    public static final int roll_tel_fee_item = 2131493214;

    public static final int roll_tel_fee_layout = 2131493215;

    public static final int roll_video_play_item = 2131493216;

    public static final int roll_video_play_layout = 2131493217;

    public static final int save_item_layout = 2131493218;

    public static final int say_hello_button = 2131493219;

    public static final int search_fragment_layout = 2131493220;

    public static final int search_list_item = 2131493221;

    public static final int search_top_head_view = 2131493222;

    public static final int select_dialog_item_material = 2131493223;

    public static final int select_dialog_multichoice_material = 2131493224;

    public static final int select_dialog_singlechoice_material = 2131493225;

    public static final int service_vip_item = 2131493226;

    public static final int setting_layout = 2131493227;

    public static final int setting_user_info_layout = 2131493228;

    public static final int show_contact_dialog = 2131493229;

    public static final int smiley_gridview = 2131493230;

    public static final int space_image_item = 2131493231;

    public static final int space_photo_item = 2131493232;

    /**
     * srl_classics_footer (2131493233) precedes srl_classics_header (2131493234) because f sorts
     * below h.
     */
    public static final int srl_classics_footer = 2131493233;

    public static final int srl_classics_header = 2131493234;

    public static final int super_light_hint_dialog = 2131493235;

    public static final int super_like_match_dialog = 2131493236;

    public static final int support_simple_spinner_dropdown_item = 2131493237;

    public static final int tab_item_layout = 2131493238;

    public static final int tab_layout = 2131493239;

    /**
     * The eight test_ entries span 2131493240 to 2131493247, and five text_view_ entries follow at
     * 2131493248 to 2131493252. Among the latter, text_view_with_theme_line_height precedes
     * text_view_without_line_height because the underscore ranks below o.
     */
    public static final int test_action_chip = 2131493240;

    public static final int test_all_tool_layout = 2131493241;

    public static final int test_design_checkbox = 2131493242;

    public static final int test_reflow_chipgroup = 2131493243;

    public static final int test_toolbar = 2131493244;

    public static final int test_toolbar_custom_background = 2131493245;

    public static final int test_toolbar_elevation = 2131493246;

    public static final int test_toolbar_surface = 2131493247;

    public static final int text_view_with_line_height_from_appearance = 2131493248;

    public static final int text_view_with_line_height_from_layout = 2131493249;

    public static final int text_view_with_line_height_from_style = 2131493250;

    public static final int text_view_with_theme_line_height = 2131493251;

    public static final int text_view_without_line_height = 2131493252;

    public static final int topic_list_activity_layout = 2131493253;

    public static final int topic_list_item_layout = 2131493254;

    public static final int up_load_user_image_layout = 2131493255;

    public static final int up_load_woman_voice_layout = 2131493256;

    public static final int upload_head_guide_dialog = 2131493257;

    public static final int upload_photo_hint_dialog = 2131493258;

    public static final int user_space_gift_item = 2131493259;

    public static final int user_space_images_item_layout = 2131493260;

    public static final int user_space_info_layout = 2131493261;

    public static final int user_space_tag_item = 2131493262;

    public static final int user_space_video_item = 2131493263;

    public static final int uvv_on_error_layout = 2131493264;

    public static final int uvv_on_loading_layout = 2131493265;

    public static final int uvv_player_controller = 2131493266;

    /**
     * vdieo_wait_dialog (2131493267) comes before video_activity_layout (2131493268) as written,
     * because d sorts below i at the second character.
     */
    public static final int vdieo_wait_dialog = 2131493267;

    public static final int video_activity_layout = 2131493268;

    public static final int video_play_fragment_layout = 2131493269;

    public static final int video_play_item_layout = 2131493270;

    public static final int video_slide_hint_dialog = 2131493271;

    public static final int view_null = 2131493272;

    public static final int viewpage_member_space_item = 2131493273;

    public static final int vip_open_hint_dialog = 2131493274;

    public static final int vip_renew_hint_dialog = 2131493275;

    public static final int visitor_item = 2131493276;

    /**
     * visitor_item_v2 (2131493277) follows its prefix visitor_item (2131493276) and precedes
     * visitor_me (2131493278), because the names part at i versus m.
     */
    public static final int visitor_item_v2 = 2131493277;

    public static final int visitor_me = 2131493278;

    public static final int visitor_me_v2 = 2131493279;

    public static final int voice_chat_sure_dialog = 2131493280;

    public static final int voice_diamond_item_layout = 2131493281;

    public static final int voice_diamond_lack_dialog = 2131493282;

    public static final int voice_on_line_item = 2131493283;

    public static final int voice_on_line_layout = 2131493284;

    public static final int voice_recording_dialog = 2131493285;

    /**
     * web_view_layout (2131493286) and web_view_new_layout (2131493287) part at l versus n after
     * the shared web_view_, which fixes their order.
     */
    public static final int web_view_layout = 2131493286;

    public static final int web_view_new_layout = 2131493287;

    public static final int welcome_layout = 2131493288;

    public static final int who_lov_me_rv_item = 2131493289;

    public static final int window_activity = 2131493290;

    public static final int window_top_activity = 2131493291;

    public static final int woman_upload_userportriait_dialog = 2131493292;

    /**
     * The last four entries share the yuanfen_ prefix and end the table at position 432, so the
     * table holds 433 constants. The top value leaves 2147483647 - 2131493296 = 15990351 before
     * the int maximum, so up to that many further consecutive values fit without overflow.
     */
    public static final int yuanfen_grid_layout = 2131493293;

    public static final int yuanfen_grid_three_item = 2131493294;

    public static final int yuanfen_hot_banner_item = 2131493295;

    /**
     * A new name added in its sorted place, with the step of one kept, would raise this value and
     * every later one by one. Because each value is copied into referring classes when they are
     * built, any such class not rebuilt would keep the old numbers, which would then belong to
     * different names.
     */
    public static final int yuanfen_hot_banner_layout = 2131493296;

}
