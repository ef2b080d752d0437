/*
 * Holds a FrameLayout root and its RecyclerView of generated backgrounds. The RecyclerView still
 * needs an adapter and a layout manager set by the caller before it shows any items.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.item_diy_bg_ai_generated; getRoot returns the FrameLayout. */
public final class DiyAiGeneratedBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvGenerated;

    public DiyAiGeneratedBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvGenerated) {
        this.rootView = rootView;
        this.rvGenerated = rvGenerated;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
