/*
 * Scans the installed packages in the background and records theme packages in
 * InstalledThemeTracker. done asks PackageManager for the installed list. If that call throws, it
 * falls back to parsing the output of the pm list packages shell command. processTask adds each
 * matching name not yet tracked to the tracker's set under its lock, then marks the scan DONE,
 * even when no package was found.
 */
package packagescan;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.kika.modulesystem.workman.WorkMan;
import com.bralerix.manager.InstalledThemeTracker;
import com.bralerix.utils.app.FileUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import app.ContextHolder;
import app.analytics2.ThemePackageRegistry;

public final class PackageLoader implements WorkMan.WorkSubmitCallback {

    @Override
    public final void done(Object obj) {
        List<PackageInfo> list;
        Context context = ContextHolder.getInstance().getContext();
        PackageManager pm = context.getPackageManager();
        try {
            list = pm.getInstalledPackages(0);
        } catch (Exception e) {
            e.printStackTrace();
            // fall back to listing the packages through the shell
            list = loadViaShell(pm, new ArrayList<>());
        } catch (NoSuchMethodError e2) {
            e2.printStackTrace();
            list = loadViaShell(pm, new ArrayList<>());
        }
        processTask(list);
    }

    private List<PackageInfo> loadViaShell(PackageManager pm, List<PackageInfo> packages) {
        Process process = null;
        BufferedReader reader = null;
        try {
            // Each output line reads like package:name, and the text after the first colon is
            // used; a line with no colon is taken whole, since indexOf gives -1.
            process = Runtime.getRuntime().exec("pm list packages");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                packages.add(pm.getPackageInfo(line.substring(line.indexOf(':') + 1), PackageManager.GET_ACTIVITIES));
            }
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The reader is closed and the process destroyed whether or not reading succeeded.
            FileUtils.close(reader);
            if (process != null) {
                process.destroy();
            }
        }
        return packages;
    }

    /**
     * Null entries and null names are skipped. Packages already tracked or carrying the excluded
     * prefix are not recorded.
     */
    private void processTask(List<PackageInfo> plist) {
        for (PackageInfo pkg : plist) {
            if (pkg != null) {
                String pkgName = pkg.packageName;
                if (pkgName != null && ThemePackageRegistry.isThemePackage(pkgName)) {
                    InstalledThemeTracker tracker = InstalledThemeTracker.getInstance();
                    if (!TextUtils.isEmpty(pkgName) && !tracker.isPackageTracked(pkgName)
                            && !pkgName.startsWith("com.ikeyboard.theme.petal")) {
                        // installedPackages is only changed while holding tracker.lock.
                        synchronized (tracker.lock) {
                            tracker.installedPackages.add(pkgName);
                        }
                    }
                }
            }
        }
        InstalledThemeTracker.getInstance().scanState = ScanState.DONE;
    }
}
