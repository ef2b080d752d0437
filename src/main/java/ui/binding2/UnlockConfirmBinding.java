/*
 * Inflates and binds a confirmation dialog's view under a LinearLayout root: an action text, an ad
 * container, a hint text, a step image and an inner LinearLayout. inflate creates the tree from
 * the layout, adds it to a non-null parent only when asked, and passes the root to bind. bind
 * resolves five IDs in a fixed order and throws on the first one that is absent, so the
 * constructor is reached only when every view has been found.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.plugin.ad.AdContainerView;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.dialog_unlock_confirm; getRoot returns the LinearLayout. */
public final class UnlockConfirmBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView actionButton;

    @NonNull
    public final AdContainerView adContainer;

    @NonNull
    public final AppCompatTextView hintText;

    @NonNull
    public final AppCompatImageView ivStep1Finish;

    @NonNull
    public final LinearLayout llUnlock;

    public UnlockConfirmBinding(@NonNull LinearLayout rootView,
        @NonNull AppCompatTextView actionButton, @NonNull AdContainerView adContainer,
        @NonNull AppCompatTextView hintText, @NonNull AppCompatImageView ivStep1Finish,
        @NonNull LinearLayout llUnlock) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.adContainer = adContainer;
        this.hintText = hintText;
        this.ivStep1Finish = ivStep1Finish;
        this.llUnlock = llUnlock;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UnlockConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot is false, so the returned View is the dialog root itself; passing a parent
        // still lets it generate the root's layout params.
        View root = inflater.inflate(R.layout.dialog_unlock_confirm, parent, false);
        // With attachToParent true and a null parent, the add is skipped and the detached root is
        // still bound and returned.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnlockConfirmBinding bind(@NonNull View rootView) {
        // The order of lookups matters only for the error: if both hintText and llUnlock are
        // absent, the message names R.id.hintText because it is checked first.
        int id = R.id.actionButton;
        AppCompatTextView actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.adContainer;
        AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
        if (adContainer == null) {
            throw missing(rootView, id);
        }
        id = R.id.hintText;
        AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
        if (hintText == null) {
            throw missing(rootView, id);
        }
        id = R.id.ivStep1Finish;
        AppCompatImageView ivStep1Finish = ViewBindings.findChildViewById(rootView, id);
        if (ivStep1Finish == null) {
            throw missing(rootView, id);
        }
        id = R.id.llUnlock;
        // llUnlock is a nested LinearLayout distinct from the root; findChildViewById searches the
        // root's children for it.
        LinearLayout llUnlock = ViewBindings.findChildViewById(rootView, id);
        if (llUnlock == null) {
            throw missing(rootView, id);
        }
        // The root is cast to LinearLayout here, so a different root type throws
        // ClassCastException only after all five lookups have succeeded.
        return new UnlockConfirmBinding((LinearLayout) rootView, actionButton,
            adContainer, hintText, ivStep1Finish, llUnlock);
    }

    /**
     * Turns the ID into its resource name for the message, so it ends in id/actionButton, for
     * example, rather than showing a raw integer.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
