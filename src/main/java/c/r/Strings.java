/*
 * Holds named int constants for strings in two main blocks: an abc run, and an mr run that is
 * consecutive from 2131018727-range start 2132018727 to 2132018750, when all four statically
 * assigned fields are counted.
 */
package c.r;

public final class Strings {
    /**
     * The abc strings form 27 consecutive values, 2132017697 through 2132017723, in the same order
     * as their declarations.
     */
    public static final int abc_action_bar_home_description = 2132017697;
    public static final int abc_action_bar_up_description = 2132017698;
    public static final int abc_action_menu_overflow_description = 2132017699;
    public static final int abc_action_mode_done = 2132017700;
    public static final int abc_activity_chooser_view_see_all = 2132017701;
    public static final int abc_activitychooserview_choose_application = 2132017702;
    public static final int abc_capital_off = 2132017703;
    public static final int abc_capital_on = 2132017704;
    public static final int abc_menu_alt_shortcut_label = 2132017705;
    public static final int abc_menu_ctrl_shortcut_label = 2132017706;
    public static final int abc_menu_delete_shortcut_label = 2132017707;
    public static final int abc_menu_enter_shortcut_label = 2132017708;
    public static final int abc_menu_function_shortcut_label = 2132017709;
    public static final int abc_menu_meta_shortcut_label = 2132017710;
    public static final int abc_menu_shift_shortcut_label = 2132017711;
    public static final int abc_menu_space_shortcut_label = 2132017712;
    public static final int abc_menu_sym_shortcut_label = 2132017713;
    public static final int abc_prepend_shortcut_label = 2132017714;
    public static final int abc_search_hint = 2132017715;
    public static final int abc_searchview_description_clear = 2132017716;
    public static final int abc_searchview_description_query = 2132017717;
    public static final int abc_searchview_description_search = 2132017718;
    public static final int abc_searchview_description_submit = 2132017719;
    public static final int abc_searchview_description_voice = 2132017720;
    public static final int abc_shareactionprovider_share_with = 2132017721;
    public static final int abc_shareactionprovider_share_with_application = 2132017722;
    public static final int abc_toolbar_collapse_description = 2132017723;
    public static final int mr_button_content_description = 2132018727;
    public static final int mr_cast_button_connected = 2132018728;
    public static final int mr_cast_button_connecting = 2132018729;
    public static final int mr_cast_button_disconnected = 2132018730;
    public static final int mr_cast_dialog_title_view_placeholder = 2132018731;
    public static final int mr_chooser_searching = 2132018732;
    public static final int mr_chooser_title = 2132018733;
    public static final int mr_controller_album_art = 2132018734;
    public static final int mr_controller_casting_screen = 2132018735;
    public static final int mr_controller_close_description = 2132018736;
    /**
     * This is a blank final like the other three declared without a value. The static block gives
     * it 2132018737, the gap between 2132018736 and 2132018738.
     */
    public static final int mr_controller_collapse_group;
    public static final int mr_controller_disconnect = 2132018738;
    public static final int mr_controller_expand_group;
    public static final int mr_controller_no_info_available = 2132018740;
    public static final int mr_controller_no_media_selected = 2132018741;
    public static final int mr_controller_pause = 2132018742;
    public static final int mr_controller_play = 2132018743;
    public static final int mr_controller_stop = 2132018744;
    public static final int mr_controller_stop_casting = 2132018745;
    public static final int mr_controller_volume_slider = 2132018746;
    public static final int mr_dialog_device_header = 2132018747;
    public static final int mr_dialog_route_header = 2132018748;
    /**
     * The two route fields take 2132018749 and 2132018750 in the static block, carrying the mr run
     * on past the route header at 2132018748.
     */
    public static final int mr_system_route_name;
    public static final int mr_user_route_category_name;
    /**
     * These last two stand apart from both runs, at 2132019194 and 2132019414.
     */
    public static final int search_menu_title = 2132019194;
    public static final int status_bar_notification_info_overflow = 2132019414;

    // Assigned at class init, so these are not compile-time constants.
    static {
        // Each of the four blank finals must be assigned here exactly once. Because of that,
        // readers fetch the value at run time instead of inlining it, and none of them can be a
        // switch case label.
        mr_controller_collapse_group = 2132018737;
        mr_controller_expand_group = 2132018739;
        mr_system_route_name = 2132018749;
        mr_user_route_category_name = 2132018750;
    }
}
