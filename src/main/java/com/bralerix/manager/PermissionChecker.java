package com.bralerix.manager;

import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * Whether this app's keyboard is set up: enabled among the system's input methods and chosen as
 * the current one. The setup screen is shown while it is not.
 */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    /** True while this app's keyboard is not enabled or not the selected input method. */
    public static boolean needsSetup(Context context) {
        return !isEnabled(context) || !isSelected(context);
    }

    /** Whether this app's keyboard is enabled in the system's input method list. */
    public static boolean isEnabled(Context context) {
        if (context == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return false;
        }
        List<InputMethodInfo> enabled = imm.getEnabledInputMethodList();
        if (enabled == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (InputMethodInfo info : enabled) {
            if (packageName.equals(info.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** Whether this app's keyboard is the current default input method. */
    public static boolean isSelected(Context context) {
        if (context == null) {
            return false;
        }
        String current = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        return current != null && current.startsWith(context.getPackageName() + "/");
    }

    public static boolean check(Context context) {
        return needsSetup(context);
    }

    public static boolean checkPermission(Context context) {
        return needsSetup(context);
    }

    public static boolean hasPermission(Context context) {
        return needsSetup(context);
    }

    public static boolean isSetupRequired(Context context) {
        return needsSetup(context);
    }

    public static boolean shouldRequestSetup(Context context) {
        return needsSetup(context);
    }

    /** True once the keyboard is set up. */
    public static boolean isKeyboardEnabled(Context context) {
        return !needsSetup(context);
    }

    /**
     * True while the keyboard still waits for its setup: its one caller, ThemeDetailIntents.prepareTheme,
     * applies the chosen theme once the keyboard is set up (before that the tryout screen's setup does).
     */
    public static boolean isGranted(Context context) {
        return needsSetup(context);
    }

    public static boolean hasRequiredPermissions(Context context) {
        return !needsSetup(context);
    }
}
