package com.example.administrator.yycm.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the registered activities so that leaving the app finishes all of them at once.
 */
public class ExitApplication {
    private static ExitApplication instance;
    private List<Activity> activityList = new ArrayList<Activity>();

    /**
     * The lazy creation is not synchronized, so the first call must not race with another thread.
     */
    public static ExitApplication getInstance() {
        if (instance == null) {
            instance = new ExitApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        // Cleared afterwards so a second exit does not finish the same activities again.
        activityList.clear();
    }
}
