package com.framelib.util.tool;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, in the order they came to the front; the last one is the current one.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishCurrentActivity() {
        if (!activities.isEmpty()) {
            activities.remove(activities.size() - 1).finish();
        }
    }

    /**
     * Makes the open activity of this class the current one again, as when it comes back to the
     * front.
     */
    public void registerActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activities.remove(activity);
                activities.add(activity);
            }
        }
    }

    public void finishActivity(Class<?> cls) {
        finishWhere(cls, true);
    }

    public void finishAllExcept(Class<?> cls) {
        finishWhere(cls, false);
    }

    public void exitApp(Context context) {
        finishWhere(null, false);
    }

    private void finishWhere(Class<?> cls, boolean ofClass) {
        for (Activity activity : new ArrayList<>(activities)) {
            if ((activity.getClass() == cls) == ofClass) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }
}
