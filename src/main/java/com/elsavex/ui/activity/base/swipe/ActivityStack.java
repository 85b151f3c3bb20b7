/*
 * Tracks live activities in creation order, pushing each one when it is created and removing it
 * when it is destroyed, so the swipe handler can find the top activity and the one beneath it.
 * Only the created and destroyed callbacks do anything, and they run only once this object is
 * registered for lifecycle callbacks.
 */
package com.elsavex.ui.activity.base.swipe;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    private static ActivityStack instance = null;

    private Stack<Activity> activities = new Stack<>();

    private ActivityStack() {
    }

    /**
     * Creates the single instance lazily, repeating the null check inside the lock.
     */
    public static ActivityStack getInstance() {

        if (instance == null) {

            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }

        return instance;
    }

    public void pushActivity(Activity activity) {

        if (activity != null) {
            activities.add(activity);
        }
    }

    public Activity getTopActivity() {

        // Stack.lastElement throws NoSuchElementException when nothing has been pushed.
        return activities.lastElement();
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
    }

    public Activity getPreviousActivity() {

        // Returns the entry second from the top: with [A, B, C] it gives B, and with fewer than
        // two entries it gives null.
        return activities.size() < 2 ? null : activities.elementAt(activities.size() - 2);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        pushActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        removeActivity(activity);
    }
}
