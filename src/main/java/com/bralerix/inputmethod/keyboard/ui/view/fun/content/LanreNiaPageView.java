package com.bralerix.inputmethod.keyboard.ui.view.fun.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.inputmethod.keyboard.views.ErrorView;
import com.ikeyboard.theme.silver.pink.minny.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the fun panel (layout fun_content_page_view): a loading view, the item list, an
 * empty text and an error view inflated from its stub on the first error.
 */
public class LanreNiaPageView extends FrameLayout {

    public View loadingView;
    public View listLayout;
    public ErrorView errorView;
    public ViewStub errorStub;
    public KikaRecyclerView recyclerView;
    public View emptyView;
    public KikaRecyclerView.DataAdapter adapter;

    public LanreNiaPageView(Context context) {
        super(context);
    }

    public LanreNiaPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingView = findViewById(R.id.fun_page_loading);
        listLayout = findViewById(R.id.fun_page_list);
        errorStub = findViewById(R.id.fun_page_error_stub);
        recyclerView = findViewById(R.id.fun_page_recycler);
        emptyView = findViewById(R.id.fun_page_empty);
    }

    /** Sets the list's adapter; the page keeps it for its items. */
    public void setRecyclerViewAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = (KikaRecyclerView.DataAdapter) adapter;
        recyclerView.setAdapter(adapter);
    }

    /** Pads the list by the edge (px) on each side. */
    public void setRecyclerViewEdge(int edge) {
        recyclerView.setPadding(edge, edge, edge, edge);
    }

    public void setRecyclerViewLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    /** Hands the items to the adapter and shows the list. */
    public void setDataList(List items) {
        if (adapter != null) {
            adapter.items = items == null ? null : new ArrayList(items);
        }
        emptyView.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
    }

    /** Shows the empty text in place of the list. */
    public void showEmpty() {
        listLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
}
