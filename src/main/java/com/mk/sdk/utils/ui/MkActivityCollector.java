/*
 * A static registry of open SDK activities, kept in the order they were added. The last entry
 * counts as the current screen, and finishAll closes all of them at once and empties the list.
 */
package com.mk.sdk.utils.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的 sdk 界面，登录完成后一起关闭
 */
public class MkActivityCollector {
    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        // Duplicates are not filtered, and removeActivity drops only the first match.
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 当前（最后打开且未关闭的）sdk 界面，没有时为 null
     */
    public static Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static void finishAll() {
        // Iterating over a copy keeps the loop from throwing if the list changes while activities
        // finish.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
