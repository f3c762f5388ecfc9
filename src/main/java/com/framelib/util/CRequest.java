package com.framelib.util;

/**
 * Turns an app-store link, web or market form, into its market:// form.
 */
public class CRequest {

    public static String parseUrl(String url) {
        int query = url.indexOf('?');
        return "market://details" + (query == -1 ? "" : url.substring(query));
    }
}
