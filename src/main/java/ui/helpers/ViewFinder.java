/*
 * Wraps a view so children can be found by id and acted on with null checks; findChild caches
 * lookups in the wrapper and returns a new wrapper rooted at the found child.
 */
package ui.helpers;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.WeakHashMap;

public class ViewFinder {
    public final SparseArray<View> viewCache = new SparseArray<>();
    public View rootView;
    public View targetView;

    static {
        new WeakHashMap<>();
    }

    public ViewFinder() {
    }

    public ViewFinder(View view) {
        this();
        this.rootView = view;
        this.targetView = view;
    }

    public final ViewFinder findChild(int res) {
        View view = viewCache.get(res);
        if (view == null) {
            if (rootView != null) {
                view = rootView.findViewById(res);
            }
            // A missed lookup stores null, which get reports as a miss again, so absent ids are
            // searched for each time.
            viewCache.put(res, view);
        }
        // The new wrapper has its own empty cache; with a null view its actions do nothing and
        // getContext returns null.
        return new ViewFinder(view);
    }

    public final void addChildView(View view) {
        if (this.targetView instanceof ViewGroup) {
            ((ViewGroup) this.targetView).addView(view);
        }
    }


    public final void setOnClickListener(View.OnClickListener listener) {
        if (this.targetView != null) {
            this.targetView.setOnClickListener(listener);
        }
    }

    public final Context getContext() {
        return rootView != null ? rootView.getContext() : null;
    }


    public final void setVisibility(int visibility) {
        if (this.targetView != null && this.targetView.getVisibility() != visibility) {
            this.targetView.setVisibility(visibility);
        }
    }

}
