/*
 * Keeps two TextView references, rootLayout and textView, and returns rootLayout from getRoot. The
 * constructor takes them as separate arguments, so they may be one view or two different views.
 */
package ui.binding2;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.title_item; getRoot returns the TextView. */
public final class TitleBinding implements ViewBinding {

    @NonNull
    public final TextView rootLayout;

    @NonNull
    public final TextView textView;

    public TitleBinding(@NonNull TextView rootLayout, @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootLayout;
    }
}
