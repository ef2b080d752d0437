/*
 * The file written here, sSelectedCustomThemeNewFile, is the one ThemeLoader.loadCustomThemes
 * deletes when it finds no custom themes; the job's result argument is not read.
 */
package app.analytics2;

import android.content.Context;

import com.kika.modulesystem.workman.WorkMan;
import com.bralerix.model.CustomTheme2;
import com.bralerix.utils.app.ErrorReporter;
import com.bralerix.utils.app.FileUtils;

import org.json.JSONObject;

/** Persists the custom theme as JSON once the submitted work is done. */
public final class CustomThemeSaveCallback implements WorkMan.WorkSubmitCallback<Class> {

    private final CustomTheme2 theme;
    private final Context context;

    public CustomThemeSaveCallback(Context ctx, CustomTheme2 theme) {
        this.theme = theme;
        this.context = ctx;
    }

    @Override
    public final void done(Class result) {
        try {
            JSONObject json = theme.toJson();
            FileUtils.writeString(context, "sSelectedCustomThemeNewFile", json.toString(), false);
        } catch (Exception e) {
            // Failures from toJson or from the write are reported and swallowed, so done never
            // throws back into WorkMan.
            ErrorReporter.report(e);
        }
    }
}
