/*
 * Declares int identifiers for notification-related drawable resources as static constants, in a
 * final class whose private constructor prevents instances.
 */
package com.bumptech.glide;

public final class R$drawable {
    /**
     * These values run consecutively from 2131231027 to 2131231038, one per field. They match the
     * same-named fields in com.google.firebase.R$drawable exactly.
     */
    public static final int notification_action_background = 2131231027;
    public static final int notification_bg = 2131231028;
    public static final int notification_bg_low = 2131231029;
    public static final int notification_bg_low_normal = 2131231030;
    public static final int notification_bg_low_pressed = 2131231031;
    public static final int notification_bg_normal = 2131231032;
    public static final int notification_bg_normal_pressed = 2131231033;
    public static final int notification_icon_background = 2131231034;
    public static final int notification_template_icon_bg = 2131231035;
    public static final int notification_template_icon_low_bg = 2131231036;
    public static final int notification_tile_bg = 2131231037;
    public static final int notify_panel_notification_icon_bg = 2131231038;

    private R$drawable() {
    }
}
