/*
 * Gives the display metrics, such as size and density, of the context's resources.
 */
package com.housingfund.visual.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen helpers.
 */
public class Utils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
