/*
 * Defines a fixed table of named int identifiers as static final fields of one final class, with
 * no methods and no logic beyond a static initializer. Fields that carry their literal in the
 * declaration are compile-time constants, so their values are substituted wherever other classes
 * use them. The remaining fields are declared blank and assigned in the static block, so callers
 * read them from this class at run time, and the first such read runs class initialization. Values
 * rise down the list, which follows the character order of the names: upper-case before
 * lower-case, and digits compared as text.
 */
package com.base;

/**
 * Declared final, so no subclass can be made; callers only ever read static fields, for example
 * ViewIds.title.
 */
public final class ViewIds {
  /**
   * Upper-case names come first because every capital letter sorts before any lower-case one;
   * BOTTOM_END, at 2131296257, holds the smallest value in the table.
   */
  public static final int BOTTOM_END = 2131296257;
  public static final int BOTTOM_START = 2131296258;
  public static final int BaseQuickAdapter_databinding_support = 2131296259;
  public static final int BaseQuickAdapter_dragging_support = 2131296260;
  public static final int BaseQuickAdapter_swiping_support = 2131296261;
  public static final int BaseQuickAdapter_viewholder_support = 2131296262;
  /**
   * Numbers are not contiguous: BaseQuickAdapter_viewholder_support ends at 2131296262 and
   * FixedBehind takes 2131296265, so 2131296263 and 2131296264 belong to no field here, and a
   * value between two neighbours need not name anything.
   */
  public static final int FixedBehind = 2131296265;
  public static final int FixedFront = 2131296266;
  public static final int MatchLayout = 2131296268;
  public static final int Scale = 2131296271;
  public static final int TOP_END = 2131296272;
  public static final int TOP_START = 2131296273;
  public static final int Translate = 2131296274;
  public static final int aahl_dialog_button_left = 2131296276;
  public static final int aahl_dialog_button_middle = 2131296277;
  public static final int aahl_dialog_button_right = 2131296278;
  public static final int aahl_dialog_imageview_close_icon = 2131296279;
  public static final int aahl_dialog_imageview_title_icon = 2131296280;
  public static final int aahl_dialog_linearlayout_bottom = 2131296281;
  public static final int aahl_dialog_linearlayout_middle = 2131296282;
  public static final int aahl_dialog_linearlayout_top = 2131296283;
  public static final int aahl_dialog_listview_middle = 2131296284;
  public static final int aahl_dialog_textview_middle = 2131296285;
  public static final int aahl_dialog_textview_title = 2131296286;
  public static final int aahl_dialog_view_divider = 2131296287;
  public static final int accessibility_action_clickable_span = 2131296290;
  /**
   * The 32 fields accessibility_custom_action_0 to _31 are ordered as text, not as numbers, so _10
   * directly follows _1. Adding an index to _0 picks the wrong field: 2131296291 + 2 = 2131296293,
   * which is _10, while _2 is 2131296303.
   */
  public static final int accessibility_custom_action_0 = 2131296291;
  public static final int accessibility_custom_action_1 = 2131296292;
  public static final int accessibility_custom_action_10 = 2131296293;
  public static final int accessibility_custom_action_11 = 2131296294;
  public static final int accessibility_custom_action_12 = 2131296295;
  public static final int accessibility_custom_action_13 = 2131296296;
  public static final int accessibility_custom_action_14 = 2131296297;
  public static final int accessibility_custom_action_15 = 2131296298;
  public static final int accessibility_custom_action_16 = 2131296299;
  public static final int accessibility_custom_action_17 = 2131296300;
  public static final int accessibility_custom_action_18 = 2131296301;
  public static final int accessibility_custom_action_19 = 2131296302;
  /**
   * The text order shows again here: after _19 at 2131296302 comes _2, and later _3 at 2131296314
   * sits between _29 and _30.
   */
  public static final int accessibility_custom_action_2 = 2131296303;
  public static final int accessibility_custom_action_20 = 2131296304;
  public static final int accessibility_custom_action_21 = 2131296305;
  public static final int accessibility_custom_action_22 = 2131296306;
  public static final int accessibility_custom_action_23 = 2131296307;
  public static final int accessibility_custom_action_24 = 2131296308;
  public static final int accessibility_custom_action_25 = 2131296309;
  public static final int accessibility_custom_action_26 = 2131296310;
  public static final int accessibility_custom_action_27 = 2131296311;
  public static final int accessibility_custom_action_28 = 2131296312;
  public static final int accessibility_custom_action_29 = 2131296313;
  public static final int accessibility_custom_action_3 = 2131296314;
  public static final int accessibility_custom_action_30 = 2131296315;
  public static final int accessibility_custom_action_31 = 2131296316;
  public static final int accessibility_custom_action_4 = 2131296317;
  public static final int accessibility_custom_action_5 = 2131296318;
  public static final int accessibility_custom_action_6 = 2131296319;
  public static final int accessibility_custom_action_7 = 2131296320;
  public static final int accessibility_custom_action_8 = 2131296321;
  public static final int accessibility_custom_action_9 = 2131296322;
  /**
   * Another gap follows the accessibility group, with _9 at 2131296322 and action0 at 2131296330.
   */
  public static final int action0 = 2131296330;
  public static final int action_bar = 2131296331;
  public static final int action_bar_activity_content = 2131296332;
  public static final int action_bar_container = 2131296333;
  public static final int action_bar_root = 2131296335;
  public static final int action_bar_spinner = 2131296336;
  public static final int action_bar_subtitle = 2131296337;
  public static final int action_bar_title = 2131296338;
  public static final int action_container = 2131296339;
  public static final int action_context_bar = 2131296340;
  public static final int action_divider = 2131296341;
  public static final int action_image = 2131296342;
  public static final int action_menu_divider = 2131296343;
  public static final int action_menu_presenter = 2131296344;
  public static final int action_mode_bar = 2131296345;
  public static final int action_mode_bar_stub = 2131296346;
  public static final int action_mode_close_button = 2131296347;
  public static final int action_text = 2131296348;
  public static final int actions = 2131296349;
  public static final int activity_chooser_view_content = 2131296350;
  public static final int add = 2131296352;
  public static final int alertTitle = 2131296357;
  public static final int async = 2131296360;
  public static final int auto = 2131296362;
  /**
   * This is the first blank final. With no initializer it is not a constant variable, and it gets
   * 2131296378 in the static block. That value falls between auto (2131296362) and blocking
   * (2131296379), so both kinds of field share one ascending sequence.
   */
  public static final int bg_layout;
  public static final int blocking = 2131296379;
  public static final int bottom = 2131296386;
  /**
   * btn_dir_choose, btn_left, btn_left_2 and btn_right take 2131296397, 2131296398, 2131296399 and
   * 2131296413. Because they are not compile-time constants, none can be a case label in a switch
   * statement, while an initialized field such as buttonPanel can.
   */
  public static final int btn_dir_choose;
  public static final int btn_left;
  public static final int btn_left_2;
  public static final int btn_right;
  public static final int buttonPanel = 2131296423;
  public static final int button_layout;
  public static final int cancel_action = 2131296428;
  public static final int cancel_button = 2131296429;
  public static final int center = 2131296437;
  public static final int checkbox = 2131296448;
  public static final int checkbox_item = 2131296449;
  public static final int checked = 2131296450;
  public static final int chip = 2131296452;
  public static final int chip_group = 2131296453;
  public static final int chronometer = 2131296454;
  public static final int clear_text = 2131296456;
  /**
   * A blank final reads as 0 only if code running inside this class's own static initialization
   * touches it before its assignment, and nothing here does so. A read from any other class first
   * completes initialization and sees 2131296458.
   */
  public static final int clip_image_action_bar_fragment;
  public static final int confirm_button = 2131296472;
  public static final int container = 2131296474;
  public static final int content = 2131296475;
  public static final int contentPanel = 2131296476;
  public static final int coordinator = 2131296479;
  public static final int custom = 2131296480;
  public static final int customPanel = 2131296481;
  public static final int cut = 2131296482;
  public static final int date_picker_actions = 2131296484;
  public static final int decor_content_parent = 2131296485;
  public static final int default_activity_button = 2131296486;
  /**
   * A new value assigned in the static block reaches callers without recompiling them. A new
   * literal on an initialized field such as design_bottom_sheet reaches callers only after they
   * are recompiled, because the old number was substituted at each use.
   */
  public static final int delete_img;
  public static final int design_bottom_sheet = 2131296491;
  public static final int design_menu_item_action_area = 2131296492;
  public static final int design_menu_item_action_area_stub = 2131296493;
  public static final int design_menu_item_text = 2131296494;
  public static final int design_navigation_view = 2131296495;
  public static final int dialog_button = 2131296499;
  /**
   * dialog_desc, dialog_message, dialog_msg_icon, dialog_title and dialog_title_divider are blank
   * finals, yet dialog_button and dialog_msg_scroll among them are constants. The two styles are
   * mixed in name order, so a field's style cannot be inferred from its neighbours.
   */
  public static final int dialog_desc;
  public static final int dialog_message;
  public static final int dialog_msg_icon;
  public static final int dialog_msg_scroll = 2131296505;
  public static final int dialog_title;
  public static final int dialog_title_divider;
  public static final int dropdown_menu = 2131296522;
  public static final int edit_query = 2131296531;
  public static final int end = 2131296537;
  public static final int end_padder = 2131296538;
  public static final int expand_activities_button = 2131296576;
  public static final int expanded_menu = 2131296579;
  public static final int fade = 2131296581;
  public static final int fill = 2131296588;
  public static final int filled = 2131296592;
  public static final int filter_chip = 2131296593;
  public static final int fixed = 2131296598;
  public static final int footer_arrow = 2131296603;
  /**
   * footer_hint_text (2131296604) and footer_progressbar (2131296606) sit between the constants
   * footer_arrow (2131296603) and forever (2131296607), leaving 2131296605 unused.
   */
  public static final int footer_hint_text;
  public static final int footer_progressbar;
  public static final int forever = 2131296607;
  public static final int ghost_view = 2131296612;
  public static final int ghost_view_holder = 2131296613;
  public static final int group_divider = 2131296632;
  /**
   * The five fields from header_arrow to header_progressbar get the consecutive values 2131296638
   * to 2131296642 in the static block, and the constant header_text_layout follows at 2131296643.
   * Each number is written out, so renaming or moving a declaration changes no value.
   */
  public static final int header_arrow;
  public static final int header_content;
  public static final int header_hint_text;
  public static final int header_hint_time;
  public static final int header_progressbar;
  public static final int header_text_layout = 2131296643;
  public static final int home = 2131296653;
  public static final int icon = 2131296672;
  public static final int icon_group = 2131296673;
  /**
   * Of these eleven id_ blank finals, the first ten run from 2131296677 to 2131296686 in name
   * order; id_clipImageLayout precedes id_dir_item_count because 'c' sorts before 'd'.
   * id_total_count then jumps to 2131296693.
   */
  public static final int id_bottom_ly;
  public static final int id_choose_dir;
  public static final int id_clipImageLayout;
  public static final int id_dir_item_count;
  public static final int id_dir_item_image;
  public static final int id_dir_item_name;
  public static final int id_gridView;
  public static final int id_item_image;
  public static final int id_item_select;
  public static final int id_list_dir;
  public static final int id_total_count;
  public static final int image = 2131296700;
  /**
   * image is a constant at 2131296700, while image_progress, image_selector_action_bar_fragment
   * and image_view are blank finals at 2131296704, 2131296706 and 2131296707. Because values rise
   * strictly down the list, no two fields share a number, and a lookup by value finds at most one
   * name.
   */
  public static final int image_progress;
  public static final int image_selector_action_bar_fragment;
  public static final int image_view;
  public static final int info = 2131296778;
  public static final int italic = 2131296788;
  public static final int item_touch_helper_previous_elevation = 2131296796;
  /**
   * iv_loading at 2131296841 and iv_right at 2131296915 lie in a wide stretch that runs up to
   * labeled at 2131296971, and no field holds the numbers between them.
   */
  public static final int iv_loading;
  public static final int iv_right;
  public static final int labeled = 2131296971;
  public static final int largeLabel = 2131296973;
  public static final int left = 2131296976;
  public static final int line1 = 2131296995;
  public static final int line3 = 2131296996;
  public static final int listMode = 2131296999;
  public static final int list_item = 2131297000;
  public static final int load_more_load_complete_view = 2131297095;
  public static final int load_more_load_end_view = 2131297096;
  public static final int load_more_load_fail_view = 2131297097;
  public static final int load_more_loading_view = 2131297098;
  /**
   * loading_dialog_complete, loading_dialog_progressBar and loading_message are read at run time,
   * while their neighbours loading_progress (2131297105) and loading_text (2131297106) are
   * substituted as constants.
   */
  public static final int loading_dialog_complete;
  public static final int loading_dialog_progressBar;
  public static final int loading_message;
  public static final int loading_progress = 2131297105;
  public static final int loading_text = 2131297106;
  public static final int local_picture = 2131297107;
  public static final int masked = 2131297129;
  public static final int media_actions = 2131297131;
  public static final int message = 2131297135;
  public static final int mini = 2131297162;
  public static final int month_grid = 2131297167;
  public static final int month_navigation_bar = 2131297168;
  public static final int month_navigation_fragment_toggle = 2131297169;
  public static final int month_navigation_next = 2131297170;
  public static final int month_navigation_previous = 2131297171;
  public static final int month_title = 2131297172;
  public static final int mtrl_calendar_day_selector_frame = 2131297180;
  public static final int mtrl_calendar_days_of_week = 2131297181;
  public static final int mtrl_calendar_frame = 2131297182;
  public static final int mtrl_calendar_main_pane = 2131297183;
  public static final int mtrl_calendar_months = 2131297184;
  public static final int mtrl_calendar_selection_frame = 2131297185;
  public static final int mtrl_calendar_text_input_frame = 2131297186;
  public static final int mtrl_calendar_year_selector_frame = 2131297187;
  public static final int mtrl_card_checked_layer_id = 2131297188;
  public static final int mtrl_child_content_container = 2131297189;
  public static final int mtrl_internal_children_alpha_tag = 2131297190;
  public static final int mtrl_picker_fullscreen = 2131297191;
  public static final int mtrl_picker_header = 2131297192;
  public static final int mtrl_picker_header_selection_text = 2131297193;
  public static final int mtrl_picker_header_title_and_selection = 2131297194;
  public static final int mtrl_picker_header_toggle = 2131297195;
  public static final int mtrl_picker_text_input_date = 2131297196;
  public static final int mtrl_picker_text_input_range_end = 2131297197;
  public static final int mtrl_picker_text_input_range_start = 2131297198;
  public static final int mtrl_picker_title_text = 2131297199;
  public static final int multiply = 2131297200;
  public static final int navigation_header_container = 2131297226;
  public static final int none = 2131297235;
  public static final int normal = 2131297236;
  public static final int notif_relayout = 2131297237;
  public static final int notification_background = 2131297242;
  public static final int notification_main_column = 2131297243;
  public static final int notification_main_column_container = 2131297244;
  public static final int off = 2131297265;
  public static final int on = 2131297266;
  public static final int outline = 2131297278;
  /**
   * pager, at 2131297281, falls between the constants outline (2131297278) and parallax
   * (2131297282).
   */
  public static final int pager;
  public static final int parallax = 2131297282;
  public static final int parentPanel = 2131297284;
  public static final int parent_matrix = 2131297285;
  public static final int password_toggle = 2131297287;
  /**
   * picture_head gets 2131297293, just below the constant pin at 2131297294.
   */
  public static final int picture_head;
  public static final int pin = 2131297294;
  public static final int progress_circular = 2131297303;
  public static final int progress_horizontal = 2131297304;
  public static final int radio = 2131297309;
  public static final int radiobutton_item = 2131297310;
  public static final int right = 2131297341;
  public static final int right_icon = 2131297344;
  public static final int right_side = 2131297345;
  public static final int rounded = 2131297363;
  public static final int save_non_transition_alpha = 2131297447;
  public static final int save_overlay_view = 2131297448;
  public static final int scale = 2131297451;
  public static final int screen = 2131297453;
  public static final int scrollIndicatorDown = 2131297455;
  public static final int scrollIndicatorUp = 2131297456;
  public static final int scrollView = 2131297457;
  public static final int scrollable = 2131297462;
  public static final int search_badge = 2131297463;
  public static final int search_bar = 2131297464;
  public static final int search_button = 2131297465;
  public static final int search_close_btn = 2131297466;
  public static final int search_edit_frame = 2131297467;
  public static final int search_go_btn = 2131297470;
  public static final int search_mag_icon = 2131297483;
  public static final int search_plate = 2131297484;
  public static final int search_src_text = 2131297485;
  public static final int search_voice_btn = 2131297486;
  public static final int select_dialog_listview = 2131297489;
  public static final int selected = 2131297490;
  public static final int shortcut = 2131297505;
  public static final int slide = 2131297512;
  public static final int smallLabel = 2131297514;
  public static final int snackbar_action = 2131297517;
  public static final int snackbar_text = 2131297518;
  public static final int spacer = 2131297522;
  public static final int split_action_bar = 2131297523;
  public static final int src_atop = 2131297530;
  public static final int src_in = 2131297531;
  public static final int src_over = 2131297532;
  public static final int srl_classics_arrow = 2131297533;
  public static final int srl_classics_center = 2131297534;
  public static final int srl_classics_progress = 2131297535;
  public static final int srl_classics_title = 2131297536;
  public static final int srl_classics_update = 2131297537;
  public static final int srl_tag = 2131297540;
  public static final int start = 2131297559;
  public static final int status_bar_latest_event_content = 2131297560;
  public static final int stretch = 2131297561;
  public static final int submenuarrow = 2131297564;
  public static final int submit_area = 2131297565;
  public static final int tabMode = 2131297568;
  /**
   * tab_content_pager (2131297570) comes after tabMode (2131297568) because 'M' sorts before the
   * underscore.
   */
  public static final int tab_content_pager;
  public static final int tab_extension_layout = 2131297571;
  public static final int tab_hump_layout = 2131297572;
  /**
   * tab_index through tab_rb take 2131297573 to 2131297576 and directly follow the constant
   * tab_hump_layout at 2131297572.
   */
  public static final int tab_index;
  public static final int tab_middle_button;
  public static final int tab_mode_obj;
  public static final int tab_rb;
  /**
   * tab_rb_layout_0 to _4 hold 2131297577 to 2131297581, so base plus index matches here, unlike
   * the accessibility actions. That holds only because of these five literals, and an index above
   * 4 would land on tabs_rg at 2131297582.
   */
  public static final int tab_rb_layout_0;
  public static final int tab_rb_layout_1;
  public static final int tab_rb_layout_2;
  public static final int tab_rb_layout_3;
  public static final int tab_rb_layout_4;
  public static final int tabs_rg;
  public static final int tag_accessibility_actions = 2131297583;
  public static final int tag_accessibility_clickable_spans = 2131297584;
  public static final int tag_accessibility_heading = 2131297585;
  public static final int tag_accessibility_pane_title = 2131297586;
  /**
   * tag_position_id, at 2131297592, is the only blank final among the tag_ fields. It falls in a
   * break between tag_accessibility_pane_title (2131297586) and tag_screen_reader_focusable
   * (2131297593).
   */
  public static final int tag_position_id;
  public static final int tag_screen_reader_focusable = 2131297593;
  public static final int tag_transition_group = 2131297594;
  public static final int tag_unhandled_key_event_manager = 2131297595;
  public static final int tag_unhandled_key_listeners = 2131297596;
  public static final int take_picture = 2131297599;
  public static final int test_checkbox_android_button_tint = 2131297600;
  public static final int test_checkbox_app_button_tint = 2131297601;
  public static final int text = 2131297602;
  public static final int text2 = 2131297603;
  public static final int textSpacerNoButtons = 2131297605;
  public static final int textSpacerNoTitle = 2131297606;
  public static final int text_input_end_icon = 2131297608;
  public static final int text_input_start_icon = 2131297609;
  public static final int textinput_counter = 2131297612;
  public static final int textinput_error = 2131297613;
  public static final int textinput_helper_text = 2131297614;
  public static final int textview_item = 2131297617;
  public static final int time = 2131297618;
  public static final int title = 2131297620;
  public static final int titleDividerNoCustom = 2131297621;
  /**
   * title_layout and title_name follow titleDividerNoCustom because 'D' sorts before the
   * underscore; they take 2131297622 and 2131297623, just before the constant title_template at
   * 2131297625.
   */
  public static final int title_layout;
  public static final int title_name;
  public static final int title_template = 2131297625;
  public static final int top = 2131297626;
  public static final int topPanel = 2131297627;
  public static final int touch_outside = 2131297630;
  public static final int transition_current_scene = 2131297631;
  public static final int transition_layout_save = 2131297632;
  public static final int transition_position = 2131297633;
  public static final int transition_scene_layoutid_cache = 2131297634;
  public static final int transition_transform = 2131297635;
  /**
   * tv_msg_num_tab holds 2131297763, well below the constant tv_prompt at 2131297842.
   */
  public static final int tv_msg_num_tab;
  public static final int tv_prompt = 2131297842;
  public static final int unchecked = 2131298008;
  public static final int uniform = 2131298009;
  public static final int unlabeled = 2131298011;
  public static final int up = 2131298013;
  public static final int view_line = 2131298038;
  public static final int view_middle_button = 2131298040;
  public static final int view_offset_helper = 2131298043;
  public static final int visible = 2131298046;
  public static final int webview;
  public static final int wrap_content = 2131298072;
  /**
   * The last name in order, yy_toast_id, holds the largest value in the table, 2131298087.
   */
  public static final int yy_toast_id;

