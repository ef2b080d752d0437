/*
 * Any click on the attached view is handed to the owner's listener through onBackClick; the view
 * itself is ignored.
 */
package app.entry;

import android.view.View;

public final class OnSearchClickListenerB implements View.OnClickListener {
    public final SearchPanelController owner;

    public OnSearchClickListenerB(SearchPanelController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.listener.onBackClick();
    }
}
