package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.silver.pink.minny.R;

/**
 * A RecyclerView that asks its {@link OnLoadMoreListener} for the next page when the list is
 * scrolled to its end. Its adapters end the list with a loading row while {@code hasMore} is set.
 */
public class AutoMoreRecyclerView extends RecyclerView {

    /** Receives the request for the next page. */
    public interface OnLoadMoreListener {
        void onRetry();
    }

    /** The scroll listener that watches for the end of the list; replaced by its owners. */
    public MoreScrollListener moreScrollListener;

    @Nullable
    OnLoadMoreListener onLoadMoreListener;

    /** Cleared by disableLoadMore once the last page is in. */
    boolean loadMoreEnabled;

    /** Set while a page is being loaded, so one scroll does not ask twice. */
    boolean loading;

    /** The adapter that loadingObserver is registered with, if any. */
    @Nullable
    private RecyclerView.Adapter<?> observedAdapter;

    // New rows end the page that was loading.
    private final AdapterDataObserver loadingObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            loading = false;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            loading = false;
        }
    };

    public AutoMoreRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public AutoMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        moreScrollListener = new MoreScrollListener(this);
        addOnScrollListener(moreScrollListener);
    }

    public void setOnLoadMoreListener(@Nullable OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        loadMoreEnabled = listener != null;
        setHasMore(loadMoreEnabled);
    }

    public void disableLoadMore() {
        loadMoreEnabled = false;
        loading = false;
        setHasMore(false);
    }

    /** Called when a page request starts; the next load waits for new rows. */
    public void startLoading() {
        loading = true;
    }

    /** Asks the listener for the next page unless one is loading or the last page is in. */
    void loadMore() {
        if (loadMoreEnabled && !loading && onLoadMoreListener != null) {
            loading = true;
            onLoadMoreListener.onRetry();
        }
    }

    private void setHasMore(boolean hasMore) {
        RecyclerView.Adapter<?> adapter = getAdapter();
        if (adapter instanceof LoadMoreAdapter && ((LoadMoreAdapter<?>) adapter).hasMore != hasMore) {
            ((LoadMoreAdapter<?>) adapter).hasMore = hasMore;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(loadingObserver);
            observedAdapter = null;
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(loadingObserver);
            observedAdapter = adapter;
        }
    }

    /**
     * An adapter of data rows, followed by one loading row (getLoadingLayout) while hasMore is
     * set. Subclasses give the data rows.
     */
    public abstract static class LoadMoreAdapter<VH extends RecyclerView.ViewHolder>
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /** The view type of the loading row. */
        public static final int TYPE_LOAD_MORE = -1000;

        public boolean hasMore;

        public abstract int getDataItemCount();

        public int getDataItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateDataViewHolder(int viewType, LayoutInflater inflater, ViewGroup parent);

        public abstract void onBindDataViewHolder(VH holder, int position);

        public int getLoadingLayout() {
            return R.layout.widget_load_more;
        }

        @Override
        public int getItemCount() {
            return getDataItemCount() + (hasMore ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position < getDataItemCount() ? getDataItemViewType(position) : TYPE_LOAD_MORE;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_LOAD_MORE) {
                return new RecyclerView.ViewHolder(inflater.inflate(getLoadingLayout(), parent, false)) {
                };
            }
            return onCreateDataViewHolder(viewType, inflater, parent);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position < getDataItemCount()) {
                onBindDataViewHolder((VH) holder, position);
            }
        }
    }

    /** A load-more adapter whose data rows are made by onCreateViewHolder(type, inflater, parent). */
    public abstract static class Adapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {

        public abstract RecyclerView.ViewHolder onCreateViewHolder(int viewType, LayoutInflater inflater, ViewGroup parent);

        @Override
        public final RecyclerView.ViewHolder onCreateDataViewHolder(int viewType, LayoutInflater inflater, ViewGroup parent) {
            return onCreateViewHolder(viewType, inflater, parent);
        }
    }

    /**
     * A load-more adapter that may add rows of its own types (onCreateExtraViewHolder, null for a
     * data row); data rows come from createViewHolder and onBindItemViewHolder.
     */
    public abstract static class AutoMoreAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {

        public abstract RecyclerView.ViewHolder onCreateExtraViewHolder(int viewType, LayoutInflater inflater, ViewGroup parent);

        public abstract RecyclerView.ViewHolder createViewHolder(int viewType, LayoutInflater inflater, ViewGroup parent);

        public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

        @Override
        public final RecyclerView.ViewHolder onCreateDataViewHolder(int viewType, LayoutInflater inflater, ViewGroup parent) {
            RecyclerView.ViewHolder extra = onCreateExtraViewHolder(viewType, inflater, parent);
            return extra != null ? extra : createViewHolder(viewType, inflater, parent);
        }

        @Override
        public final void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
            onBindItemViewHolder(holder, position);
        }
    }
}
