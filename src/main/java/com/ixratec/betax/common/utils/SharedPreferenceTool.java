/*
 * Reads and writes the app's settings in one private preferences file through a single shared
 * instance. Each call fetches the preferences from the context it is given. Every write uses
 * apply, so it returns before the value reaches disk, while later reads in the process already see
 * it. User info is stored as Gson JSON and read back into a bean.
 */
package com.ixratec.betax.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixratec.betax.bean.UserInfoBean;

/**
 * The app's stored settings: the login token (under "user_login_data"), the consents given, the
 * server host and the last user info loaded.
 */
public class SharedPreferenceTool {

    private static final String FILE = "betax";
    private static final String TOKEN = "user_login_data";
    private static final String PRIVACY_AGREED = "privacy_agreed";
    private static final String DESCRIPTION_AGREED = "description_agreed";
    private static final String HOST = "host";
    private static final String USER_INFO = "user_info";

    private static final SharedPreferenceTool instance = new SharedPreferenceTool();

    public static SharedPreferenceTool getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public void saveToken(Context context, String token) {
        prefs(context).edit().putString(TOKEN, token).apply();
    }

    public String getToken(Context context) {
        // Returns an empty string, not null, before any token is saved; JSONNetData sends that
        // value as the token.
        return prefs(context).getString(TOKEN, "");
    }

    /**
     * Takes the raw key name, so callers must pass one of the stored key strings, such as
     * user_login_data for the token.
     */
    public void remove(String key, Context context) {
        prefs(context).edit().remove(key).apply();
    }

    public boolean isPrivacyAgreed(Context context) {
        // Both consents read false until their setter is called; only removing the key makes them
        // read false again.
        return prefs(context).getBoolean(PRIVACY_AGREED, false);
    }

    public void setPrivacyAgreed(Context context) {
        prefs(context).edit().putBoolean(PRIVACY_AGREED, true).apply();
    }

    public boolean isDescriptionAgreed(Context context) {
        return prefs(context).getBoolean(DESCRIPTION_AGREED, false);
    }

    public void setDescriptionAgreed(Context context) {
        prefs(context).edit().putBoolean(DESCRIPTION_AGREED, true).apply();
    }

    /**
     * "address[:port]" of the loan server, or "" for the built-in one.
     */
    public String getHost(Context context) {
        return prefs(context).getString(HOST, "");
    }

    public void setHost(Context context, String host) {
        prefs(context).edit().putString(HOST, host).apply();
    }

    public void saveUserInfo(Context context, UserInfoBean userInfo) {
        prefs(context).edit().putString(USER_INFO, new Gson().toJson(userInfo)).apply();
    }

    /**
     * The user info last loaded, or an empty one (no loan info) when none was.
     */
    public UserInfoBean getUserInfo(Context context) {
        // With nothing stored, the default "{}" parses to a bean whose fields are all null; the
        // null check covers stored JSON that Gson reads as null.
        UserInfoBean userInfo = new Gson().fromJson(prefs(context).getString(USER_INFO, "{}"), UserInfoBean.class);
        return userInfo == null ? new UserInfoBean() : userInfo;
    }
}
