/*
 * Keeps checkedLanguages and the SubtypeContainer in step with one row's checkbox. Checking a
 * locale not yet in the set records it, adds the subtype as active and makes it current.
 * Unchecking a recorded locale removes it from the set and deactivates the subtype. Events that
 * would not change set membership do nothing, so a locale is never added or removed twice.
 */
package app.common.click;

import android.widget.CompoundButton;

import java.util.HashSet;

import com.bralerix.subtype.InputSubtype;
import com.bralerix.subtype.SubtypeContainer;

public final class LanguageCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final LanguageAdapter adapter;
    public final String language;
    public final InputSubtype subtype;

    public LanguageCheckListener(LanguageAdapter languageAdapter, String lang, InputSubtype inputSubtype) {
        adapter = languageAdapter;
        language = lang;
        subtype = inputSubtype;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SubtypeContainer subtypeContainer = adapter.subtypeManager;
        HashSet hashSet = adapter.checkedLanguages;
        InputSubtype inputSubtype = subtype;
        if (isChecked && !hashSet.contains(language)) {
            hashSet.add(language);
            // Without a container only the set changes.
            if (subtypeContainer != null) {
                subtypeContainer.addActiveSubtype(inputSubtype, true);
                subtypeContainer.setCurrentSubtype(inputSubtype);
                return;
            }
            return;
        }
        if (!isChecked && hashSet.contains(language)) {
            hashSet.remove(language);
            if (subtypeContainer != null) {
                subtypeContainer.removeActiveSubtype(inputSubtype);
            }
        }
    }
}
