/*
 * Builds its only child, an ImageView that fills the frame both ways, in the constructor and
 * exposes it through binding, so nothing is inflated. Only the context-and-attributes constructor
 * exists, so code can't create the view from a context alone.
 */
package ui.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** Expand/collapse arrow of a group row; binding.indicatorImage shows the arrow drawable. */
public class ExpandIndicatorView extends FrameLayout {

    public static final class Binding {
        public final ImageView indicatorImage;

        Binding(ImageView indicatorImage) {
            this.indicatorImage = indicatorImage;
        }
    }

    public final Binding binding;

    public ExpandIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView image = new ImageView(context);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        binding = new Binding(image);
    }
}
