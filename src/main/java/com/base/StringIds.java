package com.base;

import com.ixtelin.R;

/**
 * String resource ids used by the com.base classes.
 * No numbers were kept for these resources, so each field takes the id aapt generates in R. Only
 * the strings that the code names are listed.
 */
public final class StringIds {
    public static final int app_name = R.string.app_name;
    public static final int footer_hint_load_failed = R.string.footer_hint_load_failed;
    public static final int footer_hint_load_normal = R.string.footer_hint_load_normal;
    public static final int footer_hint_load_ready = R.string.footer_hint_load_ready;
    public static final int header_hint_refresh_loading = R.string.header_hint_refresh_loading;
    public static final int header_hint_refresh_normal = R.string.header_hint_refresh_normal;
    public static final int header_hint_refresh_ready = R.string.header_hint_refresh_ready;
    public static final int loading_text = R.string.loading_text;
    public static final int str_application_error = R.string.str_application_error;
    public static final int str_cant_insert_album = R.string.str_cant_insert_album;
    public static final int str_dont_have_camera_app = R.string.str_dont_have_camera_app;
    public static final int str_network_error = R.string.str_network_error;
}