  // Assigned here so these ids are not inlined as compile-time constants.
  static {
    // The compiler requires each blank final above to be assigned exactly once by the end of this
    // block, so dropping or doubling an assignment stops the class from building. The statements
    // follow name order, but reordering them changes no value.
    bg_layout = 2131296378;
    btn_dir_choose = 2131296397;
    btn_left = 2131296398;
    btn_left_2 = 2131296399;
    btn_right = 2131296413;
    button_layout = 2131296424;
    clip_image_action_bar_fragment = 2131296458;
    delete_img = 2131296489;
    dialog_desc = 2131296501;
    dialog_message = 2131296503;
    dialog_msg_icon = 2131296504;
    dialog_title = 2131296506;
    dialog_title_divider = 2131296507;
    footer_hint_text = 2131296604;
    footer_progressbar = 2131296606;
    header_arrow = 2131296638;
    header_content = 2131296639;
    header_hint_text = 2131296640;
    header_hint_time = 2131296641;
    header_progressbar = 2131296642;
    id_bottom_ly = 2131296677;
    id_choose_dir = 2131296678;
    id_clipImageLayout = 2131296679;
    id_dir_item_count = 2131296680;
    id_dir_item_image = 2131296681;
    id_dir_item_name = 2131296682;
    id_gridView = 2131296683;
    id_item_image = 2131296684;
    id_item_select = 2131296685;
    id_list_dir = 2131296686;
    id_total_count = 2131296693;
    image_progress = 2131296704;
    image_selector_action_bar_fragment = 2131296706;
    image_view = 2131296707;
    iv_loading = 2131296841;
    iv_right = 2131296915;
    loading_dialog_complete = 2131297101;
    loading_dialog_progressBar = 2131297102;
    loading_message = 2131297104;
    // pager is the only assignment here whose name starts with p apart from picture_head, and the
    // two values, 2131297281 and 2131297293, keep the same order as the names.
    pager = 2131297281;
    picture_head = 2131297293;
    tab_content_pager = 2131297570;
    tab_index = 2131297573;
    tab_middle_button = 2131297574;
    tab_mode_obj = 2131297575;
    tab_rb = 2131297576;
    // These five assignments give consecutive values, and nothing outside them enforces that; a
    // changed literal would break any code that computes one from another.
    tab_rb_layout_0 = 2131297577;
    tab_rb_layout_1 = 2131297578;
    tab_rb_layout_2 = 2131297579;
    tab_rb_layout_3 = 2131297580;
    tab_rb_layout_4 = 2131297581;
    tabs_rg = 2131297582;
    tag_position_id = 2131297592;
    title_layout = 2131297622;
    title_name = 2131297623;
    tv_msg_num_tab = 2131297763;
    // webview takes 2131298057, between the constants visible (2131298046) and wrap_content
    // (2131298072).
    webview = 2131298057;
    yy_toast_id = 2131298087;
  }
}
