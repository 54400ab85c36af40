/*
 * A single shared object keeps two static stacks of activities, main and sub, so callers can close
 * a whole group at once. Each stack is created on its first add. finishMainActivities and
 * finishSubActivities finish every non-null entry in order of insertion, then empty the stack.
 * finishSubActivity removes and finishes one activity.
 */
package com.telvanex.android.app;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
    /**
     * The stacks are static, so they outlive the instance and are null until the matching add
     * method runs.
     */
    private static Stack<Activity> mainActivities = null;
    private static Stack<Activity> subActivities = null;
    private static ActivityStack instance = null;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void addMainActivity(Activity activity) {
        if (mainActivities == null) {
            mainActivities = new Stack<>();
        }
        mainActivities.add(activity);
    }

    public void finishMainActivities() {
        if (mainActivities != null) {
            int mainActivityCount = mainActivities.size();
            // Stack extends Vector, so get(i) walks from the first-added activity at index 0 up to
            // the newest.
            for (int i = 0; i < mainActivityCount; i++) {
                if (mainActivities.get(i) != null) {
                    mainActivities.get(i).finish();
                }
            }
            // Clearing after finishing means a second call does not finish the same activities
            // again.
            mainActivities.clear();
        }
    }

    public void addSubActivity(Activity activity) {
        if (subActivities == null) {
            subActivities = new Stack<>();
        }
        subActivities.add(activity);
    }

    public void finishSubActivities() {
        if (subActivities != null) {
            int subActivityCount = subActivities.size();
            for (int i = 0; i < subActivityCount; i++) {
                if (subActivities.get(i) != null) {
                    subActivities.get(i).finish();
                }
            }
            subActivities.clear();
        }
    }

    /**
     * If addSubActivity was never called, the stack is null; the activity is still finished.
     */
    public void finishSubActivity(Activity activity) {
        if (activity != null) {
            try {
                if (subActivities != null) {
                    // remove takes out the first matching entry; an activity that was never added
                    // leaves the stack unchanged but is still finished below.
                    subActivities.remove(activity);
                }
                activity.finish();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
