/*
 * Tracks the keyboard's current and shortcut subtypes for the input method service. The static
 * initialize loads SubtypeResources and the registry; on its first successful pass it stores
 * resources, registry and container on the singleton and runs updateShortcut. updateShortcut takes
 * the first shortcut input method and its first subtype from the system. isCurrentSubtypeEnabled
 * checks that subtype against a cached enabled list, and isNetworkSatisfied checks it against a
 * cached connectivity result. onSubtypeChanged clears the connectivity cache and refreshes the
 * shortcut, and switchToShortcutSubtype hands the shortcut to SetSubtypeTask on the thread pool.
 */
package app.subtype;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.subtype.InputSubtype;
import com.bralerix.subtype.SubtypeContainer;
import com.bralerix.utils.app.ErrorReporter;
import ui.listener.AdCallbackAdapter;
import app.ContextHolder;
import app.keyboard.support.SubtypeResources;
import app.keyboard.support.LocaleUtils;
import app.misc.DeviceIdHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class SubtypeSwitcher {

    public SubtypeRegistry subtypeRegistry;
    public SubtypeContainer subtypeManager;
    /**
     * Returned by getCurrentSubtype when no container is set or the container has no current
     * subtype: English qwerty with ASCII and emoji capability.
     */
    public static final InputSubtype defaultSubtype = new InputSubtype(
            "en", R.string.subtype_en, "qwerty", true,
            "TrySuppressingImeSwitcher,AsciiCapable,SupportTouchPositionCorrection," +
                    "EmojiCapable");


    public static final SubtypeSwitcher INSTANCE =
            new SubtypeSwitcher();

    public Resources resources = null;

    /**
     * Cached connectivity result; null means not checked yet, and onSubtypeChanged sets it back to
     * null.
     */
    public Boolean networkConnected = null;

    /**
     * Set by updateShortcut to the first subtype of the shortcut input method, null when there is
     * none; the enabled and network checks and switchToShortcutSubtype read it.
     */
    public InputSubtype currentSubtype;

    /**
     * The shortcut input method found by updateShortcut, or null when the system reports none.
     */
    public InputMethodInfo currentImeInfo;

    public InputSubtype shortcutSubtype;

    public static void initialize(final Context context) {
        synchronized (SubtypeResources.lock) {
            if (!SubtypeResources.initialized && context != null) {
                SubtypeResources.initialize(context);
            }
        }

        SubtypeRegistry.INSTANCE.initialize(context);
        // Registry initialization runs on every call, but this block runs only while resources is
        // null, so later calls don't refresh the shortcut.
        if (INSTANCE.resources == null) {
            Context ctx;
            // Falls back to the holder's context when the given one has no resources; if that one
            // has none either, the error is reported and resources stays null, so the next call
            // runs this block again.
            if (context.getResources() == null) {
                ctx = ContextHolder.getInstance().getContext();
            } else {
                ctx = context;
            }
            if (ctx.getResources() == null) {
                ErrorReporter.reportError(new Exception(
                        "LatinIME onCreate SubtypeSwitcher initialize null, " +
                                "this.getResources()=null"));
            }

            INSTANCE.resources = ctx.getResources();
            INSTANCE.subtypeRegistry = SubtypeRegistry.getInstance();
            INSTANCE.subtypeManager = SubtypeContainer.getInstance();
            INSTANCE.updateShortcut();
        }
    }

    /**
     * Never returns null: the container's subtype, else defaultSubtype; a null from an existing
     * container is also logged.
     */
    public InputSubtype getCurrentSubtype() {
        if (subtypeManager != null) {
            final InputSubtype subtype = subtypeManager.getCurrentSubtype();
            if (subtype != null) {
                return subtype;
            }
            ErrorReporter.logException(new Exception("current inputMethodSubtype is null!"));
        }
        return defaultSubtype;
    }

    public Locale getLocale() {
        return LocaleUtils.parseLocale(getCurrentSubtype().locale);
    }

    /**
     * @return true if the current subtype is enabled. False if something is wrong.
     */
    public boolean isCurrentSubtypeEnabled() {
        if (currentImeInfo == null) {
            return false;
        }
        final InputSubtype currentSubtype = this.currentSubtype;
        if (currentSubtype == null) {
            // No shortcut subtype is treated as enabled.
            return true;
        }
        final SubtypeRegistry registry = subtypeRegistry;
        final HashMap<InputMethodInfo, List<InputSubtype>> enabledSubtypeCache =
                registry.enabledSubtypeCache;
        // Enabled subtypes are fetched from the system once per input method and kept in the
        // registry cache; nothing in this class clears that cache.
        List<InputSubtype> cachedEnabledSubtypes = enabledSubtypeCache.get(currentImeInfo);
        if (cachedEnabledSubtypes == null) {
            // Passing true includes implicitly selected subtypes in the returned list.
            final List<InputMethodSubtype> enabledSubtypes =
                    ((InputMethodManager) registry.richInputMethodManager.target)
                            .getEnabledInputMethodSubtypeList(currentImeInfo, true);
            final List<InputSubtype> converted = new ArrayList<>();
            for (final InputMethodSubtype s : enabledSubtypes) {
                converted.add(SubtypeRegistry.toImeSubtype(s));
            }
            cachedEnabledSubtypes = converted;
            enabledSubtypeCache.put(currentImeInfo, converted);
        }
        int index = -1;
        for (int i = 0; i < cachedEnabledSubtypes.size(); i++) {
            // Matching relies on InputSubtype.equals against the shortcut subtype.
            if (cachedEnabledSubtypes.get(i).equals(currentSubtype)) {
                index = i;
                break;
            }
        }
        return index != -1;
    }

    public boolean isNetworkSatisfied() {
        if (currentImeInfo == null) {
            return false;
        }

        final InputSubtype currentSubtype = this.currentSubtype;
        if (currentSubtype == null) {
            // No shortcut subtype needs no network.
            return true;
        }
        final Map<String, String> extraValueMap = currentSubtype.getExtraValueMap();
        // Subtypes without the requireNetworkConnectivity extra key pass whatever the
        // connectivity.
        if (!extraValueMap.containsKey("requireNetworkConnectivity")) {
            return true;
        }
        // Checked once and cached until onSubtypeChanged; a missing context or a failing query
        // counts as disconnected, and that result is cached too.
        if (networkConnected == null) {
            final Context context = ContextHolder.getInstance().getContext();
            boolean connected = false;
            if (context != null) {
                final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = null;
                try {
                    networkInfo = cm.getActiveNetworkInfo();
                } catch (final Exception e) {
                    ErrorReporter.report(e);
                }
                if (networkInfo != null && networkInfo.isConnected()) {
                    connected = true;
                }
                if (Log.isLoggable(DeviceIdHolder.deviceId, Log.VERBOSE)) {
                    Log.v(DeviceIdHolder.deviceId, "is network connected?" + connected);
                }
            }

            networkConnected = connected;
        }
        return networkConnected;
    }

    public void switchToShortcutSubtype(final LatinIME service) {
        SubtypeContainer.getInstance().getCurrentSubtype();
        // Needs updateShortcut to have found a shortcut input method, since currentImeInfo is read
        // here without a null check.
        final String inputMethodId = this.currentImeInfo.getId();
        final InputSubtype shortcutInputMethodSubtype = this.currentSubtype;
        final IBinder token = service.getWindow().getWindow().getAttributes().token;

        // Without a window token the switch can't be requested, so the call returns without doing
        // anything.
        if (token == null) {
            return;
        }

        final AdCallbackAdapter richImm = subtypeRegistry.richInputMethodManager;
        if (richImm == null) {
            throw new RuntimeException("RichInputMethodManager is used before initialization");
        }
        // The system call runs on the thread pool so the caller is not blocked; failures there are
        // only logged by the task.
        new SetSubtypeTask((InputMethodManager) richImm.target, token, inputMethodId,
                shortcutInputMethodSubtype).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * After a switch of the input subtype: the shortcut is looked up again, and the network need
     * of the subtype is checked afresh on the next isNetworkSatisfied.
     */
    public void onSubtypeChanged() {
        networkConnected = null;
        updateShortcut();
    }

    public void updateShortcut() {
        Map<InputMethodInfo, List<InputMethodSubtype>> shortcutInputMethods;
        try {
            final AdCallbackAdapter richImm = this.subtypeRegistry.richInputMethodManager;
            if (richImm == null) {
                throw new RuntimeException("RichInputMethodManager is used before initialization");
            }
            shortcutInputMethods = ((InputMethodManager) richImm.target)
                    .getShortcutInputMethodsAndSubtypes();
        } catch (final Throwable e) {
            ErrorReporter.logException(e);
            return;
        }
        // Both are cleared before the scan, so an empty shortcut map leaves them null and both
        // checks then return false.
        currentImeInfo = null;
        currentSubtype = null;
        // Only the first shortcut input method and its first subtype are used.
        for (final InputMethodInfo infoInMap : shortcutInputMethods.keySet()) {
            final List<InputMethodSubtype> subtypes = shortcutInputMethods.get(infoInMap);
            this.currentImeInfo = infoInMap;
            // A shortcut input method with an empty subtype list still becomes currentImeInfo,
            // with currentSubtype left null, which both checks treat as passing.
            final InputMethodSubtype firstShortcutSubtype = subtypes.size() > 0 ? subtypes.get(0) : null;
            if (firstShortcutSubtype != null) {
                this.currentSubtype = SubtypeRegistry.toImeSubtype(firstShortcutSubtype);
            }
            break;
        }
    }
}
