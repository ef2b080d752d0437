/*
 * Holds a FrameLayout root and its subtitleText view. Both arrive through the constructor already
 * found, and the holder just stores them, so changing the subtitle means calling setText on
 * subtitleText directly.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.fragment_download_action; getRoot returns the FrameLayout. */
public final class DownloadActionBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView subtitleText;

    public DownloadActionBinding(@NonNull FrameLayout rootView,
        @NonNull AppCompatTextView subtitleText) {
        this.rootView = rootView;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
