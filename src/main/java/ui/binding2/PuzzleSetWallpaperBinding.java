/*
 * Inflates or binds the wallpaper-apply panel and exposes its ad container, progress bar and three
 * option text views. inflate creates the view tree and forwards it to bind, which looks up each
 * required child by id in a fixed order and fails on the first one absent; the constructor only
 * stores the references. All views are resolved once, so later code reads the public final fields
 * without further lookups.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.plugin.ad.AdContainerView;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.fragment_puzzle_set_wallpaper; getRoot returns the ConstraintLayout. */
public final class PuzzleSetWallpaperBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AdContainerView adContainer;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView setAsBothTV;

    @NonNull
    public final AppCompatTextView setAsLockscreenTV;

    @NonNull
    public final AppCompatTextView setAsWallpaperTV;

    public PuzzleSetWallpaperBinding(@NonNull ConstraintLayout rootView,
        @NonNull AdContainerView adContainer, @NonNull ProgressBar progressBar,
        @NonNull AppCompatTextView setAsBothTV, @NonNull AppCompatTextView setAsLockscreenTV,
        @NonNull AppCompatTextView setAsWallpaperTV) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.progressBar = progressBar;
        this.setAsBothTV = setAsBothTV;
        this.setAsLockscreenTV = setAsLockscreenTV;
        this.setAsWallpaperTV = setAsWallpaperTV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true and a non-null parent the new root is added to that parent; with a
     * null parent nothing is attached, whatever the flag says.
     */
    @NonNull
    public static PuzzleSetWallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root;
        // attachToRoot is false, so the inflater never adds the view itself and returns the
        // layout's own root, which bind needs.
        View root = inflater.inflate(R.layout.fragment_puzzle_set_wallpaper, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PuzzleSetWallpaperBinding bind(@NonNull View rootView) {
        // Ids are checked in declaration order and the search stops at the first null, so if both
        // setAsBothTV and setAsWallpaperTV are missing, the exception names setAsBothTV.
        int id = R.id.adContainer;
        AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
        if (adContainer == null) {
            throw missing(rootView, id);
        }
        id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            throw missing(rootView, id);
        }
        id = R.id.setAsBothTV;
        AppCompatTextView setAsBothTV = ViewBindings.findChildViewById(rootView, id);
        if (setAsBothTV == null) {
            throw missing(rootView, id);
        }
        id = R.id.setAsLockscreenTV;
        AppCompatTextView setAsLockscreenTV = ViewBindings.findChildViewById(rootView, id);
        if (setAsLockscreenTV == null) {
            throw missing(rootView, id);
        }
        id = R.id.setAsWallpaperTV;
        AppCompatTextView setAsWallpaperTV = ViewBindings.findChildViewById(rootView, id);
        if (setAsWallpaperTV == null) {
            throw missing(rootView, id);
        }
        // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
        // with a ClassCastException, after all children were found.
        return new PuzzleSetWallpaperBinding((ConstraintLayout) rootView, adContainer, progressBar,
            setAsBothTV, setAsLockscreenTV, setAsWallpaperTV);
    }

    /**
     * Builds the exception rather than throwing it, so each call site reads throw missing(...) and
     * the compiler sees that branch end; the message carries the full resource name of the absent
     * id.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
