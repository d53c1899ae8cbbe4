/*
 * Holds integer resource IDs for dimension values, as public constants. Most are assigned inline,
 * so they are compile-time constants that other classes copy into their own code and may use as
 * switch case labels. The two browser-actions fields are assigned in the static block instead, so
 * they are not compile-time constants: other classes read them from this class at run time, and
 * they cannot appear in a case label. Changing any inline value means rebuilding every class that
 * reads it.
 */
package com.alrino.blinkrestaurant.api;

public final class DimensRes {
    public static final int browser_actions_context_menu_max_width;
    public static final int browser_actions_context_menu_min_padding;
    public static final int compat_button_inset_horizontal_material = 2131099763;
    public static final int compat_button_inset_vertical_material = 2131099764;
    public static final int compat_button_padding_horizontal_material = 2131099765;
    public static final int compat_button_padding_vertical_material = 2131099766;
    public static final int compat_control_corner_material = 2131099767;
    public static final int compat_notification_large_icon_max_height = 2131099768;
    public static final int compat_notification_large_icon_max_width = 2131099769;
    public static final int notification_action_icon_size = 2131100010;
    public static final int notification_action_text_size = 2131100011;
    public static final int notification_big_circle_margin = 2131100012;
    public static final int notification_content_margin_start = 2131100013;
    public static final int notification_large_icon_height = 2131100014;
    public static final int notification_large_icon_width = 2131100015;
    public static final int notification_main_column_padding_top = 2131100016;
    public static final int notification_media_narrow_margin = 2131100017;
    public static final int notification_right_icon_size = 2131100018;
    public static final int notification_right_side_padding_top = 2131100019;
    public static final int notification_small_icon_background_padding = 2131100020;
    public static final int notification_small_icon_size_as_large = 2131100021;
    public static final int notification_subtext_size = 2131100022;
    public static final int notification_top_pad = 2131100023;
    public static final int notification_top_pad_large_text = 2131100024;

    static {
        browser_actions_context_menu_max_width = 2131099733;
        browser_actions_context_menu_min_padding = 2131099734;
    }
}
