/*
 * Keeps two lazily created package-name sets and decides whether a package is a theme package,
 * either by name prefix or by asking PackageUtils.
 */
package app.analytics2;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.ContextHolder;
import app.ThemePackages;
import com.bralerix.utils.app.PackageUtils;

import java.util.HashSet;
import java.util.Set;

public class ThemePackageRegistry {

    public static Set<String> packageNames;

    public static Set<String> pendingPackages;

    @Nullable
    public static Set getPendingPackages() {
        // Created on the first call and the same instance returned afterwards, so every caller
        // shares and changes one set.
        if (pendingPackages == null) {
            pendingPackages = new HashSet<>();
        }
        return pendingPackages;
    }

    @Nullable
    public static Set getPackageNames() {
        if (packageNames == null) {
            packageNames = new HashSet<>();
        }
        return packageNames;
    }

    public static boolean isThemePackage(String pkg) {
        try {
            if (!TextUtils.isEmpty(pkg)) {
                // Null or empty names, and any exception thrown by the check, give false.
                return pkg.startsWith(ThemePackages.PACKAGES[0])
                    || PackageUtils.isThemeApp(ContextHolder.getInstance().getContext(), pkg);
            }
        } catch (Exception e) {
        }
        return false;
    }
}
