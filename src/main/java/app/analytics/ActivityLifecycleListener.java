package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import reporting.AnalyticsHolder;

/**
 * The analytics agent's activity callbacks: when the app comes to the front the agent uploads its
 * core counters and schedules a send of its cache.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    private int started;

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            AnalyticsAgent agent = AnalyticsHolder.getAgent();
            if (agent.handler != null) {
                agent.handler.sendEmptyMessage(1008);
                agent.handler.sendEmptyMessage(1007);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0) {
            started--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
