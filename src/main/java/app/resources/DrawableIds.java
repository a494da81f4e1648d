/*
 * Holds named int constants for other code to pass around and compare. The values rise strictly in
 * declaration order, including the two fields set in the static block, and no two fields share a
 * value. All fields but two are compile-time constants; those two are blank finals that get their
 * values only when the class initializes.
 */
package app.resources;

/**
 * The class is final and declares no constructor, so it gets the implicit public no-argument one;
 * every field is static, so callers read the values through the class name and need no instance.
 */
public final class DrawableIds {
  /**
   * A field initialized with a literal is a compile-time constant, so a class that reads it gets
   * the number inlined when that class is compiled. Changing the number here reaches that class
   * only after it is recompiled too.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;

  public static final int abc_action_bar_item_background_material = 2131230729;

  public static final int abc_btn_borderless_material = 2131230730;

  public static final int abc_btn_check_material = 2131230731;

  public static final int abc_btn_check_material_anim = 2131230732;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;

  public static final int abc_btn_colored_material = 2131230735;

  public static final int abc_btn_default_mtrl_shape = 2131230736;

  public static final int abc_btn_radio_material = 2131230737;

  public static final int abc_btn_radio_material_anim = 2131230738;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;

  public static final int abc_cab_background_internal_bg = 2131230743;

  public static final int abc_cab_background_top_material = 2131230744;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230745;

  public static final int abc_control_background_material = 2131230746;

  public static final int abc_dialog_material_background = 2131230747;

  public static final int abc_edit_text_material = 2131230748;

  public static final int abc_ic_ab_back_material = 2131230749;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;

  public static final int abc_ic_clear_material = 2131230751;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;

  public static final int abc_ic_go_search_api_material = 2131230753;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;

  public static final int abc_ic_menu_overflow_material = 2131230756;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;

  public static final int abc_ic_search_api_material = 2131230760;

  public static final int abc_ic_voice_search_api_material = 2131230761;

  public static final int abc_item_background_holo_dark = 2131230762;

  public static final int abc_item_background_holo_light = 2131230763;

  public static final int abc_list_divider_material = 2131230764;

  public static final int abc_list_divider_mtrl_alpha = 2131230765;

  public static final int abc_list_focused_holo = 2131230766;

  public static final int abc_list_longpressed_holo = 2131230767;

  public static final int abc_list_pressed_holo_dark = 2131230768;

  public static final int abc_list_pressed_holo_light = 2131230769;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230770;

  public static final int abc_list_selector_background_transition_holo_light = 2131230771;

  public static final int abc_list_selector_disabled_holo_dark = 2131230772;

  public static final int abc_list_selector_disabled_holo_light = 2131230773;

  public static final int abc_list_selector_holo_dark = 2131230774;

  public static final int abc_list_selector_holo_light = 2131230775;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230776;

  /**
   * The values are not contiguous: 2131230776 is followed by 2131230778, leaving 2131230777 unused
   * here, so code must not take a name's value to be its predecessor's plus one.
   */
  public static final int abc_popup_background_mtrl_mult = 2131230778;

  public static final int abc_ratingbar_indicator_material = 2131230779;

  public static final int abc_ratingbar_material = 2131230780;

  public static final int abc_ratingbar_small_material = 2131230781;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230786;

  public static final int abc_seekbar_thumb_material = 2131230787;

  public static final int abc_seekbar_tick_mark_material = 2131230788;

  public static final int abc_seekbar_track_material = 2131230789;

  public static final int abc_spinner_mtrl_am_alpha = 2131230790;

  public static final int abc_spinner_textfield_background_material = 2131230791;

  /**
   * Another gap: the previous field is 2131230791 and this one is 2131230794, skipping two values;
   * a gap of three follows between 2131230798 and 2131230802.
   */
  public static final int abc_switch_thumb_material = 2131230794;

  public static final int abc_switch_track_mtrl_alpha = 2131230795;

  public static final int abc_tab_indicator_material = 2131230796;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230797;

  public static final int abc_text_cursor_material = 2131230798;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230802;

  public static final int abc_textfield_default_mtrl_alpha = 2131230803;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230804;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230805;

  public static final int abc_textfield_search_material = 2131230806;

  public static final int abc_vector_test = 2131230807;

  /**
   * From here the steps grow larger; 2131230807 to 2131230831 is a step of 24, so nothing in this
   * class supports arithmetic on the spacing between neighbouring fields.
   */
  public static final int avd_hide_password = 2131230831;

  public static final int avd_show_password = 2131230832;

  public static final int bg_button = 2131230874;

  public static final int bg_button_focused = 2131230875;

  public static final int bg_button_not_focused = 2131230876;

  public static final int bg_message_input = 2131230891;

  public static final int bg_pick_image = 2131230892;

