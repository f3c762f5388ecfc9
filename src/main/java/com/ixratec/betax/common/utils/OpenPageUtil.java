/*
 * Opens a deep link's url query parameter in WebActivity, titled by its title parameter; a link
 * whose url is missing or empty opens nothing.
 */
package com.ixratec.betax.common.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.ixratec.betax.model.web.WebActivity;

/**
 * Opens the page a deep link names, e.g. betax://open?url=https%3A%2F%2Fexample.com&title=Promo.
 */
public class OpenPageUtil {

    public static void openPage(Activity activity, Uri uri) {
        String url = uri.getQueryParameter("url");
        if (!TextUtils.isEmpty(url)) {
            WebActivity.start(activity, url, uri.getQueryParameter("title"));
        }
    }
}
