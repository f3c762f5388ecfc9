package com.ixratec.betax.common.utils;

import android.net.Uri;

/**
 * Reads query parameters from URLs.
 */
public enum UrlUtil {
    INSTANCE;

    /**
     * The decoded value of the query parameter name, or null when the url has none.
     */
    public String getParameter(String url, String name) {
        if (url == null) {
            return null;
        }
        return Uri.parse(url).getQueryParameter(name);
    }
}
