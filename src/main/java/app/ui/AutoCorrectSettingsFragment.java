/*
 * Shows an auto-correct settings screen from an XML resource and then, once the activity exists,
 * adds one preference for each active input subtype, titled with its locale. Clicks on those added
 * entries go to the hosting activity, which onAttach requires to implement
 * PreferenceClickListener; onDetach clears that reference.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.subtype.InputSubtype;
import com.bralerix.subtype.SubtypeContainer;

import java.util.ArrayList;

public class AutoCorrectSettingsFragment extends PreferenceFragmentCompat {

    /**
     * Set in onAttach and cleared in onDetach; the click listeners read this field when a click
     * happens instead of keeping their own copy.
     */
    public PreferenceClickListener host;

    /**
     * Runs after onCreatePreferences, so the subtype entries come after the XML items. With no
     * container or no list only the XML items show, and an empty list adds nothing.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstantState) {
        super.onActivityCreated(savedInstantState);
        SubtypeContainer subtypeContainer = SubtypeContainer.getInstance();
        if (subtypeContainer == null) {
            return;
        }

        ArrayList<InputSubtype> inputSubTypes = subtypeContainer.activeSubtypes;
        if (inputSubTypes == null) {
            return;
        }

        for (InputSubtype inputSubtype : inputSubTypes) {
            final Preference preference = new Preference(getContext());
            // Every added entry has this same key, so the key alone does not tell which subtype
            // was clicked; the title carries the locale.
            preference.setKey("pref_language_settings");
            preference.setTitle(inputSubtype.locale);
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    return host.onPreferenceClicked(preference);
                }
            });
            getPreferenceScreen().addPreference(preference);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the activity does not implement
        // PreferenceClickListener.
        this.host = (PreferenceClickListener) context;
    }

    @Override
    public final void onCreatePreferences(Bundle bundle, String rootKey) {
        addPreferencesFromResource(R.xml.prefs_auto_correct_settings);
    }


    @Override
    public final void onDetach() {
        super.onDetach();
        this.host = null;
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.color.white);
        this.setDividerHeight(0); // hide divider
    }
}
