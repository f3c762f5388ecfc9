/*
 * Maps string resource names to their int identifiers as public constants, so code can name a
 * string by field instead of by number. The class is final and its constructor is private, so it
 * is never instantiated or subclassed. Every member is a static constant read directly, with no
 * state or call order involved.
 */
package android.support.v7.appcompat;

public final class R$string {
    /**
     * Names appear in alphabetical order. From here to abc_toolbar_collapse_description the values
     * form one unbroken run, 2131689494 through 2131689532, one per field across 39 fields. As
     * compile-time constants they are copied into the bytecode of any class that uses them, so
     * changing one requires recompiling those classes.
     */
    public static final int abc_action_bar_home_description = 2131689494;
    public static final int abc_action_bar_up_description = 2131689495;
    public static final int abc_action_menu_overflow_description = 2131689496;
    public static final int abc_action_mode_done = 2131689497;
    public static final int abc_activity_chooser_view_see_all = 2131689498;
    public static final int abc_activitychooserview_choose_application = 2131689499;
    public static final int abc_capital_off = 2131689500;
    public static final int abc_capital_on = 2131689501;
    public static final int abc_font_family_body_1_material = 2131689502;
    public static final int abc_font_family_body_2_material = 2131689503;
    public static final int abc_font_family_button_material = 2131689504;
    public static final int abc_font_family_caption_material = 2131689505;
    public static final int abc_font_family_display_1_material = 2131689506;
    public static final int abc_font_family_display_2_material = 2131689507;
    public static final int abc_font_family_display_3_material = 2131689508;
    public static final int abc_font_family_display_4_material = 2131689509;
    public static final int abc_font_family_headline_material = 2131689510;
    public static final int abc_font_family_menu_material = 2131689511;
    public static final int abc_font_family_subhead_material = 2131689512;
    public static final int abc_font_family_title_material = 2131689513;
    public static final int abc_menu_alt_shortcut_label = 2131689514;
    public static final int abc_menu_ctrl_shortcut_label = 2131689515;
    public static final int abc_menu_delete_shortcut_label = 2131689516;
    public static final int abc_menu_enter_shortcut_label = 2131689517;
    public static final int abc_menu_function_shortcut_label = 2131689518;
    public static final int abc_menu_meta_shortcut_label = 2131689519;
    public static final int abc_menu_shift_shortcut_label = 2131689520;
    public static final int abc_menu_space_shortcut_label = 2131689521;
    public static final int abc_menu_sym_shortcut_label = 2131689522;
    public static final int abc_prepend_shortcut_label = 2131689523;
    public static final int abc_search_hint = 2131689524;
    public static final int abc_searchview_description_clear = 2131689525;
    public static final int abc_searchview_description_query = 2131689526;
    public static final int abc_searchview_description_search = 2131689527;
    public static final int abc_searchview_description_submit = 2131689528;
    public static final int abc_searchview_description_voice = 2131689529;
    public static final int abc_shareactionprovider_share_with = 2131689530;
    public static final int abc_shareactionprovider_share_with_application = 2131689531;
    public static final int abc_toolbar_collapse_description = 2131689532;
    /**
     * The last two fields leave the run: search_menu_title is 2131689838 and
     * status_bar_notification_info_overflow is 2131689843. Values are unique across the class but
     * not contiguous.
     */
    public static final int search_menu_title = 2131689838;
    public static final int status_bar_notification_info_overflow = 2131689843;

    /**
     * Private so the class cannot be instantiated and stays a constant holder only.
     */
    private R$string() {
    }
}
