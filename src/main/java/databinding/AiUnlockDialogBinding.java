/*
 * Binds the AI background unlock dialog. inflate builds the layout, and the private constructor
 * finds every child by id through find, so any absent or mistyped view throws while the binding is
 * being built and a half-filled binding never escapes. loadingLayout is a nested binding over an
 * included layout, not a view. The binding only holds views; it sets no visibility or text on them
 * itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ikeyboard.theme.silver.pink.minny.R;
import theme.ai.dialog.IconTextButton;
import ui.binding2.ProgressBinding;

/**
 * Binds R.layout.dialog_ai_unlock: the steps of unlocking an AI background (initial, unlocking,
 * success, failed), each with its picture and button, the step bar and the ad slot.
 */
public final class AiUnlockDialogBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView title;
    @NonNull public final IconTextButton closeButton;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final View unlockStep;
    @NonNull public final View resultStep;
    @NonNull public final LinearLayout initialLayout;
    @NonNull public final ImageView initialImage;
    @NonNull public final ImageView featureImage;
    @NonNull public final TextView featureDesc;
    @NonNull public final FrameLayout unlockingLayout;
    @NonNull public final ImageView unlockingImage;
    @NonNull public final FrameLayout successLayout;
    @NonNull public final ImageView resultImage;
    @NonNull public final FrameLayout failedLayout;
    @NonNull public final ImageView failedImage;
    @NonNull public final TextView actionButton;
    @NonNull public final TextView initialButton;
    @NonNull public final TextView unlockingButton;
    @NonNull public final TextView successButton;
    @NonNull public final TextView failedButton;
    @NonNull public final FrameLayout adContainer;
    @NonNull public final ProgressBinding loadingLayout;

    /**
     * Lookups run in field order, so the exception names the first absent id in that order.
     */
    private AiUnlockDialogBinding(View root) {
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        rootView = (LinearLayout) root;
        title = find(root, R.id.title);
        closeButton = find(root, R.id.closeButton);
        progressBar = find(root, R.id.progressBar);
        unlockStep = find(root, R.id.unlockStep);
        resultStep = find(root, R.id.resultStep);
        initialLayout = find(root, R.id.initialLayout);
        initialImage = find(root, R.id.initialImage);
        featureImage = find(root, R.id.featureImage);
        featureDesc = find(root, R.id.featureDesc);
        unlockingLayout = find(root, R.id.unlockingLayout);
        unlockingImage = find(root, R.id.unlockingImage);
        successLayout = find(root, R.id.successLayout);
        resultImage = find(root, R.id.resultImage);
        failedLayout = find(root, R.id.failedLayout);
        failedImage = find(root, R.id.failedImage);
        actionButton = find(root, R.id.actionButton);
        initialButton = find(root, R.id.initialButton);
        unlockingButton = find(root, R.id.unlockingButton);
        successButton = find(root, R.id.successButton);
        failedButton = find(root, R.id.failedButton);
        adContainer = find(root, R.id.adContainer);
        // The included layout's root is found here and handed to ProgressBinding.bind, which finds
        // its inner views.
        loadingLayout = ProgressBinding.bind(find(root, R.id.loadingLayout));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiUnlockDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // parent only supplies layout params for the root; the view is never attached to it, so
        // the caller must add or set getRoot itself.
        return new AiUnlockDialogBinding(inflater.inflate(R.layout.dialog_ai_unlock, parent, false));
    }

    /**
     * T comes from the field being assigned, and because of erasure the type check happens at that
     * assignment, where a view of another class throws ClassCastException.
     */
    private static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
