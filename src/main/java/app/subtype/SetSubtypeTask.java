/*
 * Switches the system input method and subtype off the main thread. The constructor stores the
 * manager, window token, input method id and app-level subtype. doInBackground turns that subtype
 * into a platform InputMethodSubtype and passes all four to setInputMethodAndSubtype, with a null
 * subtype passed on as null. Any exception from the build or the switch is logged and swallowed,
 * so the task returns null either way.
 */
package app.subtype;

import android.os.AsyncTask;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.subtype.InputSubtype;
import com.bralerix.utils.app.ErrorReporter;

public final class SetSubtypeTask extends AsyncTask<Void, Void, Void> {
    public final InputMethodManager inputMethodManager;
    public final IBinder token;
    public final String inputMethodId;
    public final InputSubtype subtype;
    public SetSubtypeTask(final InputMethodManager inputMethodManager, final IBinder token,
            final String inputMethodId, final InputSubtype subtype) {
        this.inputMethodManager = inputMethodManager;
        this.token = token;
        this.inputMethodId = inputMethodId;
        this.subtype = subtype;
    }

    @Override
    public final Void doInBackground(final Void... params) {
        try {
            // The built subtype is always in keyboard mode, never auxiliary, overrides implicitly
            // enabled subtypes and uses a fixed switcher icon; only the name, locale, extra value
            // and ASCII capability come from the stored subtype.
            inputMethodManager.setInputMethodAndSubtype(token, inputMethodId,
                    subtype == null ? null : new InputMethodSubtype.InputMethodSubtypeBuilder()
                            .setSubtypeNameResId(subtype.nameResId)
                            .setSubtypeIconResId(R.drawable.ic_ime_switcher_dark)
                            .setSubtypeLocale(subtype.locale)
                            .setSubtypeMode("keyboard")
                            .setSubtypeExtraValue(subtype.extraValue)
                            .setIsAuxiliary(false)
                            .setOverridesImplicitlyEnabledSubtype(true)
                            .setIsAsciiCapable(subtype.asciiCapable)
                            .build()
            );
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
        return null;
    }
}
