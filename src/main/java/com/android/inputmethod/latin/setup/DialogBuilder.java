/*
 * Builds a dialog from a Builder: the layout is inflated and set as content, cancelability
 * applied, each registered click listener attached to the view with its id, and the window sized
 * to the builder's width and height. The Builder is filled through its setters or public fields
 * and read once, in the constructor that create calls.
 */
package com.android.inputmethod.latin.setup;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog showing one layout (rootView), in the builder's style and size, with the builder's
 * click listeners set on the layout's views by id.
 */
public class DialogBuilder extends Dialog {

    public final View rootView;

    public DialogBuilder(Builder builder) {
        super(builder.context, builder.style);
        // Inflated with no parent, so the root's own layout size is dropped; the window size set
        // below decides it.
        rootView = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
        setContentView(rootView);
        setCancelable(builder.cancelable);
        // Ids missing from the layout are skipped; a second listener for the same id replaces the
        // first in the SparseArray.
        for (int i = 0; i < builder.clickListeners.size(); i++) {
            View view = rootView.findViewById(builder.clickListeners.keyAt(i));
            if (view != null) {
                view.setOnClickListener(builder.clickListeners.valueAt(i));
            }
        }
        Window window = getWindow();
        // getWindow can be null, and the size is then not applied.
        if (window != null) {
            window.setLayout(builder.width, builder.height);
        }
    }

    public static class Builder {
        public final Context context;
        public boolean cancelable = true;
        public int layoutRes;
        public int style;
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        final SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayout(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder addClickListener(int id, View.OnClickListener listener) {
            clickListeners.put(id, listener);
            return this;
        }

        public DialogBuilder create() {
            return new DialogBuilder(this);
        }
    }
}
