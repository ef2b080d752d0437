/*
 * Provides the base panel of a keyboard search page: a grid list, a progress spinner, an error or
 * empty view and a mask, all inflated from one layout. Subclasses supply the adapter, the layout
 * manager and the loading, and move the panel between states through showLoading, showContent,
 * showEmpty and showError. The error view's retry button calls back into onRetry, which hides the
 * error and starts a new load. The adapter is created up front but is attached to the list only by
 * setUpRecycler or showContent.
 */
package app.sticker3;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.inputmethod.keyboard.views.ErrorView;
import com.bralerix.widget.ProgressWheel;

import app.scroll.OnScrollListener;

public abstract class SearchBaseView
        extends FrameLayout
        implements OnScrollListener, ErrorView.OnRetryListener {
    public final ErrorView errorView;
    public final ProgressWheel progressWheel;
    public final RecyclerView recyclerView;

    public final View maskView;

    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public int color = -1;

    /**
     * createAdapter and createLayoutManager are overridden methods called here, before a subclass
     * constructor body runs, so they must not depend on the subclass's own fields.
     */
    public SearchBaseView(Context context) {
        super(context);
        // The layout is inflated without attaching it, then added as this view's only child.
        View view =
                LayoutInflater.from(context).inflate(R.layout.keyboard_search_base_view, this, false);
        addView(view);

        progressWheel = view.findViewById(R.id.progress_bar);
        recyclerView = view.findViewById(R.id.recycler_view);
        errorView = view.findViewById(R.id.error);
        maskView = view.findViewById(R.id.fl_mask);

        adapter = createAdapter(context);
        recyclerView.setLayoutManager(createLayoutManager());

        recyclerView.addOnScrollListener(new IdleScrollListener());
    }

    /**
     * Only the retry of this panel's own error view restarts loading; other error views are
     * ignored.
     */
    @Override
    public final void onRetry(ErrorView v) {
        if (v.equals(errorView)) {
            if (errorView != null) {
                errorView.setVisibility(GONE);
            }

            showLoading();

            loadContent();
        }
    }

    public final void hideProgress() {
        if (progressWheel != null) {
            progressWheel.setVisibility(GONE);
        }
    }

    /**
     * Attaches the current adapter and adds a spacing decoration sized from a dimension resource.
     * Each call adds another decoration, so the gaps add up if it runs more than once.
     */
    public final void setUpRecycler() {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = this.adapter;

        RecyclerView recyclerView = this.recyclerView;
        recyclerView.setAdapter(adapter);

        int leftPadding = getResources().getDimensionPixelSize(R.dimen.key_hint_letter_padding);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(leftPadding));
    }

    public abstract GridLayoutManager createLayoutManager();

    public abstract String getKAELayout();

    public abstract RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Context context);

    public abstract void onContentReady();

    public abstract void loadContent();

    /**
     * Detaches the adapter from the list but keeps it in the field, so a later showContent
     * attaches the same adapter again.
     */
    public void clearAdapter() {
        if (adapter instanceof Clearable) {
            ((Clearable) adapter).clear();
        }
        recyclerView.setAdapter(null);
    }

    /** Drops the loaded items; panels that keep items of their own override it. */
    public void clearData() {
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        return adapter;
    }

    public View.OnClickListener getRecentEmptyClickListener() {
        return null;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setKeyboardActionListener(ActionListener listener) {
    }

    public void setScrollToLast(boolean fromStart) {
    }

    public void setOnScrollListener(OnScrollListener listener) {
    }

    /**
     * The empty state hides the spinner and the list and shows a fixed image and message in the
     * error view, with no click listener.
     */
    public final void showEmpty() {
        hideProgress();

        getRecyclerView().setVisibility(GONE);

        ErrorView errorView = this.errorView;
        errorView.showEmpty(R.drawable.img_keyboard_no_used, R.string.error_empty_content, null);
        errorView.setVisibility(VISIBLE);
    }

    /**
     * The error state passes this panel as the retry listener, so a retry comes back through
     * onRetry.
     */
    public final void showError() {
        hideProgress();

        getRecyclerView().setVisibility(GONE);

        ErrorView errorView = this.errorView;
        errorView.showError(this);
        errorView.setVisibility(VISIBLE);
    }

    public final void showLoading() {
        if (progressWheel != null) {
            progressWheel.setVisibility(VISIBLE);
        }
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    /**
     * While the error view is showing, nothing changes, so content appears only after a retry.
     * Otherwise the adapter is attached if none is, and is recreated first if the field is null.
     * An empty adapter starts a load with the spinner shown, and the list is made visible in
     * either case.
     */
    public void showContent() {
        if (errorView.getVisibility() == VISIBLE) {
            return;
        }

        // show recycler view
        if (recyclerView != null && recyclerView.getAdapter() == null) {
            if (adapter == null) {
                adapter = createAdapter(getContext());
            }
            recyclerView.setAdapter(adapter);
        }

        if (adapter.getItemCount() == 0) {
            showLoading();
            loadContent();
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(VISIBLE);
        }
    }

    public void hideAll() {
        if (recyclerView != null) {
            recyclerView.setVisibility(GONE);
        }
        if (progressWheel != null) {
            progressWheel.setVisibility(GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    /**
     * The color is stored and applied to the error view, and to the spinner's indeterminate
     * drawable with SRC_ATOP, which tints its drawn pixels and leaves transparent areas clear.
     */
    public void setColor(int color) {
        this.color = color;
        if (errorView != null) {
            errorView.setColor(color);
        }
        if (progressWheel != null) {
            Drawable indeterminateDrawable = progressWheel.getIndeterminateDrawable();
            indeterminateDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * An adapter that implements this is emptied by clearAdapter before it is detached.
     */
    public interface Clearable {
        void clear();
    }
}
