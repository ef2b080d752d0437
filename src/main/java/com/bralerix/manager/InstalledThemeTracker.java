/*
 * Keeps an in-memory list of installed theme package names, edited from package add and remove
 * notifications. onResult makes the edit in an IO work step under the lock. A UI step then runs
 * SubmitCallback to restart the installed-themes task. Readers get a copy from
 * getInstalledPackages, or an empty list while a scan is marked as running.
 */
package com.bralerix.manager;

import android.content.Intent;

import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;

import java.util.ArrayList;

import packagescan.ScanState;
import app.startup.StringPairCallback;
import app.analytics2.ThemePackageRegistry;

public final class InstalledThemeTracker implements StringPairCallback {

    /**
     * Created on the first getInstance call, with a second null check inside the class lock so
     * concurrent first calls build one object.
     */
    public static InstalledThemeTracker instance;

    public final transient Object lock = new Object();

    /**
     * While this is SCANNING, getInstalledPackages returns an empty list instead of the tracked
     * names.
     */
    public ScanState scanState = ScanState.NONE;

    public ArrayList<String> installedPackages = new ArrayList<>();

    public static InstalledThemeTracker getInstance() {
        if (instance == null) {
            synchronized (InstalledThemeTracker.class) {
                if (instance == null) {
                    instance = new InstalledThemeTracker();
                }
            }
        }
        return instance;
    }

    @Override
    public final void onResult(final String action, final String packageName) {
        WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(), new WorkMan.WorkNextCallback() {
            @Override
            public final Object work(Object o) {
                // An added package is tracked only if it is non-null, is a theme package per the
                // registry, isn't matched by isPackageTracked, and lacks the petal prefix.
                if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                    if (packageName != null
                            && ThemePackageRegistry.isThemePackage(packageName)
                            && !isPackageTracked(packageName)
                            && !packageName.startsWith("com.ikeyboard.theme.petal")) {
                        synchronized (lock) {
                            installedPackages.add(packageName);
                        }
                    }
                }
                if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                    synchronized (lock) {
                        installedPackages.remove(packageName);
                    }
                }
                return true;
            }
        }).submit(WorkMode.UI(), new SubmitCallback());
    }

    public final ArrayList<String> getInstalledPackages() {
        if (scanState == ScanState.SCANNING) {
            return new ArrayList<>();
        } else {
            if (this.installedPackages == null) {
                this.installedPackages = new ArrayList<>();
            }
            synchronized (lock) {
                // A shallow copy taken under the lock, so callers can iterate while onResult edits
                // the original.
                return (ArrayList<String>) ((ArrayList<?>) this.installedPackages).clone();
            }
        }
    }

    public final boolean isPackageTracked(String packageName) {
        // EQUALS
        if (installedPackages.contains(packageName)) {
            return true;
        }

        // CONCAT
        String[] sp = packageName.split("\\.");
        if (sp != null && sp.length >= 1) {
            // Maps the last dot-separated part onto the fixed prefix, e.g. "x.y.red" gives
            // "com.emoji.ikeyboard.theme.red"; a name without dots yields itself as the only part.
            String current = "com.emoji.ikeyboard.theme." + sp[sp.length - 1];
            if (installedPackages.contains(current) || installedPackages.contains(packageName)) {
                return true;
            }
        }

        return false;
    }

}
