/*
 * Holds the views of the second bottom setup step: the same set as the first step, plus a close
 * icon, with four plain Views named blockingTop, blockingBottom, blockingStart and blockingEnd in
 * place of the single blocking view. The constructor takes sixteen references and stores each
 * unchanged; getRoot returns the ConstraintLayout.
 */
package ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.bralerix.plugin.ad.AdContainerView;

/** Binds R.layout.fragment_bottom_setup2; getRoot returns the ConstraintLayout. */
public final class SetupStep2Binding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AdContainerView adContainer;

    /**
     * The four blocking views are separate plain Views; changing visibility or click handling on
     * one leaves the other three as they were.
     */
    @NonNull
    public final View blockingBottom;

    @NonNull
    public final View blockingEnd;

    @NonNull
    public final View blockingStart;

    @NonNull
    public final View blockingTop;

    @NonNull
    public final AppCompatImageView ivCenter;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivStep1Finish;

    @NonNull
    public final AppCompatImageView ivStep2Finish;

    /**
     * As in SetupStep1Binding, llStep1 is a LinearLayout and llStep2 a LinearLayoutCompat.
     */
    @NonNull
    public final LinearLayout llStep1;

    @NonNull
    public final LinearLayoutCompat llStep2;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView step1;

    @NonNull
    public final AppCompatTextView step2;

    @NonNull
    public final AppCompatTextView tvThemeName;

    /**
     * Four parameters share the View type and four the AppCompatImageView type, so a swapped
     * argument compiles and shows up only as wrong behavior at run time.
     */
    public SetupStep2Binding(@NonNull ConstraintLayout rootView,
        @NonNull AdContainerView adContainer, @NonNull View blockingBottom,
        @NonNull View blockingEnd, @NonNull View blockingStart, @NonNull View blockingTop,
        @NonNull AppCompatImageView ivCenter, @NonNull AppCompatImageView ivClose,
        @NonNull AppCompatImageView ivStep1Finish, @NonNull AppCompatImageView ivStep2Finish,
        @NonNull LinearLayout llStep1, @NonNull LinearLayoutCompat llStep2,
        @NonNull ProgressBar progressBar, @NonNull AppCompatTextView step1,
        @NonNull AppCompatTextView step2, @NonNull AppCompatTextView tvThemeName) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.blockingBottom = blockingBottom;
        this.blockingEnd = blockingEnd;
        this.blockingStart = blockingStart;
        this.blockingTop = blockingTop;
        this.ivCenter = ivCenter;
        this.ivClose = ivClose;
        this.ivStep1Finish = ivStep1Finish;
        this.ivStep2Finish = ivStep2Finish;
        this.llStep1 = llStep1;
        this.llStep2 = llStep2;
        this.progressBar = progressBar;
        this.step1 = step1;
        this.step2 = step2;
        this.tvThemeName = tvThemeName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
