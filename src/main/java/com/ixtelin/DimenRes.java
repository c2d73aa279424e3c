/*
 * Gathers the dimension resource ids the code uses under one class. Each constant equals the
 * R.dimen field of the same name, so reading a size through DimenRes or through R gives the same
 * resource.
 */
package com.ixtelin;

/**
 * Dimension resource ids.
 * No numbers were kept for these resources, so each field takes the id aapt generates in R. Only
 * the dimensions that the code names are listed.
 */
public final class DimenRes {
    /**
     * Each value is a resource id, not a size. Turn it into pixels with
     * Resources.getDimensionPixelSize or getDimension, which apply the screen density.
     */
    public static final int action_bar_height = R.dimen.action_bar_height;
    public static final int call_chat_camera_w = R.dimen.call_chat_camera_w;
    public static final int dialog_title_icon_padding = R.dimen.dialog_title_icon_padding;
    public static final int dp_0 = R.dimen.dp_0;
    public static final int dp_1 = R.dimen.dp_1;
    public static final int dp_10 = R.dimen.dp_10;
    public static final int dp_15 = R.dimen.dp_15;
    public static final int dp_28 = R.dimen.dp_28;
    public static final int dp_29 = R.dimen.dp_29;
    public static final int dp_4 = R.dimen.dp_4;
    public static final int dp_40 = R.dimen.dp_40;
    public static final int dp_46 = R.dimen.dp_46;
    public static final int dp_75 = R.dimen.dp_75;
    public static final int dp_80 = R.dimen.dp_80;
    public static final int head_menu_height = R.dimen.head_menu_height;
    public static final int message_user_image_height = R.dimen.message_user_image_height;
    public static final int message_user_image_width = R.dimen.message_user_image_width;
    public static final int my_info_advertise_img_height = R.dimen.my_info_advertise_img_height;
    public static final int my_space_new_list_image_item_width = R.dimen.my_space_new_list_image_item_width;
    /**
     * Each field is bound to its resource by name. Renaming or deleting the dimension in the
     * resource files without changing the matching line here stops the build.
     */
    public static final int nearby_releasse_thtem_tag_height = R.dimen.nearby_releasse_thtem_tag_height;
    public static final int nearby_releasse_thtem_tag_width = R.dimen.nearby_releasse_thtem_tag_width;
    public static final int notify_icon_width = R.dimen.notify_icon_width;
    public static final int pop_img_wh = R.dimen.pop_img_wh;
    public static final int popwindow_top_weight = R.dimen.popwindow_top_weight;
    public static final int push_setting_30dp = R.dimen.push_setting_30dp;
    public static final int rippleRadius = R.dimen.rippleRadius;
    public static final int rippleStrokeWidth = R.dimen.rippleStrokeWidth;
    public static final int w_60 = R.dimen.w_60;
    public static final int yf_advertise_img_height = R.dimen.yf_advertise_img_height;
    /**
     * Adding a dimension means adding its resource first, then a line here with the same name.
     */
    public static final int yuan_btn_w = R.dimen.yuan_btn_w;
}
