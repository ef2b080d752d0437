package android.support.v4.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * An obfuscated helper class in the old support-media package that no served library holds:
 * inflating an item view and joining three strings, named as their callers call them.
 */
public final class a_2 {
    private a_2() {
    }

    /** Inflates layoutId with the context of contextView, under root. */
    public static View j(View contextView, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(contextView.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /** first + second + third. */
    public static String n(String first, String second, String third) {
        return first + second + third;
    }
}
