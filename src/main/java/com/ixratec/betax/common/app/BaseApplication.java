package com.ixratec.betax.common.app;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application. appContext is what code without a screen of its own (presenters,
 * preferences) uses; CommonActivity sets it again on each screen.
 */
public class BaseApplication extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
