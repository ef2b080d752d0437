/*
 * Binds a dialog layout made of a title, a close button, a progress bar, two step indicators,
 * frame groups named feature, unlock, success and fail with their images, four text buttons, an ad
 * frame and an included loading layout. The three inflate overloads all funnel into the
 * three-argument one, which inflates without attaching, adds the root to the parent itself when
 * asked, and then calls bind. bind looks up all twenty-two children in field order, fails on the
 * first missing one with a NullPointerException naming its id, and wraps the include in a
 * LoadingLayoutBinding.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ikeyboard.theme.silver.pink.minny.R;
import theme.ai.dialog.IconTextButton;

/** Binds R.layout.dialog_ai_unlock_again; getRoot returns the FrameLayout. */
public final class AiUnlockAgainDialogBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView titleText;

    /**
     * closeButton has the app's IconTextButton type, so a view of another class under this id
     * makes bind throw ClassCastException.
     */
    @NonNull
    public final IconTextButton closeButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView stepOneIndicator;

    @NonNull
    public final TextView stepTwoIndicator;

    @NonNull
    public final FrameLayout featureGroup;

    @NonNull
    public final ImageView featureBackground;

    @NonNull
    public final ImageView featureCover;

    @NonNull
    public final TextView featureDescText;

    @NonNull
    public final ImageView featureImage;

    @NonNull
    public final FrameLayout unlockGroup;

    @NonNull
    public final ImageView unlockImage;

    @NonNull
    public final FrameLayout successGroup;

    @NonNull
    public final ImageView successImage;

    @NonNull
    public final FrameLayout failGroup;

    @NonNull
    public final ImageView failImage;

    @NonNull
    public final TextView watchAdButton;

    @NonNull
    public final TextView unlockButton;

    @NonNull
    public final TextView retryButton;

    @NonNull
    public final TextView successButton;

    /**
     * adContainer here is a plain FrameLayout, not the AdContainerView used by
     * ActivityRalveTraDetailBinding and AiStyleChooseBinding, so code that expects that type
     * cannot take it.
     */
    @NonNull
    public final FrameLayout adContainer;

    /**
     * rootInclude is the nested LoadingLayoutBinding built from the included view, not the view
     * itself.
     */
    @NonNull
    public final LoadingLayoutBinding rootInclude;

    /**
     * Takes twenty-three arguments in field order and checks none of them. Many share a type, such
     * as TextView, ImageView or FrameLayout, so swapped positions compile and bind the wrong
     * views.
     */
    public AiUnlockAgainDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText, @NonNull IconTextButton closeButton, @NonNull ProgressBar progressBar, @NonNull TextView stepOneIndicator, @NonNull TextView stepTwoIndicator, @NonNull FrameLayout featureGroup, @NonNull ImageView featureBackground, @NonNull ImageView featureCover, @NonNull TextView featureDescText, @NonNull ImageView featureImage, @NonNull FrameLayout unlockGroup, @NonNull ImageView unlockImage, @NonNull FrameLayout successGroup, @NonNull ImageView successImage, @NonNull FrameLayout failGroup, @NonNull ImageView failImage, @NonNull TextView watchAdButton, @NonNull TextView unlockButton, @NonNull TextView retryButton, @NonNull TextView successButton, @NonNull FrameLayout adContainer, @NonNull LoadingLayoutBinding rootInclude) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.progressBar = progressBar;
        this.stepOneIndicator = stepOneIndicator;
        this.stepTwoIndicator = stepTwoIndicator;
        this.featureGroup = featureGroup;
        this.featureBackground = featureBackground;
        this.featureCover = featureCover;
        this.featureDescText = featureDescText;
        this.featureImage = featureImage;
        this.unlockGroup = unlockGroup;
        this.unlockImage = unlockImage;
        this.successGroup = successGroup;
        this.successImage = successImage;
        this.failGroup = failGroup;
        this.failImage = failImage;
        this.watchAdButton = watchAdButton;
        this.unlockButton = unlockButton;
        this.retryButton = retryButton;
        this.successButton = successButton;
        this.adContainer = adContainer;
        this.rootInclude = rootInclude;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiUnlockAgainDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false, so the root is neither attached nor given
        // layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiUnlockAgainDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // The parent is used only to build the root's layout params; the root is not attached.
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static AiUnlockAgainDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot is always false here, and attaching is done below with addView. Passing
        // parent still lets the root's layout_ attributes be resolved against it.
        View root = inflater.inflate(R.layout.dialog_ai_unlock_again, parent, false);
        // A null parent with attachToParent set to true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a child is missing, the root is already in the parent
        // when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static AiUnlockAgainDialogBinding bind(@NonNull View rootView) {
        // The checks run in field order. If two views are absent, the message names the earlier
        // one, for example titleText before closeButton.
        int id = R.id.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw missing(rootView, id);
        }
        id = R.id.closeButton;
        IconTextButton closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            throw missing(rootView, id);
        }
        id = R.id.stepOneIndicator;
        TextView stepOneIndicator = ViewBindings.findChildViewById(rootView, id);
        if (stepOneIndicator == null) {
            throw missing(rootView, id);
        }
        id = R.id.stepTwoIndicator;
        TextView stepTwoIndicator = ViewBindings.findChildViewById(rootView, id);
        if (stepTwoIndicator == null) {
            throw missing(rootView, id);
        }
        id = R.id.featureGroup;
        FrameLayout featureGroup = ViewBindings.findChildViewById(rootView, id);
        if (featureGroup == null) {
            throw missing(rootView, id);
        }
        id = R.id.featureBackground;
        ImageView featureBackground = ViewBindings.findChildViewById(rootView, id);
        if (featureBackground == null) {
            throw missing(rootView, id);
        }
        id = R.id.featureCover;
        ImageView featureCover = ViewBindings.findChildViewById(rootView, id);
        if (featureCover == null) {
            throw missing(rootView, id);
        }
        id = R.id.featureDescText;
        TextView featureDescText = ViewBindings.findChildViewById(rootView, id);
        if (featureDescText == null) {
            throw missing(rootView, id);
        }
        id = R.id.featureImage;
        ImageView featureImage = ViewBindings.findChildViewById(rootView, id);
        if (featureImage == null) {
            throw missing(rootView, id);
        }
        id = R.id.unlockGroup;
        FrameLayout unlockGroup = ViewBindings.findChildViewById(rootView, id);
        if (unlockGroup == null) {
            throw missing(rootView, id);
        }
        id = R.id.unlockImage;
        ImageView unlockImage = ViewBindings.findChildViewById(rootView, id);
        if (unlockImage == null) {
            throw missing(rootView, id);
        }
        id = R.id.successGroup;
        FrameLayout successGroup = ViewBindings.findChildViewById(rootView, id);
        if (successGroup == null) {
            throw missing(rootView, id);
        }
        id = R.id.successImage;
        ImageView successImage = ViewBindings.findChildViewById(rootView, id);
        if (successImage == null) {
            throw missing(rootView, id);
        }
        id = R.id.failGroup;
        FrameLayout failGroup = ViewBindings.findChildViewById(rootView, id);
        if (failGroup == null) {
            throw missing(rootView, id);
        }
        id = R.id.failImage;
        ImageView failImage = ViewBindings.findChildViewById(rootView, id);
        if (failImage == null) {
            throw missing(rootView, id);
        }
        id = R.id.watchAdButton;
        TextView watchAdButton = ViewBindings.findChildViewById(rootView, id);
        if (watchAdButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.unlockButton;
        TextView unlockButton = ViewBindings.findChildViewById(rootView, id);
        if (unlockButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.retryButton;
        TextView retryButton = ViewBindings.findChildViewById(rootView, id);
        if (retryButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.successButton;
        TextView successButton = ViewBindings.findChildViewById(rootView, id);
        if (successButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.adContainer;
        FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
        if (adContainer == null) {
            throw missing(rootView, id);
        }
        id = R.id.rootInclude;
        // The include is fetched as a plain View and checked here, then handed to
        // LoadingLayoutBinding.bind for the nested layout.
        View rootIncludeView = ViewBindings.findChildViewById(rootView, id);
        if (rootIncludeView == null) {
            throw missing(rootView, id);
        }
        LoadingLayoutBinding rootInclude = LoadingLayoutBinding.bind(rootIncludeView);
        // The root is cast, not looked up, so a layout whose root is not a FrameLayout throws
        // ClassCastException only after every child check has passed.
        return new AiUnlockAgainDialogBinding((FrameLayout) rootView, titleText, closeButton, progressBar, stepOneIndicator, stepTwoIndicator, featureGroup, featureBackground, featureCover, featureDescText, featureImage, unlockGroup, unlockImage, successGroup, successImage, failGroup, failImage, watchAdButton, unlockButton, retryButton, successButton, adContainer, rootInclude);
    }

    /**
     * Returns the exception instead of throwing it, so each call site writes throw missing(...),
     * which the compiler treats as ending the branch. getResourceName throws
     * Resources.NotFoundException for an id with no resource name.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
