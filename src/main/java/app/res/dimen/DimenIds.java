/*
 * Maps names to integer ids for dimension values, with one public static final int per name and no
 * methods or instance state. Most fields get a literal at their declaration, which makes them
 * constant variables whose values are copied into any class that reads them when that class is
 * built. The 29 fields left blank at their declaration get their values in the static initializer
 * at the end, so other classes read them at run time, and that read starts this class's
 * initialization. Names run in character-code order and the ids rise in the same order, stepping
 * by one inside runs and skipping values between some runs. No call order is needed, since every
 * field is final and set exactly once.
 */
package app.res.dimen;

/**
 * Dimension resource ids.
 */
public final class DimenIds {
    /**
     * Lowest id in the class, 2131166085; every later field in declaration order holds a larger
     * id, so sorting the ids as signed ints gives the same order as sorting the names. Because the
     * initializer is a literal, this field and every other inline-initialized field is a constant
     * variable: another class keeps the number it was built with, so a change here reaches it only
     * when that class is rebuilt.
     */
    public static final int abc_action_bar_content_inset_material = 2131166085;
    public static final int abc_action_bar_content_inset_with_nav = 2131166086;
    public static final int abc_action_bar_default_height_material = 2131166087;
    public static final int abc_action_bar_default_padding_end_material = 2131166088;
    public static final int abc_action_bar_default_padding_start_material = 2131166089;
    public static final int abc_action_bar_elevation_material = 2131166090;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131166091;
    public static final int abc_action_bar_overflow_padding_end_material = 2131166092;
    public static final int abc_action_bar_overflow_padding_start_material = 2131166093;
    public static final int abc_action_bar_stacked_max_height = 2131166094;
    public static final int abc_action_bar_stacked_tab_max_width = 2131166095;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131166096;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131166097;
    public static final int abc_action_button_min_height_material = 2131166098;
    public static final int abc_action_button_min_width_material = 2131166099;
    public static final int abc_action_button_min_width_overflow_material = 2131166100;
    public static final int abc_alert_dialog_button_bar_height = 2131166101;
    public static final int abc_alert_dialog_button_dimen = 2131166102;
    public static final int abc_button_inset_horizontal_material = 2131166103;
    public static final int abc_button_inset_vertical_material = 2131166104;
    public static final int abc_button_padding_horizontal_material = 2131166105;
    public static final int abc_button_padding_vertical_material = 2131166106;
    public static final int abc_cascading_menus_min_smallest_width = 2131166107;
    public static final int abc_config_prefDialogWidth = 2131166108;
    public static final int abc_control_corner_material = 2131166109;
    public static final int abc_control_inset_material = 2131166110;
    public static final int abc_control_padding_material = 2131166111;
    public static final int abc_dialog_corner_radius_material = 2131166112;
    public static final int abc_dialog_fixed_height_major = 2131166113;
    public static final int abc_dialog_fixed_height_minor = 2131166114;
    public static final int abc_dialog_fixed_width_major = 2131166115;
    public static final int abc_dialog_fixed_width_minor = 2131166116;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131166117;
    public static final int abc_dialog_list_padding_top_no_title = 2131166118;
    public static final int abc_dialog_min_width_major = 2131166119;
    public static final int abc_dialog_min_width_minor = 2131166120;
    public static final int abc_dialog_padding_material = 2131166121;
    public static final int abc_dialog_padding_top_material = 2131166122;
    public static final int abc_dialog_title_divider_material = 2131166123;
    public static final int abc_disabled_alpha_material_dark = 2131166124;
    public static final int abc_disabled_alpha_material_light = 2131166125;
    public static final int abc_dropdownitem_icon_width = 2131166126;
    public static final int abc_dropdownitem_text_padding_left = 2131166127;
    public static final int abc_dropdownitem_text_padding_right = 2131166128;
    public static final int abc_edit_text_inset_bottom_material = 2131166129;
    public static final int abc_edit_text_inset_horizontal_material = 2131166130;
    public static final int abc_edit_text_inset_top_material = 2131166131;
    public static final int abc_floating_window_z = 2131166132;
    public static final int abc_list_item_height_large_material = 2131166133;
    public static final int abc_list_item_height_material = 2131166134;
    public static final int abc_list_item_height_small_material = 2131166135;
    public static final int abc_list_item_padding_horizontal_material = 2131166136;
    public static final int abc_panel_menu_list_width = 2131166137;
    public static final int abc_progress_bar_height_material = 2131166138;
    public static final int abc_search_view_preferred_height = 2131166139;
    public static final int abc_search_view_preferred_width = 2131166140;
    public static final int abc_seekbar_track_background_height_material = 2131166141;
    public static final int abc_seekbar_track_progress_height_material = 2131166142;
    /**
     * Ids step by one from the first field down to this one, 2131166085 through 2131166143, and
     * then skip: the next field is 2131166147, so three values in between belong to no field here.
     * An id therefore cannot be derived by adding an offset to a neighbouring field's id, and the
     * count of fields is smaller than the span of their ids.
     */
    public static final int abc_select_dialog_padding_start_material = 2131166143;
    public static final int abc_switch_padding = 2131166147;
    public static final int abc_text_size_body_1_material = 2131166148;
    public static final int abc_text_size_body_2_material = 2131166149;
    public static final int abc_text_size_button_material = 2131166150;
    public static final int abc_text_size_caption_material = 2131166151;
    public static final int abc_text_size_display_1_material = 2131166152;
    public static final int abc_text_size_display_2_material = 2131166153;
    public static final int abc_text_size_display_3_material = 2131166154;
    public static final int abc_text_size_display_4_material = 2131166155;
    public static final int abc_text_size_headline_material = 2131166156;
    public static final int abc_text_size_large_material = 2131166157;
    public static final int abc_text_size_medium_material = 2131166158;
    public static final int abc_text_size_menu_header_material = 2131166159;
    public static final int abc_text_size_menu_material = 2131166160;
    public static final int abc_text_size_small_material = 2131166161;
    public static final int abc_text_size_subhead_material = 2131166162;
    public static final int abc_text_size_subtitle_material_toolbar = 2131166163;
    public static final int abc_text_size_title_material = 2131166164;
    public static final int abc_text_size_title_material_toolbar = 2131166165;
    public static final int action_bar_size = 2131166166;
    /**
     * Another skip: action_bar_size above is 2131166166 and this is 2131166174, a difference of 8.
     * The next field jumps again, to 2131166199, so each of these small name groups sits in its
     * own stretch of ids.
     */
    public static final int appcompat_dialog_background_inset = 2131166174;
    public static final int cardview_compat_inset_shadow = 2131166199;
    public static final int cardview_default_elevation = 2131166200;
    public static final int cardview_default_radius = 2131166201;
    /**
     * Follows cardview_default_radius (2131166201) after a gap of 63, then runs one apart through
     * compat_notification_large_icon_max_width at 2131166270.
     */
    public static final int compat_button_inset_horizontal_material = 2131166264;
    public static final int compat_button_inset_vertical_material = 2131166265;
    public static final int compat_button_padding_horizontal_material = 2131166266;
    public static final int compat_button_padding_vertical_material = 2131166267;
    public static final int compat_control_corner_material = 2131166268;
    public static final int compat_notification_large_icon_max_height = 2131166269;
    public static final int compat_notification_large_icon_max_width = 2131166270;
    /**
     * Jumps 82 past the previous field (2131166270 to 2131166352). From here a contiguous run
     * starts at the next field and lasts through disabled_alpha_material_light (2131166360 through
     * 2131166407, 48 ids) even though blank and literal-initialized fields are mixed within it.
     */
    public static final int default_dimension = 2131166352;
    /**
     * Declared without an initializer, so it is a blank final and not a constant variable; its
     * value, 2131166360, is written in the static block and sits between default_dimension
     * (2131166352) and the next field (2131166361). A read from another class fetches it at run
     * time and first starts this class's initialization, and the field cannot appear as a switch
     * case label or as an annotation element value, because both need constant expressions.
     */
    public static final int design_appbar_elevation;
    public static final int design_bottom_navigation_active_item_max_width = 2131166361;
    public static final int design_bottom_navigation_active_item_min_width = 2131166362;
    public static final int design_bottom_navigation_active_text_size = 2131166363;
    public static final int design_bottom_navigation_elevation = 2131166364;
    public static final int design_bottom_navigation_height = 2131166365;
    public static final int design_bottom_navigation_icon_size = 2131166366;
    public static final int design_bottom_navigation_item_max_width = 2131166367;
    public static final int design_bottom_navigation_item_min_width = 2131166368;
    public static final int design_bottom_navigation_margin = 2131166369;
    public static final int design_bottom_navigation_shadow_height = 2131166370;
    public static final int design_bottom_navigation_text_size = 2131166371;
    public static final int design_bottom_sheet_elevation = 2131166372;
    public static final int design_bottom_sheet_modal_elevation = 2131166373;
    /**
     * Blank final whose id 2131166374 falls between design_bottom_sheet_modal_elevation
     * (2131166373) and design_fab_border_width (2131166375), so the one-step run is kept even
     * though the value is written further down.
     */
    public static final int design_bottom_sheet_peek_height_min;
    public static final int design_fab_border_width = 2131166375;
    public static final int design_fab_elevation = 2131166376;
    public static final int design_fab_image_size = 2131166377;
    /**
     * Blank finals set to 2131166378 and 2131166379 in the static block. Java allows exactly one
     * assignment to a blank static final and requires it before the static initializer finishes,
     * so deleting either assignment there, or adding a second one, stops the class from compiling.
     */
    public static final int design_fab_size_mini;
    public static final int design_fab_size_normal;
    public static final int design_fab_translation_z_hovered_focused = 2131166380;
    public static final int design_fab_translation_z_pressed = 2131166381;
    public static final int design_navigation_elevation = 2131166382;
    public static final int design_navigation_icon_padding = 2131166383;
    /**
     * Blank final set to 2131166384, between design_navigation_icon_padding (2131166383) and
     * design_navigation_item_horizontal_padding (2131166385). Comparing it with those neighbours
     * by value works the same whether or not a field is a constant, since all of them are plain
     * ints.
     */
    public static final int design_navigation_icon_size;
    public static final int design_navigation_item_horizontal_padding = 2131166385;
    public static final int design_navigation_item_icon_padding = 2131166386;
    public static final int design_navigation_max_width = 2131166387;
    public static final int design_navigation_padding_bottom = 2131166388;
    public static final int design_navigation_separator_vertical_padding = 2131166389;
    public static final int design_snackbar_action_inline_max_width = 2131166390;
    public static final int design_snackbar_action_text_color_alpha = 2131166391;
    public static final int design_snackbar_background_corner_radius = 2131166392;
    public static final int design_snackbar_elevation = 2131166393;
    public static final int design_snackbar_extra_spacing_horizontal = 2131166394;
    public static final int design_snackbar_max_width = 2131166395;
    public static final int design_snackbar_min_width = 2131166396;
    public static final int design_snackbar_padding_horizontal = 2131166397;
    /**
     * Both blank, set to 2131166398 and 2131166399. The longer name sorts after the shorter one
     * because it extends it, which places the two in this order and gives them consecutive ids.
     */
    public static final int design_snackbar_padding_vertical;
    public static final int design_snackbar_padding_vertical_2lines;
    public static final int design_snackbar_text_size = 2131166400;
    public static final int design_tab_max_width = 2131166401;
    public static final int design_tab_scrollable_min_width = 2131166402;
    public static final int design_tab_text_size = 2131166403;
    public static final int design_tab_text_size_2line = 2131166404;
    /**
     * Blank final set to 2131166405; the run that began at 2131166360 ends two fields later at
     * 2131166407.
     */
    public static final int design_textinput_caption_translate_y;
    public static final int disabled_alpha_material_dark = 2131166406;
    public static final int disabled_alpha_material_light = 2131166407;
    /**
     * Starts a new stretch at 2131166470, 63 past disabled_alpha_material_light, and steps by one
     * through fastscroll_minimum_range at 2131166472.
     */
    public static final int fastscroll_default_thickness = 2131166470;
    public static final int fastscroll_margin = 2131166471;
    public static final int fastscroll_minimum_range = 2131166472;
    /**
     * Next stretch begins at 2131166547, 75 past the previous field, and continues one apart
     * through hint_pressed_alpha_material_light at 2131166553.
     */
    public static final int highlight_alpha_material_colored = 2131166547;
    public static final int highlight_alpha_material_dark = 2131166548;
    public static final int highlight_alpha_material_light = 2131166549;
    public static final int hint_alpha_material_dark = 2131166550;
    public static final int hint_alpha_material_light = 2131166551;
    public static final int hint_pressed_alpha_material_dark = 2131166552;
    public static final int hint_pressed_alpha_material_light = 2131166553;
    /**
     * Jumps 89 (2131166553 to 2131166642), and the three item_touch_helper fields hold 2131166642
     * through 2131166644. swipe_escape_max_velocity sorts before swipe_escape_velocity because 'm'
     * comes before 'v'.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166642;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131166643;
    public static final int item_touch_helper_swipe_escape_velocity = 2131166644;
    /**
     * Jumps 70 to 2131166714; the material fields run one apart through 2131166718.
     */
    public static final int material_emphasis_disabled = 2131166714;
    public static final int material_emphasis_high_type = 2131166715;
    public static final int material_emphasis_medium = 2131166716;
    public static final int material_text_view_test_line_height = 2131166717;
    public static final int material_text_view_test_line_height_override = 2131166718;
    /**
     * After a gap of 7 (2131166718 to 2131166725), ids step by one without a break from here
     * through mtrl_transition_shared_axis_slide_distance at 2131166887, 163 ids in all, with both
     * blank and literal-initialized fields in between.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom = 2131166725;
    public static final int mtrl_alert_dialog_background_inset_end = 2131166726;
    public static final int mtrl_alert_dialog_background_inset_start = 2131166727;
    public static final int mtrl_alert_dialog_background_inset_top = 2131166728;
    public static final int mtrl_alert_dialog_picker_background_inset = 2131166729;
    public static final int mtrl_badge_horizontal_edge_offset = 2131166730;
    public static final int mtrl_badge_long_text_horizontal_padding = 2131166731;
    public static final int mtrl_badge_radius = 2131166732;
    public static final int mtrl_badge_text_horizontal_edge_offset = 2131166733;
    public static final int mtrl_badge_text_size = 2131166734;
    public static final int mtrl_badge_with_text_radius = 2131166735;
    /**
     * Sorts before mtrl_bottomappbar_fab_bottom_margin because the uppercase 'O' comes before '_'
     * in character codes, which is why it takes 2131166736 and the next field takes 2131166737.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131166736;
    /**
     * Blank final set to 2131166737, placed between this group's literal neighbours 2131166736 and
     * 2131166738.
     */
    public static final int mtrl_bottomappbar_fab_bottom_margin;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131166738;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131166739;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131166740;
    public static final int mtrl_bottomappbar_height = 2131166741;
    public static final int mtrl_btn_corner_radius = 2131166742;
    public static final int mtrl_btn_dialog_btn_min_width = 2131166743;
    public static final int mtrl_btn_disabled_elevation = 2131166744;
    public static final int mtrl_btn_disabled_z = 2131166745;
    public static final int mtrl_btn_elevation = 2131166746;
    public static final int mtrl_btn_focused_z = 2131166747;
    public static final int mtrl_btn_hovered_z = 2131166748;
    public static final int mtrl_btn_icon_btn_padding_left = 2131166749;
    public static final int mtrl_btn_icon_padding = 2131166750;
    public static final int mtrl_btn_inset = 2131166751;
    public static final int mtrl_btn_letter_spacing = 2131166752;
    public static final int mtrl_btn_padding_bottom = 2131166753;
    public static final int mtrl_btn_padding_left = 2131166754;
    public static final int mtrl_btn_padding_right = 2131166755;
    public static final int mtrl_btn_padding_top = 2131166756;
    public static final int mtrl_btn_pressed_z = 2131166757;
    public static final int mtrl_btn_stroke_size = 2131166758;
    public static final int mtrl_btn_text_btn_icon_padding = 2131166759;
    public static final int mtrl_btn_text_btn_padding_left = 2131166760;
    public static final int mtrl_btn_text_btn_padding_right = 2131166761;
    public static final int mtrl_btn_text_size = 2131166762;
    public static final int mtrl_btn_z = 2131166763;
    public static final int mtrl_calendar_action_height = 2131166764;
    public static final int mtrl_calendar_action_padding = 2131166765;
    /**
     * Two blank finals set to 2131166766 and 2131166767, followed by a literal-initialized field
     * at 2131166768. Whether a field is blank has no effect on its place in the order or on its
     * id.
     */
    public static final int mtrl_calendar_bottom_padding;
    public static final int mtrl_calendar_content_padding;
    public static final int mtrl_calendar_day_corner = 2131166768;
    public static final int mtrl_calendar_day_height;
    public static final int mtrl_calendar_day_horizontal_padding = 2131166770;
    public static final int mtrl_calendar_day_today_stroke = 2131166771;
    public static final int mtrl_calendar_day_vertical_padding = 2131166772;
    /**
     * Blank finals set to 2131166773 and 2131166774. mtrl_calendar_day_width sorts before
     * mtrl_calendar_days_of_week_height because '_' comes before 's', and
     * mtrl_calendar_dialog_background_inset then takes 2131166775.
     */
    public static final int mtrl_calendar_day_width;
    public static final int mtrl_calendar_days_of_week_height;
    public static final int mtrl_calendar_dialog_background_inset;
    public static final int mtrl_calendar_header_content_padding = 2131166776;
    public static final int mtrl_calendar_header_content_padding_fullscreen = 2131166777;
    public static final int mtrl_calendar_header_divider_thickness = 2131166778;
    public static final int mtrl_calendar_header_height = 2131166779;
    public static final int mtrl_calendar_header_height_fullscreen = 2131166780;
    public static final int mtrl_calendar_header_selection_line_height = 2131166781;
    public static final int mtrl_calendar_header_text_padding = 2131166782;
    public static final int mtrl_calendar_header_toggle_margin_bottom = 2131166783;
    public static final int mtrl_calendar_header_toggle_margin_top = 2131166784;
    public static final int mtrl_calendar_landscape_header_width = 2131166785;
    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131166786;
    /**
     * Start of five consecutive blank finals, set to 2131166787 through 2131166791 in the static
     * block. Every read of any of them from another class waits on this class's initialization.
     */
    public static final int mtrl_calendar_month_horizontal_padding;
    public static final int mtrl_calendar_month_vertical_padding;
    public static final int mtrl_calendar_navigation_bottom_padding;
    public static final int mtrl_calendar_navigation_height;
    public static final int mtrl_calendar_navigation_top_padding;
    public static final int mtrl_calendar_pre_l_text_clip_padding = 2131166792;
    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131166793;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2131166794;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131166795;
    public static final int mtrl_calendar_selection_text_baseline_to_top = 2131166796;
    public static final int mtrl_calendar_text_input_padding_top = 2131166797;
    public static final int mtrl_calendar_title_baseline_to_top = 2131166798;
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2131166799;
    public static final int mtrl_calendar_year_corner = 2131166800;
    public static final int mtrl_calendar_year_height = 2131166801;
    public static final int mtrl_calendar_year_horizontal_padding = 2131166802;
    public static final int mtrl_calendar_year_vertical_padding = 2131166803;
    public static final int mtrl_calendar_year_width = 2131166804;
    public static final int mtrl_card_checked_icon_margin = 2131166805;
    public static final int mtrl_card_checked_icon_size = 2131166806;
    public static final int mtrl_card_corner_radius = 2131166807;
    public static final int mtrl_card_dragged_z = 2131166808;
    public static final int mtrl_card_elevation = 2131166809;
    public static final int mtrl_card_spacing = 2131166810;
    public static final int mtrl_chip_pressed_translation_z = 2131166811;
    public static final int mtrl_chip_text_size = 2131166812;
    /**
     * Blank finals at 2131166813 and 2131166814 and a literal-initialized field at 2131166815,
     * followed by another blank one at 2131166816. Any switch over ids that needs a case for one
     * of the blank ones has to compare with if statements instead.
     */
    public static final int mtrl_edittext_rectangle_top_offset;
    public static final int mtrl_exposed_dropdown_menu_popup_elevation;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131166815;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding;
    public static final int mtrl_extended_fab_bottom_padding = 2131166817;
    public static final int mtrl_extended_fab_corner_radius = 2131166818;
    public static final int mtrl_extended_fab_disabled_elevation = 2131166819;
    public static final int mtrl_extended_fab_disabled_translation_z = 2131166820;
    public static final int mtrl_extended_fab_elevation = 2131166821;
    public static final int mtrl_extended_fab_end_padding = 2131166822;
    public static final int mtrl_extended_fab_end_padding_icon = 2131166823;
    public static final int mtrl_extended_fab_icon_size = 2131166824;
    public static final int mtrl_extended_fab_icon_text_spacing = 2131166825;
    public static final int mtrl_extended_fab_min_height = 2131166826;
    public static final int mtrl_extended_fab_min_width = 2131166827;
    public static final int mtrl_extended_fab_start_padding = 2131166828;
    public static final int mtrl_extended_fab_start_padding_icon = 2131166829;
    public static final int mtrl_extended_fab_top_padding = 2131166830;
    public static final int mtrl_extended_fab_translation_z_base = 2131166831;
    public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131166832;
    public static final int mtrl_extended_fab_translation_z_pressed = 2131166833;
    public static final int mtrl_fab_elevation = 2131166834;
    public static final int mtrl_fab_min_touch_target = 2131166835;
    public static final int mtrl_fab_translation_z_hovered_focused = 2131166836;
    public static final int mtrl_fab_translation_z_pressed = 2131166837;
    public static final int mtrl_high_ripple_default_alpha = 2131166838;
    public static final int mtrl_high_ripple_focused_alpha = 2131166839;
    public static final int mtrl_high_ripple_hovered_alpha = 2131166840;
    public static final int mtrl_high_ripple_pressed_alpha = 2131166841;
    public static final int mtrl_large_touch_target = 2131166842;
    public static final int mtrl_low_ripple_default_alpha = 2131166843;
    public static final int mtrl_low_ripple_focused_alpha = 2131166844;
    public static final int mtrl_low_ripple_hovered_alpha = 2131166845;
    public static final int mtrl_low_ripple_pressed_alpha = 2131166846;
    public static final int mtrl_min_touch_target_size = 2131166847;
    public static final int mtrl_navigation_elevation = 2131166848;
    public static final int mtrl_navigation_item_horizontal_padding = 2131166849;
    public static final int mtrl_navigation_item_icon_padding = 2131166850;
    public static final int mtrl_navigation_item_icon_size = 2131166851;
    public static final int mtrl_navigation_item_shape_horizontal_margin = 2131166852;
    public static final int mtrl_navigation_item_shape_vertical_margin = 2131166853;
    public static final int mtrl_shape_corner_size_large_component = 2131166854;
    public static final int mtrl_shape_corner_size_medium_component = 2131166855;
    /**
     * Blank final set to 2131166856, closing the three-field group that starts at 2131166854.
     */
    public static final int mtrl_shape_corner_size_small_component;
    public static final int mtrl_slider_halo_radius = 2131166857;
    public static final int mtrl_slider_label_padding = 2131166858;
    public static final int mtrl_slider_label_radius = 2131166859;
    public static final int mtrl_slider_label_square_side = 2131166860;
    public static final int mtrl_slider_thumb_elevation = 2131166861;
    public static final int mtrl_slider_thumb_radius = 2131166862;
    public static final int mtrl_slider_track_height = 2131166863;
    public static final int mtrl_slider_track_side_padding = 2131166864;
    public static final int mtrl_slider_track_top = 2131166865;
    public static final int mtrl_slider_widget_height = 2131166866;
    public static final int mtrl_snackbar_action_text_color_alpha = 2131166867;
    /**
     * Blank final set to 2131166868, between the literal fields at 2131166867 and 2131166869.
     */
    public static final int mtrl_snackbar_background_corner_radius;
    public static final int mtrl_snackbar_background_overlay_color_alpha = 2131166869;
    public static final int mtrl_snackbar_margin = 2131166870;
    public static final int mtrl_switch_thumb_elevation = 2131166871;
    public static final int mtrl_textinput_box_corner_radius_medium = 2131166872;
    public static final int mtrl_textinput_box_corner_radius_small = 2131166873;
    /**
     * Last group of blank finals, set to 2131166874 through 2131166877; the literal-initialized
     * fields on either side hold 2131166873 and 2131166878.
     */
    public static final int mtrl_textinput_box_label_cutout_padding;
    public static final int mtrl_textinput_box_stroke_width_default;
    public static final int mtrl_textinput_box_stroke_width_focused;
    public static final int mtrl_textinput_counter_margin_start;
    public static final int mtrl_textinput_end_icon_margin_start = 2131166878;
    public static final int mtrl_textinput_outline_box_expanded_padding = 2131166879;
    public static final int mtrl_textinput_start_icon_margin_end = 2131166880;
    public static final int mtrl_toolbar_default_height = 2131166881;
    public static final int mtrl_tooltip_arrowSize = 2131166882;
    public static final int mtrl_tooltip_cornerSize = 2131166883;
    public static final int mtrl_tooltip_minHeight = 2131166884;
    public static final int mtrl_tooltip_minWidth = 2131166885;
    public static final int mtrl_tooltip_padding = 2131166886;
    public static final int mtrl_transition_shared_axis_slide_distance = 2131166887;
    /**
     * Begins at 2131166910, 23 past mtrl_transition_shared_axis_slide_distance, and runs one apart
     * through notification_top_pad_large_text at 2131166924.
     */
    public static final int notification_action_icon_size = 2131166910;
    public static final int notification_action_text_size = 2131166911;
    public static final int notification_big_circle_margin = 2131166912;
    public static final int notification_content_margin_start = 2131166913;
    public static final int notification_large_icon_height = 2131166914;
    public static final int notification_large_icon_width = 2131166915;
    public static final int notification_main_column_padding_top = 2131166916;
    public static final int notification_media_narrow_margin = 2131166917;
    public static final int notification_right_icon_size = 2131166918;
    public static final int notification_right_side_padding_top = 2131166919;
    public static final int notification_small_icon_background_padding = 2131166920;
    public static final int notification_small_icon_size_as_large = 2131166921;
    public static final int notification_subtext_size = 2131166922;
    public static final int notification_top_pad = 2131166923;
    public static final int notification_top_pad_large_text = 2131166924;
    /**
     * Separated from the previous field by 148 (2131166924 to 2131167072) and from the next by 50
     * (2131167072 to 2131167122).
     */
    public static final int test_mtrl_calendar_day_cornerSize = 2131167072;
    public static final int tooltip_corner_radius = 2131167122;
    public static final int tooltip_horizontal_padding = 2131167123;
    public static final int tooltip_margin = 2131167124;
    public static final int tooltip_precise_anchor_extra_offset = 2131167125;
    public static final int tooltip_precise_anchor_threshold = 2131167126;
    public static final int tooltip_vertical_padding = 2131167127;
    public static final int tooltip_y_offset_non_touch = 2131167128;
    /**
     * Highest id in the class, 2131167129: 1044 above the lowest, 2131166085, and 16,316,518 below
     * Integer.MAX_VALUE, so every id here is positive and int arithmetic between any two of them
     * cannot overflow.
     */
    public static final int tooltip_y_offset_touch = 2131167129;

