/*
 * Records the clicked item as recent through the emoji service, then passes the click on to an
 * optional delegate.
 */
package app.emoji;

import android.view.View;

import app.services.ServiceManager;
import app.services.ServiceType;
import app.tracking.EmojiKeyboardLoader;

public final class SyneZoClickListener implements View.OnClickListener {

    public final FunSettingItem item;
    public final View.OnClickListener delegate;

    public SyneZoClickListener(FunSettingItem item, View.OnClickListener listener) {
        this.item = item;
        this.delegate = listener;
    }

    @Override
    public final void onClick(View view) {
        ((EmojiKeyboardLoader)ServiceManager.get(ServiceType.SERVICE_EMOJI)).addRecent(this.item);
        // The delegate may be null; the item is recorded as recent before any delegate runs.
        if (delegate != null) delegate.onClick(view);
    }
}
