/*
 * Reads device identifiers: the Android ID from secure settings, and the IMEI and IMSI from the
 * telephony service. Both telephony reads turn a runtime failure into null, such as the
 * SecurityException thrown when the phone permission is missing.
 */
package com.framelib.util.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device identifiers sent with requests. Each is null when the device doesn't tell it (no
 * permission, no SIM).
 */
public class AppTools {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            // A device without a telephony service makes this throw a NullPointerException, which
            // the catch also turns into null.
            return telephony(context).getDeviceId();
        } catch (RuntimeException e) {
            return null;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context) {
        try {
            return telephony(context).getSubscriberId();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
