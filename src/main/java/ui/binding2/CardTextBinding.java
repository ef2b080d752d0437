/*
 * Holds the views of a text card: an outer frame, a ratio card inside it, one image and two text
 * views. The constructor only stores them, so all five must come from one inflated view tree for
 * getRoot to match them.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bralerix.widget.RatioCardView;

/**
 * 卡片文本
 *
 */
public final class CardTextBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final RatioCardView ratioCard;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textTwo;

    public CardTextBinding(@NonNull FrameLayout rootLayout, @NonNull RatioCardView ratioCard,
                           @NonNull ImageView imageView,
                           @NonNull TextView textOne,
                           @NonNull TextView textTwo) {
        this.rootLayout = rootLayout;
        this.ratioCard = ratioCard;
        this.imageView = imageView;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The outer frame, not the ratio card, is the root, so it is the view added to a parent.
        return rootLayout;
    }
}
