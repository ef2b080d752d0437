/*
 * Reacts to an effect download for one row. It hides that row's progress view on finish or update,
 * and applies the effect through the adapter when an update carries a ButtonEffectItem.
 */
package tortaren.adapters;

import android.view.View;

import com.quaberia.diy.theme.res.effect.ButtonEffectItem;

import app.theme.download.BaseCallback;
import theme.customize.ThemeItemViewHolder;

public final class EffectDownloadCallback extends BaseCallback {

    public final EffectAdapter owner;
    public final ThemeItemViewHolder holder;

    /**
     * Nothing to do at start; the click handler already shows the progress view.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        View component = holder.progressLayout;
        if (component == null) {
            return;
        }
        component.setVisibility(View.GONE);
    }

    @Override
    public void onUpdate(Object obj) {
        EffectAdapter adapter = owner;

        View component = holder.progressLayout;
        if (component != null) {
            component.setVisibility(View.GONE);
        }
        // Other update payloads only hide the progress view.
        if (obj instanceof ButtonEffectItem) {
            adapter.applyEffect((ButtonEffectItem) obj);
        }
    }

    public EffectDownloadCallback(EffectAdapter owner, ThemeItemViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }
}
