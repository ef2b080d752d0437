package com.google.android.datatransport.runtime.scheduling.jobscheduling;

/** Stand-in for Google's data transport (not served here, its servers not reached): the alarm receiver of its upload scheduler, with the one member the app reads. */
public final class AlarmManagerSchedulerBroadcastReceiver {
    /** The receiver's state, read after an alarm's upload step has run. */
    public static int a;

    private AlarmManagerSchedulerBroadcastReceiver() {
    }
}
