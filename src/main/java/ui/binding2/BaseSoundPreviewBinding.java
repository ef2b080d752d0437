/*
 * Declares the view references and observable variables of a data-binding layout for a sound
 * preview. Because the class is abstract, a concrete class must supply the code that copies
 * progress, clickListener, showProgress and label onto the views. The view fields are final and
 * set once in the constructor. The four @Bindable fields are plain public fields that start at 0,
 * null, false and null.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The sound preview layout's views and bound values; SoundPreviewBinding pushes the values into them. */
public abstract class BaseSoundPreviewBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout downloadModeLayout;
    @NonNull
    public final AppCompatImageView actionImageOne;
    @NonNull
    public final AppCompatImageView actionImageTwo;
    @NonNull
    public final AppCompatImageView actionImageThree;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AppCompatTextView labelText;
    @NonNull
    public final AppCompatTextView actionTextOne;
    @NonNull
    public final AppCompatTextView actionTextTwo;
    @NonNull
    public final View actionDivider;
    @Bindable
    public int progress;
    @Bindable
    @Nullable
    public View.OnClickListener clickListener;
    @Bindable
    public boolean showProgress;
    @Bindable
    @Nullable
    public String label;

    public BaseSoundPreviewBinding(DataBindingComponent bindingComponent, View rootView,
                                   FrameLayout downloadModeLayout, AppCompatImageView actionImageOne,
                                   AppCompatImageView actionImageTwo, AppCompatImageView actionImageThree,
                                   ProgressBar progressBar, AppCompatTextView labelText,
                                   AppCompatTextView actionTextOne, AppCompatTextView actionTextTwo,
                                   View actionDivider) {
        // Passing 0 tells ViewDataBinding that the layout observes no observable local fields, so
        // no listener slots are set up. The Object cast selects the super constructor overload
        // that takes an Object component.
        super((Object) bindingComponent, rootView, 0);
        this.downloadModeLayout = downloadModeLayout;
        this.actionImageOne = actionImageOne;
        this.actionImageTwo = actionImageTwo;
        this.actionImageThree = actionImageThree;
        this.progressBar = progressBar;
        this.labelText = labelText;
        this.actionTextOne = actionTextOne;
        this.actionTextTwo = actionTextTwo;
        this.actionDivider = actionDivider;
    }
}
