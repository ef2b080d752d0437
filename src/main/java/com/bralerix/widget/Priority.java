package com.bralerix.widget;

import app.analytics.AnalyticsAgent;

/**
 * One of the app's merged runnables, by kind. Kind 2: asks the analytics agent to send its
 * cached packets (the agent posts it after a random delay).
 */
public final class Priority implements Runnable {
    public final Object target;
    public final int kind;

    public Priority(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            AnalyticsAgent agent = (AnalyticsAgent) target;
            agent.handler.sendEmptyMessage(1006);
        }
    }
}
