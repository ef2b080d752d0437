/*
 * Holds the views of a FrameLayout root: two ImageViews, ivClose and ivPicture, and four
 * TextViews, tvGet, tvLater, tvTitle1 and tvTitle2. Instances come only from the constructor,
 * which stores the arguments unchanged.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.app_exchange_dialog_fragment; getRoot returns the FrameLayout. */
public final class PelveZoDialogBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivPicture;

    @NonNull
    public final TextView tvGet;

    @NonNull
    public final TextView tvLater;

    @NonNull
    public final TextView tvTitle1;

    @NonNull
    public final TextView tvTitle2;

    /**
     * ivClose and ivPicture share a type, as do the four text views. Swapping arguments among them
     * still compiles but binds the wrong views.
     */
    public PelveZoDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
        @NonNull ImageView ivPicture, @NonNull TextView tvGet, @NonNull TextView tvLater,
        @NonNull TextView tvTitle1, @NonNull TextView tvTitle2) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivPicture = ivPicture;
        this.tvGet = tvGet;
        this.tvLater = tvLater;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
