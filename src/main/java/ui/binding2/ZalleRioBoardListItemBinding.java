/*
 * Holds typed references to the views of one board list item: a status image and a title text
 * inside a frame. The constructor only stores them, and getRoot returns rootView.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.cool_font_board_list_item; getRoot returns the FrameLayout. */
public final class ZalleRioBoardListItemBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    /**
     * statusIV and titleTV are independent views. This class sets neither image nor text, so both
     * show whatever the layout or the caller gives them.
     */
    @NonNull
    public final AppCompatImageView statusIV;

    @NonNull
    public final AppCompatTextView titleTV;

    public ZalleRioBoardListItemBinding(@NonNull FrameLayout rootView,
        @NonNull AppCompatImageView statusIV, @NonNull AppCompatTextView titleTV) {
        this.rootView = rootView;
        this.statusIV = statusIV;
        this.titleTV = titleTV;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
