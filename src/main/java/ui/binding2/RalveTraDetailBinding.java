package ui.binding2;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The theme pack detail screen's binding as its banner code sees it: the banner container. */
public interface RalveTraDetailBinding extends ViewBinding {

    @NonNull
    FrameLayout getContainer();
}