  public static final int bg_send_message = 2131230894;

  public static final int btn_checkbox_checked_mtrl = 2131230914;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230915;

  public static final int btn_checkbox_unchecked_mtrl = 2131230916;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230917;

  public static final int btn_radio_off_mtrl = 2131230918;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230919;

  public static final int btn_radio_on_mtrl = 2131230920;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230921;

  /**
   * These two differ by 6 (2131231027 against 2131231033); treat each value as an opaque key and
   * compare values only for equality.
   */
  public static final int chat_partner_bg = 2131231027;

  public static final int chat_user_bg = 2131231033;

  public static final int circle_with_shadow_shape = 2131231049;

  public static final int custom_toast_background = 2131231132;

  public static final int design_bottom_navigation_item_background = 2131231150;

  public static final int design_fab_background = 2131231151;

  public static final int design_ic_visibility = 2131231152;

  public static final int design_ic_visibility_off = 2131231153;

  public static final int design_password_eye = 2131231154;

  public static final int design_snackbar_background = 2131231155;

  /**
   * A blank final with no initializer: Java requires the static block at the end to assign it
   * exactly once, so deleting that assignment or adding a second one fails to compile. Because it
   * is not a compile-time constant, it cannot serve as a switch case label, and other classes read
   * its value at run time.
   */
  public static final int drop_down_bg;

  public static final int ic_arrow_down = 2131231340;

  public static final int ic_close = 2131231365;

  public static final int ic_download = 2131231385;

  public static final int ic_download_file = 2131231386;

  public static final int ic_download_file_blue = 2131231387;

  public static final int ic_mtrl_checked_circle = 2131231677;

  public static final int ic_mtrl_chip_checked_black = 2131231678;

  public static final int ic_mtrl_chip_checked_circle = 2131231679;

  public static final int ic_mtrl_chip_close_circle = 2131231680;

  public static final int ic_pick_image = 2131231696;

  public static final int ic_pick_image_inactive = 2131231697;

  public static final int ic_send_message = 2131231738;

  public static final int ic_send_message_inactive = 2131231739;

  /**
   * Same blank-final arrangement as drop_down_bg. Its value of 2131231806, set in the static
   * block, falls between ic_send_message_inactive (2131231739) and material_ic_calendar_black_24dp
   * (2131231924), which keeps the ascending order.
   */
  public static final int image_placeholder;

  public static final int material_ic_calendar_black_24dp = 2131231924;

  public static final int material_ic_clear_black_24dp = 2131231925;

  public static final int material_ic_edit_black_24dp = 2131231926;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231927;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231928;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231929;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231930;

  /**
   * This run of fields is contiguous: nine names take the nine consecutive values 2131231985
   * through 2131231993.
   */
  public static final int mtrl_dialog_background = 2131231985;

  public static final int mtrl_dropdown_arrow = 2131231986;

  public static final int mtrl_ic_arrow_drop_down = 2131231987;

  public static final int mtrl_ic_arrow_drop_up = 2131231988;

  public static final int mtrl_ic_cancel = 2131231989;

  public static final int mtrl_ic_error = 2131231990;

  public static final int mtrl_popupmenu_background = 2131231991;

  public static final int mtrl_popupmenu_background_dark = 2131231992;

  public static final int mtrl_tabs_default_indicator = 2131231993;

  public static final int navigation_empty_icon = 2131232011;

  /**
   * The values run without gaps from 2131232029 to 2131232036, then jump to 2131232039 for the
   * template entries below.
   */
  public static final int notification_action_background = 2131232029;

  public static final int notification_bg = 2131232030;

  public static final int notification_bg_low = 2131232031;

  public static final int notification_bg_low_normal = 2131232032;

  public static final int notification_bg_low_pressed = 2131232033;

  public static final int notification_bg_normal = 2131232034;

  public static final int notification_bg_normal_pressed = 2131232035;

  public static final int notification_icon_background = 2131232036;

  public static final int notification_template_icon_bg = 2131232039;

  public static final int notification_template_icon_low_bg = 2131232040;

  public static final int notification_tile_bg = 2131232041;

  public static final int notify_panel_notification_icon_bg = 2131232043;

  /**
   * This is the largest step in the class, from 2131232043 to 2131232418, a jump of 375; the
   * tooltip pair after it ends at 2131232528, the highest value here.
   */
  public static final int test_custom_background = 2131232418;

  public static final int tooltip_frame_dark = 2131232527;

  public static final int tooltip_frame_light = 2131232528;

  static {
    // This block comes last in source order, so it runs once when the class initializes, after the
    // field initializers above. It gives the two blank finals their values; 2131231176 places
    // drop_down_bg between design_snackbar_background (2131231155) and ic_arrow_down (2131231340).
    drop_down_bg = 2131231176;
    image_placeholder = 2131231806;
  }
}
