/*
 * Backs the searchable language list: allItems holds every candidate subtype, LanguageFilter
 * narrows it by query text, and publishResults swaps the result into displayItems and redraws.
 * Each normal row shows the subtype's name and its locale's display name, then either an add
 * button or a checkbox, depending on whether the locale is in addedLanguages. Taps on the add
 * button go to LanguageClickListener and checkbox changes go to LanguageCheckListener, and these
 * update the two locale sets and the active subtypes. An empty search result is shown as one
 * placeholder row with its own layout, view type 2.
 */
package app.common.click;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.subtype.InputSubtype;
import com.bralerix.subtype.SubtypeContainer;
import com.bralerix.ui.LanguageChooserActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.ContextHolder;
import app.keyboard.support.SubtypeResources;
import app.keyboard.support.LocaleUtils;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Rows currently shown. The field is null until it is set or published by the filter, and
     * getItemCount treats null as zero rows.
     */
    public List<InputSubtype> displayItems;
    public LanguageChooserActivity activity;

    public LanguageFilter filter;
    /**
     * Locale value that marks the single placeholder entry shown when a search finds nothing.
     */
    public final String noResultTag = "no_result";

    public final ArrayList allItems = new ArrayList();
    /**
     * Locale strings whose row shows a checkbox instead of the add button; LanguageClickListener
     * fills it.
     */
    public final HashSet addedLanguages = new HashSet();
    /**
     * Locale strings whose checkbox is checked, kept by LanguageCheckListener and
     * LanguageClickListener.
     */
    public final HashSet checkedLanguages = new HashSet();
    public final SubtypeContainer subtypeManager = SubtypeContainer.getInstance();

    public final class LanguageFilter extends Filter {
        @Override
        public final Filter.FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            // Matching ignores case: the query and both candidate names are lowercased with the
            // default locale before contains() is called.
            String lowerCase = charSequence.toString().toLowerCase();
            ArrayList matches = null;
            ArrayList source = allItems;
            if (source != null) {
                matches = new ArrayList();
                for (InputSubtype inputSubtype : (ArrayList<InputSubtype>) source) {
                    // A subtype matches on its own display name first, and otherwise on its
                    // locale's display name. For example, locale "de" under an English default
                    // locale displays as "German", so the query "germ" matches.
                    if (inputSubtype.getDisplayName().toLowerCase().contains(lowerCase)) {
                        matches.add(inputSubtype);
                    } else {
                        String locale = inputSubtype.locale;
                        boolean initialized = SubtypeResources.initialized;
                        // The locale "zz" is not parsed; the device's current configuration locale
                        // is used in its place.
                        if (("zz".equals(locale)
                                ? ContextHolder.getInstance().getContext().getResources().getConfiguration().locale
                                : LocaleUtils.parseLocale(locale)).getDisplayName().toLowerCase().contains(lowerCase)) {
                            matches.add(inputSubtype);
                        }
                    }
                }
            }
            filterResults.values = matches;
            filterResults.count = matches == null ? 0 : matches.size();
            return filterResults;
        }

        @Override
        public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
            // When nothing matches, the list is replaced with one placeholder holding the query,
            // cut to 36 characters plus "..." when longer, so a 40-character query keeps only its
            // first 36.
            if (filterResults.count == 0) {
                displayItems = new ArrayList();
                CharSequence stringBuilder = charSequence.toString().length() > 36
                        ? charSequence.subSequence(0, 36) + "..."
                        : charSequence;
                displayItems.add(new InputSubtype(noResultTag, 0, stringBuilder.toString(), false, ""));
            } else {
                // The adapter shows the filter's result list itself.
                displayItems = (List) filterResults.values;
            }
            notifyDataSetChanged();
        }
    }

    public LanguageAdapter() {}

    @Override
    public final Filter getFilter() {
        // Created on first request and reused afterwards.
        if (filter == null) {
            filter = new LanguageFilter();
        }
        return filter;
    }

    @Override
    public final int getItemCount() {
        List<InputSubtype> list = displayItems;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final int getItemViewType(int i) {
        List<InputSubtype> list = displayItems;
        // The type is decided from the whole list, not from position i. It is 2 only when the list
        // holds exactly the placeholder; otherwise every row is type 1.
        if (list != null && list.size() == 1) {
            InputSubtype inputSubtype = displayItems.get(0);
            if (inputSubtype != null && noResultTag.equals(inputSubtype.locale)) {
                return 2;
            }
        }
        return 1;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        int itemViewType = getItemViewType(i);
        if (itemViewType == 2) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) viewHolder;
            // The no-result message is formatted from getKeyboardLayout() of the placeholder
            // entry.
            emptyViewHolder.contentView.setText(emptyViewHolder.itemView.getResources().getString(R.string.search_language_no_result_content, displayItems.get(0).getKeyboardLayout()));
            return;
        }
        LanguageViewHolder languageViewHolder = (LanguageViewHolder) viewHolder;
        InputSubtype inputSubtype = displayItems.get(i);
        languageViewHolder.nameView.setText(inputSubtype.getDisplayName());
        String locale = inputSubtype.locale;
        boolean initialized = SubtypeResources.initialized;
        languageViewHolder.subNameView.setText(("zz".equals(locale)
                ? ContextHolder.getInstance().getContext().getResources().getConfiguration().locale
                : LocaleUtils.parseLocale(locale)).getDisplayName());
        String language = inputSubtype.locale;
        // Locales already added get a checkbox that reflects checkedLanguages, plus a fresh check
        // listener. Other rows get the add button, whose listener keeps this row's position for
        // the later refresh.
        if (addedLanguages.contains(language)) {
            languageViewHolder.addView.setVisibility(View.GONE);
            AppCompatCheckBox appCompatCheckBox = languageViewHolder.checkBox;
            appCompatCheckBox.setVisibility(View.VISIBLE);
            appCompatCheckBox.setChecked(checkedLanguages.contains(language));
            appCompatCheckBox.setOnCheckedChangeListener(new LanguageCheckListener(this, language, inputSubtype));
            return;
        }
        languageViewHolder.addView.setVisibility(View.VISIBLE);
        languageViewHolder.checkBox.setVisibility(View.GONE);
        languageViewHolder.addView.setOnClickListener(new LanguageClickListener(this, inputSubtype, i));
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == 2) {
            return new EmptyViewHolder(android.support.v4.media.a_2.j(viewGroup, R.layout.lang_search_result_empty_item, viewGroup, false));
        }
        return new LanguageViewHolder(android.support.v4.media.a_2.j(viewGroup, R.layout.lang_search_result_item, viewGroup, false));
    }

    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {

        public final TextView contentView;

        public EmptyViewHolder(@NonNull View view) {
            super(view);
            contentView = view.findViewById(R.id.tv_search_content);
        }
    }

    public static final class LanguageViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatCheckBox checkBox;
        public final View addView;
        public final TextView subNameView;
        public final TextView nameView;

        public LanguageViewHolder(@NonNull View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            subNameView = view.findViewById(R.id.tv_sub_name);
            addView = view.findViewById(R.id.iv_add);
            checkBox = view.findViewById(R.id.cb_lang);
        }
    }

}
