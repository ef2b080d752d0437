package android.support.v4.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * An obfuscated helper class in the old support-media package that no served library holds: the
 * list adapters' item inflation, named as its callers call it.
 */
public final class a_2 {
    private a_2() {
    }

    /** Inflates [layout] with the inflater of [parent]'s context into [root], attached or not. */
    public static View j(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }
}
