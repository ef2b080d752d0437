/*
 * Inflates and binds a sound trial screen: a background frame, an icon, a SeekBar and an edit text
 * under a LinearLayout root. Both inflate overloads create the view tree from the layout, add it
 * to a parent when asked, and pass the root to bind. bind looks up each view by ID in a fixed
 * order and throws at the first one it cannot find, so any instance it returns has all four views.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.activity_try_sound; getRoot returns the LinearLayout. */
public final class TrySoundBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout background;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final SeekBar progressBar;

    @NonNull
    public final AppCompatEditText editText;

    public TrySoundBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout background, @NonNull ImageView icon, @NonNull SeekBar progressBar, @NonNull AppCompatEditText editText) {
        this.rootView = rootView;
        this.background = background;
        this.icon = icon;
        this.progressBar = progressBar;
        this.editText = editText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrySoundBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the
        // layout_ attributes on the root are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrySoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot is false even when attaching, so the call returns the inflated root itself
        // for bind rather than the parent; the add happens just below.
        View root = inflater.inflate(R.layout.activity_try_sound, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrySoundBinding bind(@NonNull View rootView) {
        // A single id variable is reused for each lookup so the failure path reports whichever ID
        // was missing; for example, a layout without the icon passes the background check and then
        // throws naming R.id.icon.
        int id = R.id.background;
        FrameLayout background = ViewBindings.findChildViewById(rootView, id);
        if (background == null) {
            throw missing(rootView, id);
        }
        id = R.id.icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            throw missing(rootView, id);
        }
        id = R.id.progressBar;
        SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            throw missing(rootView, id);
        }
        id = R.id.editText;
        AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
        if (editText == null) {
            throw missing(rootView, id);
        }
        return new TrySoundBinding((LinearLayout) rootView, background, icon, progressBar, editText);
    }

    /**
     * Builds the exception rather than throwing it, so callers write throw missing(...) and the
     * compiler sees each failing branch end there.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
