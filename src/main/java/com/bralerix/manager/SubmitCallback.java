/*
 * Runs after a tracker update and starts a fresh installed-themes task on the thread pool. It
 * skips this when the loader's current task is pending or running, and clears the loader's weak
 * installed reference before starting.
 */
package com.bralerix.manager;

import android.os.AsyncTask;

import com.kika.modulesystem.workman.WorkMan;

import java.lang.ref.WeakReference;

import app.analytics2.InstalledThemesTask;
import app.analytics2.ThemeLoader;
import app.analytics2.ThemeManager;

public final class SubmitCallback implements WorkMan.WorkSubmitCallback {

    @Override
    public final void done(Object o) {
        // Check current task status
        ThemeLoader themeLoader = ThemeManager.BelteTra.instance.loader;
        AsyncTask asyncTask = themeLoader.installedTask;
        if (asyncTask == null || (asyncTask.getStatus() != AsyncTask.Status.PENDING
                && themeLoader.installedTask.getStatus() != AsyncTask.Status.RUNNING)) {

            themeLoader.installedRef = new WeakReference<>(null);
            themeLoader.installedTask = new InstalledThemesTask(themeLoader);
            themeLoader.installedTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        }
    }

}
