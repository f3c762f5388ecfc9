/*
 * Gives the screen height in pixels from the context's display metrics.
 */
package com.housingfund.visual.utils;

import android.content.Context;

/**
 * Screen size helpers.
 */
public class GjjUtil {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