    // Assigned here rather than inline, so these ids are not compile-time constants.
    static {
        // Runs once, while the class is being initialized, and Java makes any other thread that
        // reads these fields wait until it has finished. The block only stores literals and reads
        // no other field or class, so no initialization cycle can hand a reader the default 0 of a
        // blank field, and the order of the assignments does not affect the values.
        design_appbar_elevation = 2131166360;
        design_bottom_sheet_peek_height_min = 2131166374;
        design_fab_size_mini = 2131166378;
        design_fab_size_normal = 2131166379;
        design_navigation_icon_size = 2131166384;
        design_snackbar_padding_vertical = 2131166398;
        design_snackbar_padding_vertical_2lines = 2131166399;
        design_textinput_caption_translate_y = 2131166405;
        mtrl_bottomappbar_fab_bottom_margin = 2131166737;
        mtrl_calendar_bottom_padding = 2131166766;
        mtrl_calendar_content_padding = 2131166767;
        mtrl_calendar_day_height = 2131166769;
        mtrl_calendar_day_width = 2131166773;
        mtrl_calendar_days_of_week_height = 2131166774;
        mtrl_calendar_dialog_background_inset = 2131166775;
        mtrl_calendar_month_horizontal_padding = 2131166787;
        mtrl_calendar_month_vertical_padding = 2131166788;
        mtrl_calendar_navigation_bottom_padding = 2131166789;
        mtrl_calendar_navigation_height = 2131166790;
        mtrl_calendar_navigation_top_padding = 2131166791;
        mtrl_edittext_rectangle_top_offset = 2131166813;
        mtrl_exposed_dropdown_menu_popup_elevation = 2131166814;
        mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131166816;
        mtrl_shape_corner_size_small_component = 2131166856;
        mtrl_snackbar_background_corner_radius = 2131166868;
        mtrl_textinput_box_label_cutout_padding = 2131166874;
        mtrl_textinput_box_stroke_width_default = 2131166875;
        mtrl_textinput_box_stroke_width_focused = 2131166876;
        // Giving any blank field an initializer at its declaration also means deleting its line
        // here, since a final field may be assigned only once. Doing so turns that field into a
        // constant variable, so other classes then copy its value when they are built.
        mtrl_textinput_counter_margin_start = 2131166877;
    }
}
