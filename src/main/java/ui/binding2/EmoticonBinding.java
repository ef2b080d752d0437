/*
 * Holds the emoticon content screen's views and adds three setters that update them.
 * setShowContent toggles the content and bottom layouts together, setProgress moves progressBar,
 * and setProgressText rewrites tvProgress. The loading, error and empty layouts are separate
 * fields that these setters never touch, so callers switch those states themselves. Every setter
 * changes views, so they belong on the main thread.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.bralerix.plugin.ad.AdContainerView;

/** Binds R.layout.activity_emoticon_content; getRoot returns the ConstraintLayout. */
public final class EmoticonBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AdContainerView adContainer;

    @NonNull
    public final FrameLayout emoticonContainer;

    @NonNull
    public final RecyclerView emoticonList;

    @NonNull
    public final View finishView;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final LinearLayout layoutBottom;

    @NonNull
    public final FrameLayout layoutContent;

    /**
     * layoutError, layoutLoading and layoutNone are independent fields. Nothing here keeps just
     * one of them visible, so a caller showing one state must hide the others.
     */
    @NonNull
    public final LinearLayout layoutError;

    @NonNull
    public final LinearLayout layoutLoading;

    @NonNull
    public final LinearLayout layoutNone;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * titleLoading is a second ProgressBar, separate from progressBar. setProgress updates
     * progressBar and nothing else.
     */
    @NonNull
    public final ProgressBar titleLoading;

    @NonNull
    public final AppCompatTextView tvProgress;

    @NonNull
    public final AppCompatTextView tvTitle;

    public EmoticonBinding(@NonNull ConstraintLayout rootView, @NonNull AdContainerView adContainer,
        @NonNull FrameLayout emoticonContainer, @NonNull RecyclerView emoticonList,
        @NonNull View finishView, @NonNull AppCompatImageView iconView,
        @NonNull AppCompatImageView ivIcon, @NonNull LinearLayout layoutBottom,
        @NonNull FrameLayout layoutContent, @NonNull LinearLayout layoutError,
        @NonNull LinearLayout layoutLoading, @NonNull LinearLayout layoutNone,
        @NonNull ProgressBar progressBar, @NonNull ProgressBar titleLoading,
        @NonNull AppCompatTextView tvProgress, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.emoticonContainer = emoticonContainer;
        this.emoticonList = emoticonList;
        this.finishView = finishView;
        this.iconView = iconView;
        this.ivIcon = ivIcon;
        this.layoutBottom = layoutBottom;
        this.layoutContent = layoutContent;
        this.layoutError = layoutError;
        this.layoutLoading = layoutLoading;
        this.layoutNone = layoutNone;
        this.progressBar = progressBar;
        this.titleLoading = titleLoading;
        this.tvProgress = tvProgress;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Shows the content layout and bottom bar when true; hides both otherwise. */
    public void setShowContent(boolean showContent) {
        // GONE, unlike INVISIBLE, also frees the views' space, so the other ConstraintLayout
        // children can reflow. For example, setShowContent(false) collapses both layouts in one
        // call.
        int visibility = showContent ? View.VISIBLE : View.GONE;
        layoutContent.setVisibility(visibility);
        layoutBottom.setVisibility(visibility);
    }

    public void setProgress(int progress) {
        // ProgressBar clamps the value to its range. With a max of 100, a call with 150 shows full
        // and -5 shows empty. The text in tvProgress is not derived from this value.
        progressBar.setProgress(progress);
    }

    public void setProgressText(@NonNull String progressText) {
        // The caller formats the text, for example "45%", and must keep it in step with
        // setProgress, since neither setter calls the other.
        tvProgress.setText(progressText);
    }
}
