/*
 * Wraps a FrameLayout root and one AppCompatTextView, so callers reach the text view directly and
 * attach the frame through getRoot.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class FrameTextBinding implements ViewBinding {

    @NonNull
    public final FrameLayout frameRoot;

    @NonNull
    public final AppCompatTextView textView;

    public FrameTextBinding(@NonNull FrameLayout frameRoot,
        @NonNull AppCompatTextView textView) {
        // Stored as given, with no null check.
        this.frameRoot = frameRoot;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return frameRoot;
    }

}
