package com.ixratec.betax.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixratec.betax.bean.PushMsgInfoBean;
import com.ixratec.betax.model.web.WebActivity;

/**
 * Small helpers shared by screens.
 */
public class CommonUtil {

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    /**
     * Opens the page a push message points to; a message without one opens nothing.
     */
    public static void openPushMessage(Context context, PushMsgInfoBean pushMsgInfo) {
        if (!TextUtils.isEmpty(pushMsgInfo.getUrl())) {
            WebActivity.start(context, pushMsgInfo.getUrl(), pushMsgInfo.getTitle());
        }
    }
}
