/*
 * Holds integer identifiers for string resources, such as the app name, permission rationale
 * prompts, a settings dialog title, and search, share, action bar and menu-shortcut labels.
 * Callers pass these to resource lookups by constant name, and no state or behavior is involved.
 */
package com.db.policylib;

/**
 * Being final with a private constructor, the class is reached only through its static fields.
 */
public final class R$string {

    /**
     * As static final ints these are compile-time constants, so classes using them copy the value
     * in and see a change only after they are recompiled.
     */
    public static final int app_name = 0x7f0d001b;
    public static final int search_menu_title = 0x7f0d0060;
    public static final int status_bar_notification_info_overflow = 0x7f0d0062;
    public static final int title_settings_dialog = 0x7f0d0063;
    /**
     * Declaration order does not follow value order, so code should use the names and never rely
     * on adjacency or sorting.
     */
    public static final int rationale_ask = 0x7f0d005d;
    public static final int rationale_ask_again = 0x7f0d005e;
    public static final int abc_search_hint = 0x7f0d0012;
    public static final int abc_searchview_description_search = 0x7f0d0015;
    public static final int abc_searchview_description_query = 0x7f0d0014;
    public static final int abc_searchview_description_clear = 0x7f0d0013;
    public static final int abc_searchview_description_submit = 0x7f0d0016;
    public static final int abc_searchview_description_voice = 0x7f0d0017;
    public static final int abc_activitychooserview_choose_application = 0x7f0d0005;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0d0019;
    public static final int abc_shareactionprovider_share_with = 0x7f0d0018;
    public static final int abc_capital_off = 0x7f0d0006;
    public static final int abc_capital_on = 0x7f0d0007;
    public static final int abc_menu_alt_shortcut_label = 0x7f0d0008;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f0d0009;
    public static final int abc_menu_delete_shortcut_label = 0x7f0d000a;
    public static final int abc_menu_enter_shortcut_label = 0x7f0d000b;
    public static final int abc_menu_function_shortcut_label = 0x7f0d000c;
    public static final int abc_menu_meta_shortcut_label = 0x7f0d000d;
    public static final int abc_menu_shift_shortcut_label = 0x7f0d000e;
    public static final int abc_menu_space_shortcut_label = 0x7f0d000f;
    public static final int abc_menu_sym_shortcut_label = 0x7f0d0010;
    public static final int abc_prepend_shortcut_label = 0x7f0d0011;
    public static final int abc_activity_chooser_view_see_all = 0x7f0d0004;
    public static final int abc_toolbar_collapse_description = 0x7f0d001a;
    public static final int abc_action_bar_home_description = 0x7f0d0000;
    public static final int abc_action_bar_up_description = 0x7f0d0001;
    public static final int abc_action_menu_overflow_description = 0x7f0d0002;
    public static final int abc_action_mode_done = 0x7f0d0003;

    /**
     * Prevents instantiation.
     */
    private R$string() {
    }
}
