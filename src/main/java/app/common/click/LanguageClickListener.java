/*
 * Handles a tap on a row's add button. The locale is put into both addedLanguages and
 * checkedLanguages, and the chooser activity is told when both it and SubtypeContainer.instance
 * exist. The row at the position captured at bind time is then redrawn, so it rebinds as a checked
 * checkbox.
 */
package app.common.click;

import android.view.View;

import com.bralerix.subtype.InputSubtype;
import com.bralerix.subtype.SubtypeContainer;
import com.bralerix.ui.LanguageChooserActivity;

public final class LanguageClickListener implements View.OnClickListener {

    public final LanguageAdapter adapter;
    public final InputSubtype subtype;
    public final int position;

    public LanguageClickListener(LanguageAdapter languageAdapter, InputSubtype inputSubtype, int position) {
        adapter = languageAdapter;
        subtype = inputSubtype;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        LanguageAdapter languageAdapter = adapter;
        InputSubtype inputSubtype = subtype;
        String locale = inputSubtype.locale;
        // Repeated taps leave both sets unchanged, since HashSet ignores duplicates.
        languageAdapter.addedLanguages.add(locale);
        languageAdapter.checkedLanguages.add(locale);
        LanguageChooserActivity languageChooserActivity = languageAdapter.activity;
        if (languageChooserActivity != null && SubtypeContainer.instance != null) {
            languageChooserActivity.onLanguageAdded(null, inputSubtype);
        }
        languageAdapter.notifyItemRangeChanged(position, 1);
    }
}
