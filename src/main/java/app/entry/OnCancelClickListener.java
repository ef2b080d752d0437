/*
 * Forwards any click on its view to the owning search panel's listener as onSearchClick.
 */
package app.entry;

import android.view.View;

public final class OnCancelClickListener implements View.OnClickListener {
    public final SearchPanelController owner;

    public OnCancelClickListener(SearchPanelController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.listener.onSearchClick();
    }
}
