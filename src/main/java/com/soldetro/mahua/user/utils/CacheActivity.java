package com.soldetro.mahua.user.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of open activities: BaseActivity adds each one; logout and exit close them all.
 */
public class CacheActivity {

    public static List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 关闭所有 Activity
     */
    public static void finishActivity() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }

    /**
     * 关闭指定类的 Activity
     */
    public static void finishSingleActivityByClass(Class<?> cls) {
        for (int i = activityList.size() - 1; i >= 0; i--) {
            Activity activity = activityList.get(i);
            if (activity.getClass().equals(cls)) {
                activity.finish();
                activityList.remove(i);
            }
        }
    }
}
