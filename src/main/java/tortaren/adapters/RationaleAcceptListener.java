/*
 * When the rationale dialog reports an action, requests write-storage permission through the
 * effect list fragment with code 148, whichever action it was.
 */
package tortaren.adapters;

import androidx.annotation.NonNull;

import app.dialog2.DialogAction;
import app.dialog2.DialogBuilder;

public final class RationaleAcceptListener implements DialogBuilder.DialogCallback {
    public final EffectAdapter owner;

    public RationaleAcceptListener(EffectAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(@NonNull DialogBuilder builder, @NonNull DialogAction action) {
        owner.host.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 148);
    }
}
