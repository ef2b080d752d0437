package holder;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import base.BaseItem;

/**
 * Holds a view and the items ({@link BaseItem}) that give it behaviour. Adding an item hands it
 * the view; bind, start, stop and release reach every item. {@link #findView} wraps a child view
 * the same way, so items reach their views as {@code holder.findView(id).view}.
 */
public class EntryViewHolder {

    public final View view;
    /** The same view, under the name the category binders read. */
    public final View itemView;
    public final ArrayList<BaseItem> items = new ArrayList<>();
    public Object listener;
    private SparseArray<EntryViewHolder> children;

    public EntryViewHolder(View view) {
        this.view = view;
        this.itemView = view;
    }

    public Context getContext() {
        return view != null ? view.getContext() : null;
    }

    /** Adds the child to the holder's view, which is a ViewGroup where items add views. */
    public void addView(View child) {
        ((ViewGroup) view).addView(child);
    }

    /** Adds the item at the index (or last) and hands it the view. */
    public void addItem(int index, BaseItem item) {
        item.holder = this;
        item.itemView = view;
        item.context = view != null ? view.getContext() : null;
        items.add(Math.min(Math.max(index, 0), items.size()), item);
        item.onCreate(listener);
        item.onCreateView(view);
    }

    public void addEntry(int index, BaseItem item) {
        addItem(index, item);
    }

    public void addBinder(int index, BaseItem item) {
        addItem(index, item);
    }

    /** Adds the item (the same as {@link #addItem}). */
    public void bind(int index, BaseItem item) {
        addItem(index, item);
    }

    /** Keeps the listener for items added later and hands it to each item's attachView. */
    public void setListener(Object listener) {
        this.listener = listener;
        for (BaseItem item : items) {
            item.attachView(listener);
        }
    }

    /** Binds every item to the data. */
    public void bind(Object data) {
        for (BaseItem item : items) {
            item.attachView(data);
            item.bind(data);
        }
    }

    public void bindExtras(Object data) {
        bind(data);
    }

    public void unbind() {
        for (BaseItem item : items) {
            item.unbind();
        }
    }

    public void start(Bundle bundle) {
        for (BaseItem item : items) {
            item.onStart(bundle);
        }
    }

    public void stop() {
        for (BaseItem item : items) {
            item.onStop();
        }
    }

    /** Unbinds and destroys every item, and drops them. */
    public void release() {
        unbind();
        for (BaseItem item : items) {
            item.onDestroy();
        }
        items.clear();
    }

    /** A holder for the child view with the id (its view is null when there is none). */
    public EntryViewHolder findView(int id) {
        if (children == null) {
            children = new SparseArray<>();
        }
        EntryViewHolder child = children.get(id);
        if (child == null) {
            child = new EntryViewHolder(view != null ? view.findViewById(id) : null);
            children.put(id, child);
        }
        return child;
    }

    public void setVisibility(int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }
}
