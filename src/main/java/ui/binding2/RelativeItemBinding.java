/*
 * Holds the views of an item with a RelativeLayout root: two side images, an inner RelativeLayout,
 * and an icon, a label and a badge image. The constructor sets each reference once, and getRoot
 * returns the outer root.
 */
package ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RelativeItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView imageLeft;

    @NonNull
    public final ImageView imageRight;

    @NonNull
    public final RelativeLayout layoutContent;

    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final TextView textLabel;

    @NonNull
    public final ImageView imageBadge;

    /**
     * Parameters arrive in field order and are stored as given. rootView and layoutContent share
     * the RelativeLayout type, so swapping them would compile but bind the wrong views.
     */
    public RelativeItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageLeft,
            @NonNull ImageView imageRight, @NonNull RelativeLayout layoutContent,
            @NonNull ImageView imageIcon, @NonNull TextView textLabel,
            @NonNull ImageView imageBadge) {
        this.rootView = rootView;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.layoutContent = layoutContent;
        this.imageIcon = imageIcon;
        this.textLabel = textLabel;
        this.imageBadge = imageBadge;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
