/*
 * Holds a ConstraintLayout root and seven children: an ad container, a content Group, back and
 * preview images, a toolbar frame, a style RecyclerView and a status view. The constructor is the
 * only way to build it, and it stores each view as given without checks.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.bralerix.plugin.ad.AdContainerView;
import com.bralerix.ui.weiget.StatusPageView;

/** Binds R.layout.activity_ai_style_choose; getRoot returns the ConstraintLayout. */
public final class AiStyleChooseBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AdContainerView adContainer;

    /**
     * A ConstraintLayout Group sets the visibility of the views it references, so changing
     * groupContent's visibility changes several views at once. The Group itself draws nothing.
     */
    @NonNull
    public final Group groupContent;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivPreview;

    @NonNull
    public final FrameLayout llToolbar;

    @NonNull
    public final RecyclerView rvStyle;

    @NonNull
    public final StatusPageView statusView;

    /**
     * Several parameters share a type, such as ivBack and ivPreview, so passing them in the wrong
     * order still compiles and swaps the views.
     */
    public AiStyleChooseBinding(@NonNull ConstraintLayout rootView,
        @NonNull AdContainerView adContainer, @NonNull Group groupContent,
        @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivPreview,
        @NonNull FrameLayout llToolbar, @NonNull RecyclerView rvStyle,
        @NonNull StatusPageView statusView) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.groupContent = groupContent;
        this.ivBack = ivBack;
        this.ivPreview = ivPreview;
        this.llToolbar = llToolbar;
        this.rvStyle = rvStyle;
        this.statusView = statusView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
