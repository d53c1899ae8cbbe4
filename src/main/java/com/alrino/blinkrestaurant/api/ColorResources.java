/*
 * Holds named color resource ids as int constants and nothing else: every member is a public
 * static final int, so the class is a flat table with no behavior or state. The names sort
 * alphabetically and the values rise in the same order, with gaps between some groups; the table
 * only needs each value to be distinct.
 */
package com.alrino.blinkrestaurant.api;

/**
 * Declared final with no constructor, so the compiler adds a public no-argument one; no instance
 * is needed, since every field is static.
 */
public final class ColorResources {
  /**
   * Each initializer is a constant expression, so javac copies the value into every class that
   * reads it; a changed value only reaches those readers once they are recompiled.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f05008c;
  public static final int abc_background_cache_hint_selector_material_light = 0x7f05008d;
  public static final int abc_btn_colored_borderless_text_material = 0x7f05008e;
  public static final int abc_btn_colored_text_material = 0x7f05008f;
  public static final int abc_color_highlight_material = 0x7f050090;
  public static final int abc_hint_foreground_material_dark = 0x7f050091;
  public static final int abc_hint_foreground_material_light = 0x7f050092;
  public static final int abc_input_method_navigation_guard = 0x7f050093;
  public static final int abc_primary_text_disable_only_material_dark = 0x7f050094;
  public static final int abc_primary_text_disable_only_material_light = 0x7f050095;
  public static final int abc_primary_text_material_dark = 0x7f050096;
  public static final int abc_primary_text_material_light = 0x7f050097;
  public static final int abc_search_url_text = 0x7f050098;
  public static final int abc_search_url_text_normal = 0x7f050099;
  public static final int abc_search_url_text_pressed = 0x7f05009a;
  public static final int abc_search_url_text_selected = 0x7f05009b;
  public static final int abc_secondary_text_material_dark = 0x7f05009c;
  public static final int abc_secondary_text_material_light = 0x7f05009d;
  public static final int abc_tint_btn_checkable = 0x7f05009e;
  public static final int abc_tint_default = 0x7f05009f;
  public static final int abc_tint_edittext = 0x7f0500a0;
  public static final int abc_tint_seek_thumb = 0x7f0500a1;
  public static final int abc_tint_spinner = 0x7f0500a2;
  public static final int abc_tint_switch_track = 0x7f0500a3;
  /**
   * The value after accent_material_light skips one number before
   * background_floating_material_dark; gaps like this appear between several groups, and nothing
   * in this table fills them or relies on them.
   */
  public static final int accent_material_dark = 0x7f0500a4;
  public static final int accent_material_light = 0x7f0500a5;
  public static final int background_floating_material_dark = 0x7f0500a7;
  public static final int background_floating_material_light = 0x7f0500a8;
  public static final int background_material_dark = 0x7f0500a9;
  public static final int background_material_light = 0x7f0500aa;
  public static final int bright_foreground_disabled_material_dark = 0x7f0500ab;
  public static final int bright_foreground_disabled_material_light = 0x7f0500ac;
  public static final int bright_foreground_inverse_material_dark = 0x7f0500ad;
  public static final int bright_foreground_inverse_material_light = 0x7f0500ae;
  public static final int bright_foreground_material_dark = 0x7f0500af;
  public static final int bright_foreground_material_light = 0x7f0500b0;
  /**
   * Many entries come in _dark and _light pairs whose values differ by one, dark first; nothing
   * here switches between the two, so a caller must pick the pair member itself.
   */
  public static final int button_material_dark = 0x7f0500b5;
  public static final int button_material_light = 0x7f0500b6;
  public static final int dim_foreground_disabled_material_dark = 0x7f050108;
  public static final int dim_foreground_disabled_material_light = 0x7f050109;
  public static final int dim_foreground_material_dark = 0x7f05010a;
  public static final int dim_foreground_material_light = 0x7f05010b;
  public static final int error_color_material_dark = 0x7f05010d;
  public static final int error_color_material_light = 0x7f05010e;
  public static final int foreground_material_dark = 0x7f05011d;
  public static final int foreground_material_light = 0x7f05011e;
  public static final int highlighted_text_material_dark = 0x7f050235;
  public static final int highlighted_text_material_light = 0x7f050236;
  /**
   * The material_ entries sort by their text, not by number, so material_grey_50 comes after
   * material_grey_300 yet still gets the next higher value.
   */
  public static final int material_blue_grey_800 = 0x7f05023e;
  public static final int material_blue_grey_900 = 0x7f05023f;
  public static final int material_blue_grey_950 = 0x7f050240;
  public static final int material_deep_teal_200 = 0x7f050241;
  public static final int material_deep_teal_500 = 0x7f050242;
  public static final int material_grey_100 = 0x7f050243;
  public static final int material_grey_300 = 0x7f050244;
  public static final int material_grey_50 = 0x7f050245;
  public static final int material_grey_600 = 0x7f050246;
  public static final int material_grey_800 = 0x7f050247;
  public static final int material_grey_850 = 0x7f050248;
  public static final int material_grey_900 = 0x7f050249;
  public static final int notification_action_color_filter = 0x7f050287;
  public static final int notification_icon_bg_color = 0x7f050288;
  public static final int primary_dark_material_dark = 0x7f05029e;
  public static final int primary_dark_material_light = 0x7f05029f;
  public static final int primary_material_dark = 0x7f0502a0;
  public static final int primary_material_light = 0x7f0502a1;
  public static final int primary_text_default_material_dark = 0x7f0502a2;
  public static final int primary_text_default_material_light = 0x7f0502a3;
  public static final int primary_text_disabled_material_dark = 0x7f0502a4;
  public static final int primary_text_disabled_material_light = 0x7f0502a5;
  public static final int ripple_material_dark = 0x7f0503fd;
  public static final int ripple_material_light = 0x7f0503fe;
  public static final int secondary_text_default_material_dark = 0x7f0503ff;
  public static final int secondary_text_default_material_light = 0x7f050400;
  public static final int secondary_text_disabled_material_dark = 0x7f050401;
  public static final int secondary_text_disabled_material_light = 0x7f050402;
  /**
   * The smsp_ entries form one unbroken run of fifteen consecutive values.
   */
  public static final int smsp_base_color = 0x7f050403;
  public static final int smsp_default_text_color = 0x7f050404;
  public static final int smsp_disabled_color = 0x7f050405;
  public static final int smsp_error_color = 0x7f050406;
  public static final int smsp_floating_label_color = 0x7f050407;
  public static final int smsp_highlight_color = 0x7f050408;
  public static final int smsp_hint_color = 0x7f050409;
  public static final int smsp_item_list_hint_background = 0x7f05040a;
  public static final int smsp_item_list_hint_color = 0x7f05040b;
  public static final int smsp_search_header_background = 0x7f05040c;
  public static final int smsp_search_header_text_color = 0x7f05040d;
  public static final int smsp_selected_color = 0x7f05040e;
  public static final int smsp_transparent_color = 0x7f05040f;
  public static final int smsp_underline_color = 0x7f050410;
  public static final int smsp_white_color = 0x7f050411;
  /**
   * The switch_thumb entries are three dark/light pairs on six consecutive values, after a
   * one-value gap from smsp_white_color.
   */
  public static final int switch_thumb_disabled_material_dark = 0x7f050413;
  public static final int switch_thumb_disabled_material_light = 0x7f050414;
  public static final int switch_thumb_material_dark = 0x7f050415;
  public static final int switch_thumb_material_light = 0x7f050416;
  public static final int switch_thumb_normal_material_dark = 0x7f050417;
  public static final int switch_thumb_normal_material_light = 0x7f050418;
  /**
   * The last pair holds the highest values here; a new constant needs a value no other field uses,
   * since two fields with equal values cannot be told apart by code that receives only the int.
   */
  public static final int tooltip_background_dark = 0x7f05041c;
  public static final int tooltip_background_light = 0x7f05041d;
}
