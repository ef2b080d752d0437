package com.bralerix.inputmethod.keyboard.ui.model.fun;

import android.view.View;

/**
 * One item of a fun-panel page: its data, the category it belongs to, its view type (dataType,
 * which picks the adapter's item layout) and the listener that handles taps on it.
 */
public class SyneZoModel {

    /** What an item holds: its text to commit, or a number. */
    public interface DataItem {
        String getString();

        int getInt();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, SyneZoModel model);

        boolean onItemLongClick(View view, int position, SyneZoModel model);
    }

    private final FunCategoryModel category;
    private final DataItem dataItem;
    public final int dataType;
    /** Grid cells this item spans. */
    private int span = 1;
    private OnItemClickListener onClickListener;

    public SyneZoModel(FunCategoryModel category, DataItem dataItem, int dataType) {
        this.category = category;
        this.dataItem = dataItem;
        this.dataType = dataType;
    }

    public DataItem getDataItem() {
        return dataItem;
    }

    public int getSpan() {
        return span;
    }

    public OnItemClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onClickListener = listener;
    }
}
