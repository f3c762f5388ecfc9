/*
 * Looks up a string resource through the given context's resources.
 */
package com.framelib.util.tool;

import android.content.Context;

/**
 * String resource lookup.
 */
public class StringTool {

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
