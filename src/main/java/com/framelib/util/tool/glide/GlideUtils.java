package com.framelib.util.tool.glide;

import android.app.Activity;

import com.bumptech.glide.Glide;

/**
 * Glide memory release for a closing screen. Glide.with is not used, since it fails on a
 * destroyed activity.
 */
public class GlideUtils {

    public static void release(Activity activity) {
        Glide.get(activity).clearMemory();
    }
}
