/*
 * Turns an inflated unlock screen into a single holder of sixteen typed child references under a
 * ConstraintLayout root. inflate creates the tree, attaches it if asked, and then calls bind. bind
 * looks up each child by id in a fixed order and wraps three included sub-layouts in their own
 * binding classes. It throws on the first id it cannot find and creates the holder only after
 * every lookup has succeeded, so the caller gets either a complete object or an exception that
 * names the absent view.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.fragment_ralvetra_unlock; getRoot returns the ConstraintLayout. */
public final class FragmentRalvetraUnlockBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Binding of an included sub-layout rather than a plain view; its own children are reached
     * through this object.
     */
    @NonNull
    public final ProgressBarBinding2 applyProgressBar;

    @NonNull
    public final LinearLayout btnUnlock;

    @NonNull
    public final FrameLayout flUnlock;

    @NonNull
    public final AppCompatImageView ivArrowDown;

    @NonNull
    public final AppCompatImageView ivArrowDownFinish;

    /**
     * A ConstraintLayout Group, so visibility set on it applies to every view it references.
     * lockGroup and unlockGroup let a caller switch a whole set of views at once.
     */
    @NonNull
    public final Group lockGroup;

    @NonNull
    public final ProgressBinding progressBar;

    /**
     * progressBar and progressLayout have the same binding type but come from two different ids,
     * so they are two separate copies of the same included layout.
     */
    @NonNull
    public final ProgressBinding progressLayout;

    /**
     * This is a ConstraintLayout child found by id beneath the root, not rootView itself, because
     * findChildViewById searches only the root's descendants.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView rvPack;

    @NonNull
    public final AppCompatTextView tvApply;

    @NonNull
    public final AppCompatTextView tvFindMore;

    @NonNull
    public final Group unlockGroup;

    @NonNull
    public final View unlockView;

    @NonNull
    public final View viewDismiss;

    @NonNull
    public final View viewDismissFinish;

    public FragmentRalvetraUnlockBinding(@NonNull ConstraintLayout rootView,
        @NonNull ProgressBarBinding2 applyProgressBar, @NonNull LinearLayout btnUnlock,
        @NonNull FrameLayout flUnlock, @NonNull AppCompatImageView ivArrowDown,
        @NonNull AppCompatImageView ivArrowDownFinish, @NonNull Group lockGroup,
        @NonNull ProgressBinding progressBar, @NonNull ProgressBinding progressLayout,
        @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView rvPack,
        @NonNull AppCompatTextView tvApply, @NonNull AppCompatTextView tvFindMore,
        @NonNull Group unlockGroup, @NonNull View unlockView, @NonNull View viewDismiss,
        @NonNull View viewDismissFinish) {
        this.rootView = rootView;
        this.applyProgressBar = applyProgressBar;
        this.btnUnlock = btnUnlock;
        this.flUnlock = flUnlock;
        this.ivArrowDown = ivArrowDown;
        this.ivArrowDownFinish = ivArrowDownFinish;
        this.lockGroup = lockGroup;
        this.progressBar = progressBar;
        this.progressLayout = progressLayout;
        this.rootLayout = rootLayout;
        this.rvPack = rvPack;
        this.tvApply = tvApply;
        this.tvFindMore = tvFindMore;
        this.unlockGroup = unlockGroup;
        this.unlockView = unlockView;
        this.viewDismiss = viewDismiss;
        this.viewDismissFinish = viewDismissFinish;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRalvetraUnlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The parent is passed with attach set to false so its layout params still apply, and the
        // view is added once below. If parent is null, the layout attributes on the root are
        // dropped.
        View root = inflater.inflate(R.layout.fragment_ralvetra_unlock, parent, false);
        // Example: inflate(inflater, container, true) appends the root as container's last child,
        // while inflate(inflater, null, true) attaches nothing and still returns a bound holder.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRalvetraUnlockBinding bind(@NonNull View rootView) {
        // id is reused for each lookup, so whichever check fails passes the id it just searched
        // for to missing.
        int id = R.id.applyProgressBar;
        View applyProgressBarView = ViewBindings.findChildViewById(rootView, id);
        if (applyProgressBarView == null) {
            // The first absent view ends bind at once; lookups later in the order are never
            // attempted.
            throw missing(rootView, id);
        }
        // The nested bind runs before the remaining lookups, so any failure inside the included
        // layout surfaces before checks on btnUnlock and the other views.
        ProgressBarBinding2 applyProgressBar = ProgressBarBinding2.bind(applyProgressBarView);
        id = R.id.btnUnlock;
        LinearLayout btnUnlock = ViewBindings.findChildViewById(rootView, id);
        if (btnUnlock == null) {
            throw missing(rootView, id);
        }
        id = R.id.flUnlock;
        FrameLayout flUnlock = ViewBindings.findChildViewById(rootView, id);
        if (flUnlock == null) {
            throw missing(rootView, id);
        }
        id = R.id.ivArrowDown;
        AppCompatImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
        if (ivArrowDown == null) {
            throw missing(rootView, id);
        }
        id = R.id.ivArrowDownFinish;
        AppCompatImageView ivArrowDownFinish = ViewBindings.findChildViewById(rootView, id);
        if (ivArrowDownFinish == null) {
            throw missing(rootView, id);
        }
        id = R.id.lockGroup;
        Group lockGroup = ViewBindings.findChildViewById(rootView, id);
        if (lockGroup == null) {
            throw missing(rootView, id);
        }
        id = R.id.progressBar;
        View progressBarView = ViewBindings.findChildViewById(rootView, id);
        if (progressBarView == null) {
            throw missing(rootView, id);
        }
        ProgressBinding progressBar = ProgressBinding.bind(progressBarView);
        id = R.id.progressLayout;
        View progressLayoutView = ViewBindings.findChildViewById(rootView, id);
        if (progressLayoutView == null) {
            throw missing(rootView, id);
        }
        // This is the second ProgressBinding. It is bound from its own view, separately from
        // progressBar.
        ProgressBinding progressLayout = ProgressBinding.bind(progressLayoutView);
        id = R.id.rootLayout;
        ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
        if (rootLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.rvPack;
        RecyclerView rvPack = ViewBindings.findChildViewById(rootView, id);
        if (rvPack == null) {
            throw missing(rootView, id);
        }
        id = R.id.tvApply;
        AppCompatTextView tvApply = ViewBindings.findChildViewById(rootView, id);
        if (tvApply == null) {
            throw missing(rootView, id);
        }
        id = R.id.tvFindMore;
        AppCompatTextView tvFindMore = ViewBindings.findChildViewById(rootView, id);
        if (tvFindMore == null) {
            throw missing(rootView, id);
        }
        id = R.id.unlockGroup;
        Group unlockGroup = ViewBindings.findChildViewById(rootView, id);
        if (unlockGroup == null) {
            throw missing(rootView, id);
        }
        id = R.id.unlockView;
        View unlockView = ViewBindings.findChildViewById(rootView, id);
        if (unlockView == null) {
            throw missing(rootView, id);
        }
        id = R.id.viewDismiss;
        View viewDismiss = ViewBindings.findChildViewById(rootView, id);
        if (viewDismiss == null) {
            throw missing(rootView, id);
        }
        id = R.id.viewDismissFinish;
        View viewDismissFinish = ViewBindings.findChildViewById(rootView, id);
        if (viewDismissFinish == null) {
            throw missing(rootView, id);
        }
        // The cast throws ClassCastException if the root is not a ConstraintLayout. The argument
        // order must match the constructor, because several parameters share a type and a swap
        // would still compile.
        return new FragmentRalvetraUnlockBinding((ConstraintLayout) rootView, applyProgressBar, btnUnlock, flUnlock, ivArrowDown, ivArrowDownFinish, lockGroup, progressBar,
            progressLayout, rootLayout, rvPack, tvApply, tvFindMore, unlockGroup, unlockView, viewDismiss, viewDismissFinish);
    }

    /**
     * Builds the exception but does not throw it, so callers write throw missing(...).
     * getResourceName gives a name such as <package>:id/unlockView, and it throws
     * Resources.NotFoundException for an id the resources do not know.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
