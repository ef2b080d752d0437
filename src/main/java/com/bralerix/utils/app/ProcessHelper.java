/*
 * Finds the name of the running process. From API 28 it asks Application.getProcessName directly.
 * Before that it searches the ActivityManager's list of running processes for the entry whose pid
 * equals Process.myPid(). A missing service, a null list or no match each yield null, so callers
 * must handle null.
 */
package com.bralerix.utils.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * The name of the process this code runs in.
 */
public final class ProcessHelper {

    private ProcessHelper() {
    }

    /** The current process's name, or null when it cannot be found. */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        // getRunningAppProcesses can return null, and that is handled like a missing service.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
