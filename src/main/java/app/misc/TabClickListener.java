package app.misc;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import app.ui.ActionClickListener2;

/**
 * A View.OnClickListener that first notifies a specific Tab, then delegates to an inner ActionClickListener2.
 */
public final class TabClickListener implements View.OnClickListener {

    public final TabLayout.Tab tab;
    public final ActionClickListener2 listener;

    public TabClickListener(TabLayout.Tab tab, ActionClickListener2 listener) {
        this.tab = tab;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // tab.select() runs before the delegate. If it throws, the delegate is not called.
        this.tab.select();
        this.listener.onClick(v);
    }
}
