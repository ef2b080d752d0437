package com.bralerix.inputmethod.keyboard.ui.model.fun;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

import app.grid.SyneZoSpanSizeLookup;
import lanrenia.LanreNiaAdapter;

/**
 * One category (tab) of the fun panel: how its tab shows (categoryType with resData: a title, an
 * icon or an emoji), its key, and how its page lays out its items (column count, grid or staggered
 * grid, page edge) through the adapter it keeps.
 */
public class FunCategoryModel {

    public enum PresentType {
        TEXT, RES_IMAGE, EMOJI_IMAGE, TEXT_BRITENIX_ONLINE
    }

    public enum ItemLayoutManager {
        GRID, STAGGERED_GRID
    }

    private final PresentType categoryType;
    private final int index;
    private final String key;
    private final Object resData;
    private final int column;
    private final ItemLayoutManager itemLayoutManager;
    private int itemListPageEdge;
    private Integer textColor;
    private long updateTime;
    private RecyclerView.Adapter<?> adapter;
    /** Whether the tab icon takes the theme's icon colour. */
    public boolean needColored;

    public FunCategoryModel(PresentType categoryType, int index, String key, Object resData, int column) {
        this(categoryType, index, key, resData, column, ItemLayoutManager.GRID);
    }

    public FunCategoryModel(PresentType categoryType, int index, String key, Object resData, int column,
            ItemLayoutManager itemLayoutManager) {
        this.categoryType = categoryType;
        this.index = index;
        this.key = key;
        this.resData = resData;
        this.column = column;
        this.itemLayoutManager = itemLayoutManager;
    }

    public PresentType getCategoryType() {
        return categoryType;
    }

    public String getKey() {
        return key;
    }

    public Object getResData() {
        return resData;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getItemListPageEdge() {
        return itemListPageEdge;
    }

    public void setItemListPageEdge(int edge) {
        itemListPageEdge = edge;
    }

    /** The adapter of this category's page, made on first use. */
    public RecyclerView.Adapter<?> getAdapter() {
        if (adapter == null) {
            adapter = new LanreNiaAdapter();
        }
        return adapter;
    }

    /** A grid of column cells, each item spanning its own span, or a staggered grid of column lanes. */
    public RecyclerView.LayoutManager getLayoutManager(Context context, List<SyneZoModel> items) {
        if (itemLayoutManager == ItemLayoutManager.STAGGERED_GRID) {
            return new StaggeredGridLayoutManager(column, StaggeredGridLayoutManager.VERTICAL);
        }
        GridLayoutManager manager = new GridLayoutManager(context, column);
        if (items != null) {
            manager.setSpanSizeLookup(new SyneZoSpanSizeLookup(items));
        }
        return manager;
    }
}
