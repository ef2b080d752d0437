/*
 * Switches the language chooser between its full list and a search result list as the query
 * changes. Blank text hides the results, refreshes the list and shows it. Any other text shows the
 * results, hides the list and filters the search adapter. The adapter's items and locale sets are
 * rebuilt from the activity's lists only when the result view turns visible, so later keystrokes
 * in the same search reuse them.
 */
package com.bralerix.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.subtype.InputSubtype;

import app.common.click.LanguageAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class LanguageSearchWatcher implements TextWatcher {
    public final LanguageChooserActivity activity;

    public LanguageSearchWatcher(LanguageChooserActivity languageChooserActivity) {
        this.activity = languageChooserActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        LanguageChooserActivity languageChooserActivity = this.activity;
        // Whitespace-only text counts as empty, so typing only spaces returns to the full list.
        if (s == null || TextUtils.isEmpty(s.toString().trim())) {
            if (languageChooserActivity.searchResultView.getVisibility() != 8) {
                languageChooserActivity.searchResultView.setVisibility(View.GONE);
            }
            languageChooserActivity.searchIcon.setImageResource(R.drawable.ic_language_search_close);
            languageChooserActivity.refreshLanguageList();
            if (languageChooserActivity.languageListView.getVisibility() != 0) {
                languageChooserActivity.languageListView.setVisibility(View.VISIBLE);
            }
        } else {
            // Reloading only on the first non-blank input keeps the adapter's data fixed for the
            // rest of the search. Changes to the activity's lists during a search appear only
            // after the query is cleared and typed again.
            if (languageChooserActivity.searchResultView.getVisibility() != View.VISIBLE) {
                LanguageAdapter languageAdapter = languageChooserActivity.searchAdapter;
                ArrayList<InputSubtype> arrayList = languageChooserActivity.selectedSubtypes;
                ArrayList<InputSubtype> arrayList2 = languageChooserActivity.availableSubtypes;
                ArrayList<InputSubtype> arrayList3 = languageChooserActivity.enabledSubtypes;
                // The item list is the selected subtypes followed by the available ones. The added
                // set holds the selected locales and the checked set holds the enabled locales.
                // Each collection is cleared first so nothing from an earlier search remains.
                ArrayList arrayList4 = languageAdapter.allItems;
                arrayList4.clear();
                arrayList4.addAll(arrayList);
                arrayList4.addAll(arrayList2);
                HashSet hashSet = languageAdapter.addedLanguages;
                hashSet.clear();
                Iterator<InputSubtype> it = arrayList.iterator();
                while (it.hasNext()) {
                    hashSet.add(it.next().locale);
                }
                HashSet hashSet2 = languageAdapter.checkedLanguages;
                hashSet2.clear();
                Iterator<InputSubtype> it2 = arrayList3.iterator();
                while (it2.hasNext()) {
                    hashSet2.add(it2.next().locale);
                }
                languageChooserActivity.searchResultView.setVisibility(View.VISIBLE);
            }
            if (languageChooserActivity.languageListView.getVisibility() != 8) {
                languageChooserActivity.languageListView.setVisibility(View.GONE);
            }
            languageChooserActivity.searchIcon.setImageResource(R.drawable.ic_language_search_delete);
            // Filtering uses the raw text, not the trimmed one.
            languageChooserActivity.searchAdapter.getFilter().filter(s);
        }
    }
}
