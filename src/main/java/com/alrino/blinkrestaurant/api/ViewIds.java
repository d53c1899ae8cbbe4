/*
 * Holds int constants named after view IDs, one for each name, and nothing else. The values rise
 * with the names in plain string order, and several groups form contiguous runs.
 */
package com.alrino.blinkrestaurant.api;

/**
 * Final, so it cannot be subclassed, but with no declared constructor Java still gives it a public
 * one.
 */
public final class ViewIds {
    /**
     * These are compile-time constants, so Java copies their values into each class that reads
     * them; changing one requires recompiling those readers.
     */
    public static final int accessibility_action_clickable_span = 0x7f080048;
    /**
     * The 32 custom action constants, suffixes 0 to 31, take one contiguous run ordered by suffix
     * as text: 1 is followed by 10 to 19, then 2.
     */
    public static final int accessibility_custom_action_0 = 0x7f080049;
    public static final int accessibility_custom_action_1 = 0x7f08004a;
    public static final int accessibility_custom_action_10 = 0x7f08004b;
    public static final int accessibility_custom_action_11 = 0x7f08004c;
    public static final int accessibility_custom_action_12 = 0x7f08004d;
    public static final int accessibility_custom_action_13 = 0x7f08004e;
    public static final int accessibility_custom_action_14 = 0x7f08004f;
    public static final int accessibility_custom_action_15 = 0x7f080050;
    public static final int accessibility_custom_action_16 = 0x7f080051;
    public static final int accessibility_custom_action_17 = 0x7f080052;
    public static final int accessibility_custom_action_18 = 0x7f080053;
    public static final int accessibility_custom_action_19 = 0x7f080054;
    /**
     * Example: suffix 2 comes after 19, at 0x7f080055, not right after suffix 1 at 0x7f08004a.
     */
    public static final int accessibility_custom_action_2 = 0x7f080055;
    public static final int accessibility_custom_action_20 = 0x7f080056;
    public static final int accessibility_custom_action_21 = 0x7f080057;
    public static final int accessibility_custom_action_22 = 0x7f080058;
    public static final int accessibility_custom_action_23 = 0x7f080059;
    public static final int accessibility_custom_action_24 = 0x7f08005a;
    public static final int accessibility_custom_action_25 = 0x7f08005b;
    public static final int accessibility_custom_action_26 = 0x7f08005c;
    public static final int accessibility_custom_action_27 = 0x7f08005d;
    public static final int accessibility_custom_action_28 = 0x7f08005e;
    public static final int accessibility_custom_action_29 = 0x7f08005f;
    public static final int accessibility_custom_action_3 = 0x7f080060;
    public static final int accessibility_custom_action_30 = 0x7f080061;
    public static final int accessibility_custom_action_31 = 0x7f080062;
    public static final int accessibility_custom_action_4 = 0x7f080063;
    public static final int accessibility_custom_action_5 = 0x7f080064;
    public static final int accessibility_custom_action_6 = 0x7f080065;
    public static final int accessibility_custom_action_7 = 0x7f080066;
    public static final int accessibility_custom_action_8 = 0x7f080067;
    public static final int accessibility_custom_action_9 = 0x7f080068;
    /**
     * From here the values leave gaps, for example 0x7f080071 then 0x7f080073, so neighbours in
     * name order need not differ by one.
     */
    public static final int action_container = 0x7f080071;
    public static final int action_divider = 0x7f080073;
    public static final int action_image = 0x7f080074;
    public static final int action_text = 0x7f08007a;
    public static final int actions = 0x7f08007b;
    public static final int async = 0x7f08008d;
    public static final int blocking = 0x7f080095;
    public static final int chronometer = 0x7f0800d2;
    public static final int dialog_button = 0x7f080109;
    public static final int forever = 0x7f08012d;
    public static final int icon = 0x7f08013e;
    public static final int icon_group = 0x7f080140;
    public static final int info = 0x7f08015d;
    public static final int italic = 0x7f080160;
    public static final int item_touch_helper_previous_elevation = 0x7f080164;
    /**
     * line1 and line3 hold adjacent values; no line2 constant is declared.
     */
    public static final int line1 = 0x7f08019a;
    public static final int line3 = 0x7f08019b;
    public static final int normal = 0x7f0801e0;
    public static final int notification_background = 0x7f0801e1;
    public static final int notification_main_column = 0x7f0801e2;
    public static final int notification_main_column_container = 0x7f0801e3;
    public static final int right_icon = 0x7f080220;
    public static final int right_side = 0x7f080221;
    /**
     * The eight tag constants form another contiguous run, from 0x7f08026e to 0x7f080275.
     */
    public static final int tag_accessibility_actions = 0x7f08026e;
    public static final int tag_accessibility_clickable_spans = 0x7f08026f;
    public static final int tag_accessibility_heading = 0x7f080270;
    public static final int tag_accessibility_pane_title = 0x7f080271;
    public static final int tag_screen_reader_focusable = 0x7f080272;
    public static final int tag_transition_group = 0x7f080273;
    public static final int tag_unhandled_key_event_manager = 0x7f080274;
    public static final int tag_unhandled_key_listeners = 0x7f080275;
    /**
     * text and text2 are adjacent; time and title, the last two, are two apart.
     */
    public static final int text = 0x7f080279;
    public static final int text2 = 0x7f08027a;
    public static final int time = 0x7f0802dd;
    public static final int title = 0x7f0802df;
}
