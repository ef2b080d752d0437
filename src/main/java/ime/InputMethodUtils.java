/*
 * Asks the system two things about this app's keyboard: whether any enabled input method belongs
 * to this package, and whether the default input method setting names a component of this package.
 */
package ime;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/**
 * Whether this app's keyboard is enabled in the system settings, and whether it is the one in use.
 */
public final class InputMethodUtils {

    /**
     * A null manager counts as not enabled, and one enabled input method from this package is
     * enough.
     */
    public static boolean isImeEnabled(Context context, InputMethodManager imm) {
        if (imm == null) {
            return false;
        }
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (context.getPackageName().equals(info.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isImeCurrent(Context context, InputMethodManager imm) {
        // The setting holds a flattened component name, and a missing or unparsable value means
        // this keyboard is not current.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        ComponentName current = id == null ? null : ComponentName.unflattenFromString(id);
        return current != null && context.getPackageName().equals(current.getPackageName());
    }
}
