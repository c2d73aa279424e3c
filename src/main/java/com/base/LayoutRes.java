package com.base;

import com.ixtelin.LayoutIds;

/**
 * Layout resource ids used by the com.base classes. The same layouts are pinned in
 * com.ixtelin.LayoutIds, so each field takes its value from there.
 */
public final class LayoutRes {
    public static final int action_bar_title = LayoutIds.action_bar_title;
    public static final int base_clip_image_layout = LayoutIds.base_clip_image_layout;
    public static final int dialog_button = LayoutIds.dialog_button;
    public static final int grid_item = LayoutIds.grid_item;
    public static final int image_selector_layout = LayoutIds.image_selector_layout;
    public static final int list_dir = LayoutIds.list_dir;
    public static final int loading_dialog_layout = LayoutIds.loading_dialog_layout;
    public static final int notification_dialog_layout = LayoutIds.notification_dialog_layout;
    public static final int pull_refresh_footer = LayoutIds.pull_refresh_footer;
    public static final int pull_refresh_header = LayoutIds.pull_refresh_header;
    public static final int web_view_layout = LayoutIds.web_view_layout;
}
