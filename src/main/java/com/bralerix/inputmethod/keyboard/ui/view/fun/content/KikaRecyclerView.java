package com.bralerix.inputmethod.keyboard.ui.view.fun.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import holder.EntryViewHolder;

/**
 * The list of a fun-panel page. Its adapters keep their items in {@link DataAdapter#items} and
 * make each item's view as an {@link EntryViewHolder}, whose binders show the item.
 */
public class KikaRecyclerView extends RecyclerView {

    public KikaRecyclerView(Context context) {
        super(context);
    }

    public KikaRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KikaRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** An adapter over a list of items. */
    public abstract static class DataAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ArrayList<T> items;

        /** Shows the given items. */
        public void setItems(ArrayList<T> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }

    /**
     * An adapter whose item views are made as {@link EntryViewHolder}s by view type; each view
     * is tagged with its position and its holder bound to its item.
     */
    public abstract static class Adapter<T> extends DataAdapter<T> {

        public abstract int getItemDataType(int position);

        public abstract EntryViewHolder onCreateEntryHolder(ViewGroup parent, int viewType);

        @Override
        public int getItemViewType(int position) {
            return getItemDataType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            EntryViewHolder entryHolder = onCreateEntryHolder(parent, viewType);
            View view = entryHolder.view != null ? entryHolder.view : new View(parent.getContext());
            return new Holder(view, entryHolder);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            holder.itemView.setTag(position);
            ((Holder) holder).entryHolder.bind(items.get(position));
        }
    }

    static final class Holder extends RecyclerView.ViewHolder {

        final EntryViewHolder entryHolder;

        Holder(View view, EntryViewHolder entryHolder) {
            super(view);
            this.entryHolder = entryHolder;
        }
    }
}
