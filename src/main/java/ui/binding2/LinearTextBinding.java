/*
 * Wraps a LinearLayout root and one AppCompatTextView, exposing the text view directly and the
 * layout through getRoot.
 */
package ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class LinearTextBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatTextView textView;

    public LinearTextBinding(@NonNull LinearLayout rootView,
        @NonNull AppCompatTextView textView) {
        // The constructor parameter is named rootView but is stored in the field rootLayout.
        this.rootLayout = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
