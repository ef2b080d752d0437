/*
 * Gathers keyboard helpers for app screens. They include a gate that opens keyboard setup when
 * PermissionChecker says it is needed, a query string parser, and calls that show or hide the soft
 * keyboard. Checks on the running keyboard service read it from the static LatinIME.instance. Each
 * method works alone, and the class holds no state.
 */
package com.bralerix.utils.app;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import base.BindingActivity;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.bralerix.manager.PermissionChecker;

import setup.SetupAnalytics;

import java.net.URLDecoder;
import java.util.LinkedHashMap;

public class InputMethodUtils {
    /**
     * Returns true when no setup is needed. Otherwise it maps entry to a type, starts the setup
     * activity with a bundle from SetupAnalytics, and returns false. A null entry throws
     * NullPointerException at the switch, but only once setup is needed.
     */
    public static boolean launchSetupIfNeeded(Context context, String entry, String label, String keyboard) {
        String type = "cool_font";
        int type_id = 1;
        if (PermissionChecker.needsSetup(context)) {
            // The two switches turn entry into a type label. sticker, diy and sound keep their
            // names, text_face becomes textface, cool_font stays cool_font, and any other entry
            // becomes "0". type_id starts at 1, so text_face reaches the textface case without
            // setting it.
            switch (entry) {
                case "sticker":
                    type_id = 0;
                    break;
                case "text_face":
                    break;
                case "diy":
                    type_id = 2;
                    break;
                case "sound":
                    type_id = 3;
                    break;
                case "cool_font":
                    type_id = 4;
                    break;
                default:
                    type_id = -1;
                    break;
            }
            switch (type_id) {
                case 0:
                    type = "sticker";
                    break;
                case 1:
                    type = "textface";
                    break;
                case 2:
                    type = "diy";
                    break;
                case 3:
                    type = "sound";
                    break;
                case 4:
                    break;
                default:
                    type = "0";
                    break;
            }
            Bundle bundle = SetupAnalytics.buildSetupBundle(entry, label, keyboard, type, "other");
            context.startActivity(SetupKeyboardActivity.Companion.createIntent(context, bundle));
            return false;
        }
        return true;
    }

    /**
     * Splits on & and URL-decodes each name and value as UTF-8, so "a=1&b=x%20y" gives a=1 and b=x
     * y in input order. A piece whose = is missing, first or last makes the whole result null, so
     * "a=&b=2" and the empty string both give null. A repeated name keeps its first position but
     * takes the later value. A null query throws before the try is reached.
     */
    public static LinkedHashMap<String, String> parseQueryParams(String query) {
        LinkedHashMap<String, String> result = new LinkedHashMap<>();
        String[] params = query.split("&");
        try {
            for (String param : params) {
                int idx = param.indexOf('=');
                if (idx <= 0 || idx >= param.length() - 1) {
                    return null;
                }
                result.put(URLDecoder.decode(param.substring(0, idx), "UTF-8"), URLDecoder.decode(param.substring(idx + 1), "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Returns false for a null activity, and otherwise the manager's answer. With no focused view
     * the manager gets a null token.
     */
    public static boolean hideKeyboard(Activity activity) {
        if (activity == null) return false;
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.hideSoftInputFromWindow(view == null ? null : view.getApplicationWindowToken(), 0);
    }

    /** True when the activity is gone, finishing or destroyed, so nothing should be started from it. */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isWhatsAppEditor() {
        InputMethodService inputIme = LatinIME.instance;
        if (inputIme == null) {
            return false;
        }
        EditorInfo info;
        // Compares the current editor's package name against two fixed package names. Returns
        // false when the service is not running or has no editor info.
        return (info = inputIme.getCurrentInputEditorInfo()) != null && ("com.whatsapp".equals(info.packageName) || "com.whatsapp.w4b".equals(info.packageName));
    }

    /** True while the keyboard service runs and shows its input view. */
    public static boolean isImeActive() {
        InputMethodService inputIme = LatinIME.instance;
        return inputIme != null && inputIme.isInputViewShown();
    }

    public static boolean isKeyboardActive(BindingActivity activity, AppCompatEditText editText) {
        // True when the input method manager treats editText as its active target.
        return ((InputMethodManager) activity.getSystemService("input_method")).isActive(editText);
    }

    public static void showKeyboard(View view, Activity activity) {
        if (activity == null || view == null) {
            return;
        }
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager == null) {
                return;
            }
            // Focus is requested first because the soft keyboard is shown for the focused view.
            // Exceptions are printed, not thrown.
            view.requestFocus();
            inputMethodManager.showSoftInput(view, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
