/*
 * Forwards each click to the owning SearchPanelController's listener as onBackClick, whatever view
 * was clicked.
 */
package app.entry;

import android.view.View;

public final class OnSearchClickListener implements View.OnClickListener {
    public final SearchPanelController owner;

    public OnSearchClickListener(SearchPanelController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.listener.onBackClick();
    }
}
