package android.support.v4.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * An obfuscated helper class in the old support-media package that no served library holds:
 * inflating an item view and joining three strings, named as its callers call them.
 */
public final class a_2 {
    private a_2() {
    }

    /** Inflates layout with parent's context into root, attached when attach is set. */
    public static View j(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static String n(String first, String second, String third) {
        return first + second + third;
    }
}
