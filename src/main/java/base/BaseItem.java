package base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import holder.EntryViewHolder;

/**
 * A part of a keyboard view's behaviour, added to the {@link EntryViewHolder} of that view. The
 * holder gives it the view and calls its hooks: created with the view, bound to data, started and
 * stopped with its panel, unbound and destroyed when the holder is released.
 */
public class BaseItem {

    /** The holder this item was added to; it finds the item's views. */
    public EntryViewHolder holder;
    /** The holder's view. */
    public View itemView;
    public Context context;

    public void onCreate(Object param) {
    }

    public void onCreateView(Object view) {
    }

    public void attachView(Object arg) {
    }

    public void onStart(Bundle bundle) {
    }

    public void onStop() {
    }

    public void onBind(Object data) {
    }

    public void onUnbind() {
    }

    public void bind(Object data) {
        onBind(data);
    }

    public void unbind() {
        onUnbind();
    }

    public void onDestroy() {
    }
}
