package com.bralerix.inputmethod.keyboard.ui.view.function;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ikeyboard.theme.silver.pink.minny.R;

import java.util.ArrayList;
import java.util.Arrays;

import android.widget.TextView;

import entry.TextSuggestionEntry;
import holder.EntryViewHolder;
import suggestion.SuggestedWords;

import app.entry.EntryPanelLayout;
import app.keyboard.ui.EntryFactory;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import app.event.EventMessage;

/**
 * The strip above the keys that shows the function entries and the suggestions. It can be folded
 * (not expanded) and hidden.
 */
public class FunctionStripView extends RelativeLayout {
    private static final Integer[] CANDIDATE_IDS = {R.id.suggestion_0, R.id.suggestion_1, R.id.suggestion_2};
    private boolean expanded;
    private View candidates;

    public FunctionStripView(Context context) {
        super(context);
    }

    public FunctionStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The toolbar: the entry panel lays the toolbar's entries out in its containers; event 54 hands
     * it the entries and registers it for the toolbar's later events.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        EntryPanelLayout panel = new EntryPanelLayout(getContext());
        LayoutInflater.from(getContext()).inflate(R.layout.function_entry_panel, panel);
        panel.containerLeft = panel.findViewById(R.id.entry_container_left);
        panel.containerRight = panel.findViewById(R.id.entry_container_right);
        panel.themeIcon = panel.findViewById(R.id.entry_theme_icon);
        panel.controllers = new ArrayList();
        panel.selectedEntries = new ArrayList();
        addView(panel, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        panel.onMessageEvent(new EventMessage(54, null));
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        refresh();
    }

    public void setShowing(boolean showing) {
        setVisibility(showing ? View.VISIBLE : View.GONE);
    }

    /** Folds the strip. */
    public void reset() {
        setExpanded(false);
    }

    /**
     * The typed word's suggestions, in the row of candidates over the toolbar (each bound by
     * TextSuggestionEntry, whose touch types it); the toolbar shows again when there are none.
     */
    public void showSuggestions(SuggestedWords words) {
        if (candidates == null) {
            candidates = LayoutInflater.from(getContext()).inflate(R.layout.suggestion_strip, this, false);
            addView(candidates);
            EntryViewHolder holder = new EntryViewHolder(candidates);
            holder.addItem(0, new TextSuggestionEntry());
            holder.bind(new ArrayList<>(Arrays.asList(CANDIDATE_IDS)));
        }
        for (int i = 0; i < CANDIDATE_IDS.length; i++) {
            ((TextView) candidates.findViewById(CANDIDATE_IDS[i])).setText(i < words.words.size() ? words.getWord(i) : "");
        }
        boolean shown = !words.words.isEmpty();
        // Beside the suggestions, their entries (the close entry, voice).
        ViewGroup entries = candidates.findViewById(R.id.suggestion_entries);
        entries.removeAllViews();
        if (shown) {
            for (EntryModel entry : EntryFactory.INSTANCE.getSuggestionEntries()) {
                View view = EntryFactory.createEntryView(entry, getContext());
                entries.addView(view);
                EntryFactory.createHolder(view, entry);
            }
        }
        candidates.setVisibility(shown ? View.VISIBLE : View.GONE);
        getChildAt(0).setVisibility(shown ? View.GONE : View.VISIBLE);
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }
}
