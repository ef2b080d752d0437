/*
 * Inflates and binds a chat title row with title and time texts under a LinearLayout root. inflate
 * creates the view, adds it to the parent only when attachToParent is true and a parent is given,
 * and then calls bind. bind looks up the title first and the time second and throws on the first
 * one that is absent, so the message names only that ID.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.item_tryout_char_title; getRoot returns the LinearLayout. */
public final class TryoutCharTitleItemBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView tvChatTitle;

    @NonNull
    public final AppCompatTextView tvChatTime;

    public TryoutCharTitleItemBinding(@NonNull LinearLayout rootView,
        @NonNull AppCompatTextView tvChatTitle, @NonNull AppCompatTextView tvChatTime) {
        this.rootView = rootView;
        this.tvChatTitle = tvChatTitle;
        this.tvChatTime = tvChatTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TryoutCharTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Because attachToRoot is false, the inflater returns the inflated root rather than the
        // parent, and bind needs that root.
        View root = inflater.inflate(R.layout.item_tryout_char_title, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any root, whether inflated here or elsewhere, as long as it is a LinearLayout that
     * holds both IDs. Otherwise it throws NullPointerException for a missing ID, or
     * ClassCastException at the cast.
     */
    @NonNull
    public static TryoutCharTitleItemBinding bind(@NonNull View rootView) {
        int id = R.id.tvChatTitle;
        AppCompatTextView tvChatTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvChatTitle == null) {
            throw missing(rootView, id);
        }
        id = R.id.tvChatTime;
        AppCompatTextView tvChatTime = ViewBindings.findChildViewById(rootView, id);
        if (tvChatTime == null) {
            throw missing(rootView, id);
        }
        return new TryoutCharTitleItemBinding((LinearLayout) rootView, tvChatTitle, tvChatTime);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
