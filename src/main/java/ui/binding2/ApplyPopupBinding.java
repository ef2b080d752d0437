/*
 * Wraps the apply pop-up layout. inflate builds the view tree and hands it to bind, which looks up
 * four required children by ID, throws if any is absent, then casts the root to LinearLayout. The
 * four views are an ad wrapper and three text views: homeOnly, lockAndHome and lockOnly. The
 * fields are final, so a holder stays tied to the one view tree it was built from.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.dialog_wallpaper_apply_popup; getRoot returns the LinearLayout. */
public final class ApplyPopupBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout googleAdWrapper;

    @NonNull
    public final AppCompatTextView homeOnly;

    @NonNull
    public final AppCompatTextView lockAndHome;

    @NonNull
    public final AppCompatTextView lockOnly;

    public ApplyPopupBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout googleAdWrapper,
        @NonNull AppCompatTextView homeOnly, @NonNull AppCompatTextView lockAndHome,
        @NonNull AppCompatTextView lockOnly) {
        this.rootView = rootView;
        this.googleAdWrapper = googleAdWrapper;
        this.homeOnly = homeOnly;
        this.lockAndHome = lockAndHome;
        this.lockOnly = lockOnly;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ApplyPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflating with attach false lets the parent supply layout params without adding the
        // view. The root is added below only when asked, so a null parent with attachToParent true
        // just returns an unattached view.
        View root = inflater.inflate(R.layout.dialog_wallpaper_apply_popup, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ApplyPopupBinding bind(@NonNull View rootView) {
        // Each lookup reuses id so the thrown message names the exact view that failed. Lookups
        // run in a fixed order, so if several are absent only the first, googleAdWrapper, is
        // reported.
        int id = R.id.googleAdWrapper;
        FrameLayout googleAdWrapper = ViewBindings.findChildViewById(rootView, id);
        if (googleAdWrapper == null) {
            throw missing(rootView, id);
        }
        id = R.id.homeOnly;
        AppCompatTextView homeOnly = ViewBindings.findChildViewById(rootView, id);
        if (homeOnly == null) {
            throw missing(rootView, id);
        }
        id = R.id.lockAndHome;
        AppCompatTextView lockAndHome = ViewBindings.findChildViewById(rootView, id);
        if (lockAndHome == null) {
            throw missing(rootView, id);
        }
        id = R.id.lockOnly;
        AppCompatTextView lockOnly = ViewBindings.findChildViewById(rootView, id);
        if (lockOnly == null) {
            throw missing(rootView, id);
        }
        // The cast assumes the layout's root is a LinearLayout. Any other root throws
        // ClassCastException here, after all four children were found.
        return new ApplyPopupBinding((LinearLayout) rootView, googleAdWrapper,
            homeOnly, lockAndHome, lockOnly);
    }

    /**
     * Returns rather than throws, so each call site writes throw missing(...) and the compiler
     * sees that branch end. getResourceName turns the int ID into its package:type/name form for
     * the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
