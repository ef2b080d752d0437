package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.silver.pink.minny.R;

/**
 * An AutoMoreRecyclerView with a state view over it (emptyView) that shows loading, an error with
 * a retry button, or an empty list. An EmptyViewCallback may draw those states itself.
 */
public class UltimateRecyclerView extends FrameLayout {

    /** Draws the states of the empty view in place of the default. */
    public interface EmptyViewCallback {
        void onShowLoading(View emptyView);

        void onShowError(View emptyView, String message, View.OnClickListener listener);

        void onShowEmpty(View emptyView, String message);
    }

    public final AutoMoreRecyclerView mRecyclerView;

    public final View emptyView;

    @Nullable
    private EmptyViewCallback emptyViewCallback;

    @Nullable
    private RecyclerView.Adapter observedAdapter;

    @Nullable
    private RecyclerView.AdapterDataObserver rowsObserver;

    private boolean loadingShown;

    public UltimateRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public UltimateRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_ultimate_recycler_view, this, true);
        mRecyclerView = findViewById(R.id.ultimate_list);
        emptyView = findViewById(R.id.ultimate_empty);
    }

    public AutoMoreRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public AutoMoreRecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecyclerView.getAdapter();
    }

    public void setAdapter(final RecyclerView.Adapter adapter) {
        if (observedAdapter != null && rowsObserver != null) {
            observedAdapter.unregisterAdapterDataObserver(rowsObserver);
        }
        mRecyclerView.setAdapter(adapter);
        // Rows hide the state view; a list emptied of its rows shows the empty state.
        rowsObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                onRowsChanged(adapter);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onRowsChanged(adapter);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onRowsChanged(adapter);
            }
        };
        adapter.registerAdapterDataObserver(rowsObserver);
        observedAdapter = adapter;
    }

    private void onRowsChanged(RecyclerView.Adapter adapter) {
        int rows = adapter instanceof AutoMoreRecyclerView.LoadMoreAdapter
                ? ((AutoMoreRecyclerView.LoadMoreAdapter<?>) adapter).getDataItemCount()
                : adapter.getItemCount();
        if (rows > 0) {
            emptyView.setVisibility(GONE);
        } else if (emptyView.getVisibility() != VISIBLE || loadingShown) {
            showEmptyView(null);
        }
    }

    public void setOnLoadMoreListener(AutoMoreRecyclerView.OnLoadMoreListener listener) {
        mRecyclerView.setOnLoadMoreListener(listener);
    }

    public void disableLoadMore() {
        mRecyclerView.disableLoadMore();
    }

    public void startLoading() {
        mRecyclerView.startLoading();
    }

    public void setEmptyViewCallback(@Nullable EmptyViewCallback callback) {
        emptyViewCallback = callback;
    }

    public void showLoadingView() {
        emptyView.setVisibility(VISIBLE);
        loadingShown = true;
        if (emptyViewCallback != null) {
            emptyViewCallback.onShowLoading(emptyView);
            return;
        }
        emptyView.findViewById(R.id.progressContainer).setVisibility(VISIBLE);
        emptyView.findViewById(R.id.empty_layout_empty).setVisibility(GONE);
    }

    public void showErrorView(String message, View.OnClickListener listener) {
        emptyView.setVisibility(VISIBLE);
        loadingShown = false;
        if (emptyViewCallback != null) {
            emptyViewCallback.onShowError(emptyView, message, listener);
            return;
        }
        showState(message, listener);
    }

    private void showEmptyView(@Nullable String message) {
        emptyView.setVisibility(VISIBLE);
        loadingShown = false;
        if (emptyViewCallback != null) {
            emptyViewCallback.onShowEmpty(emptyView, message);
            return;
        }
        showState(message, null);
    }

    private void showState(@Nullable String message, @Nullable View.OnClickListener listener) {
        emptyView.findViewById(R.id.progressContainer).setVisibility(GONE);
        emptyView.findViewById(R.id.empty_layout_empty).setVisibility(VISIBLE);
        if (message != null) {
            ((TextView) emptyView.findViewById(R.id.empty_title)).setText(message);
        }
        View button = emptyView.findViewById(R.id.empty_btn_empty);
        button.setOnClickListener(listener);
        button.setVisibility(listener != null ? VISIBLE : GONE);
    }
}
