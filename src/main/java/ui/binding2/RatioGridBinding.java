/*
 * Holds a LinearLayout root with a RatioFrameLayout, an icon, five RatioImageView instances and a
 * TextView label, each stored once by the constructor, and getRoot returns the LinearLayout.
 */
package ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.bralerix.widget.RatioFrameLayout;
import com.bralerix.widget.RatioImageView;

public final class RatioGridBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RatioFrameLayout ratioFrame;

    @NonNull
    public final AppCompatImageView icon;

    /**
     * These fields import com.bralerix.widget.RatioImageView, whereas RatioIconBinding and
     * RatioImageBinding import com.common.widgets.RatioImageView, and the two simple names denote
     * separate classes.
     */
    @NonNull
    public final RatioImageView ratioOne;

    @NonNull
    public final RatioImageView ratioTwo;

    @NonNull
    public final RatioImageView ratioThree;

    @NonNull
    public final RatioImageView ratioFour;

    @NonNull
    public final RatioImageView ratioFive;

    @NonNull
    public final TextView label;

    /**
     * Positional arguments: the fourth to eighth become ratioOne to ratioFive, and label comes
     * last.
     */
    public RatioGridBinding(@NonNull LinearLayout rootLayout,
        @NonNull RatioFrameLayout ratioFrame, @NonNull AppCompatImageView icon,
        @NonNull RatioImageView ratioOne,
        @NonNull RatioImageView ratioTwo, @NonNull RatioImageView ratioThree,
        @NonNull RatioImageView ratioFour,
        @NonNull RatioImageView ratioFive, @NonNull TextView label) {
        this.rootLayout = rootLayout;
        this.ratioFrame = ratioFrame;
        this.icon = icon;
        this.ratioOne = ratioOne;
        this.ratioTwo = ratioTwo;
        this.ratioThree = ratioThree;
        this.ratioFour = ratioFour;
        this.ratioFive = ratioFive;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
