/*
 * Deletes one font row when its delete icon is tapped. If the row's preview matches the font that
 * was applied when the row was bound, the formatter first applies the resource it returns for an
 * empty name, so the deleted font is no longer in use. A non-DIY font is also dropped from the
 * formatter's added-font list, which is saved asynchronously and announced through
 * networkLiveData. Finally the adapter list shrinks and the hosting fragment's empty view and ad
 * container are updated to match.
 */
package app.lanberen;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.anim.MineCfNaEvent;
import app.privolio.ZalleRioManagerFragment;
import app.privolio.ScoreFunction;

import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.utils.app.AppStorage;

import zallerio.ui.handlers.ZalleRioFormatter;

import java.util.Iterator;
import java.util.List;

public final class RemoveFontClickListener implements View.OnClickListener {

    public final ZalleRioAdapter2 adapter;
    /**
     * Snapshot taken in onBindViewHolder, so it can be stale if another font was applied after
     * binding; it may also be null.
     */
    public final ZalleRioResouce appliedResource;
    public final ZalleRioResouce resource;

    public RemoveFontClickListener(ZalleRioAdapter2 adapter, ZalleRioResouce applied, ZalleRioResouce resource) {
        this.adapter = adapter;
        this.appliedResource = applied;
        this.resource = resource;
    }

    @Override
    public final void onClick(View v) {
        ZalleRioResouce resource = this.resource;
        ZalleRioAdapter2 adapter = this.adapter;
        ZalleRioResouce applied = this.appliedResource;
        // Compares preview strings rather than resource equality, and skips the reset when the
        // applied preview is empty.
        if (applied != null && !TextUtils.isEmpty(applied.mPreview) && applied.mPreview.equals(resource.mPreview)) {
            ZalleRioFormatter formatter = ZalleRioFormatter.getInstance();
            Context context = adapter.context;
            ZalleRioResouce resouce = ZalleRioFormatter.getInstance().getResource("");
            formatter.getClass();
            ZalleRioFormatter.applyFont(context, resouce);
        }
        ZalleRioFormatter formatter = ZalleRioFormatter.getInstance();

        formatter.getClass();
        if (!resource.isDiyResource()) {
            List formatters = formatter.getAddedFonts();

            if (!formatters.isEmpty()) {
                Iterator iterator = formatters.iterator();
                while (iterator.hasNext()) {

                    // Every entry equal to the row is removed, so duplicates go too; the list is
                    // saved and announced only when it was non-empty.
                    if (((ZalleRioResouce) iterator.next()).equals(resource)) {
                        iterator.remove();
                    }
                }
                AppStorage.INSTANCE.saveListAsync(formatters, ZalleRioResouce.class, "added_coolfonts");
                formatter.networkLiveData.postValue(Boolean.TRUE);
            }
        }
        adapter.resources.remove(resource);
        // Example: with three rows, deleting one leaves two, so the empty view is set to GONE and
        // an ad is shown; with two rows, deleting one leaves one, which is also cleared, and the
        // empty view becomes visible.
        boolean empty = adapter.resources.isEmpty();
        int visibility = View.VISIBLE;
        if (!empty) {
            if (adapter.resources.size() == 1) {
                adapter.resources.clear();
            } else visibility = View.GONE;
        }
        ScoreFunction scoreFunction = adapter.callback;
        if (scoreFunction != null) {
            ZalleRioManagerFragment fragment = (ZalleRioManagerFragment) scoreFunction.target;

            View emptyView = fragment.emptyView;
            if (emptyView != null) {
                emptyView.setVisibility(visibility);
            }
            if (visibility == View.VISIBLE) {
                ViewGroup adContainer = fragment.adContainer;
                if (adContainer != null) {
                    try {
                        if (adContainer.getChildCount() != 0) {
                            adContainer.removeAllViews();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                ViewGroup adContainer = fragment.adContainer;
                FragmentActivity activity = fragment.requireActivity();
                MineCfNaEvent.mineCfNa.show(adContainer, activity);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
