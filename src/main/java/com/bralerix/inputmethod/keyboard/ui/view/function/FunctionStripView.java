package com.bralerix.inputmethod.keyboard.ui.view.function;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ikeyboard.theme.silver.pink.minny.R;

import java.util.ArrayList;

import app.entry.EntryPanelLayout;
import app.event.EventMessage;

/**
 * The strip above the keys that shows the function entries and the suggestions. It can be folded
 * (not expanded) and hidden.
 */
public class FunctionStripView extends RelativeLayout {
    private boolean expanded;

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

    public void refresh() {
        requestLayout();
        invalidate();
    }
}
