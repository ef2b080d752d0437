/*
 * Binds a titled page made of a back button, a title and a content frame. The one-argument inflate
 * fills in a null parent and leads to bind. bind looks up the three views, throws if any is
 * absent, and builds the binding through the private constructor, so a binding can only be
 * obtained through inflate or bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.activity_fragment_unlock: a titled page (back button, title) holding one fragment. */
public final class ActivityFragmentUnlockBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final FrameLayout flContent;

    private ActivityFragmentUnlockBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
            @NonNull TextView tvTitle, @NonNull FrameLayout flContent) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.flContent = flContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFragmentUnlockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFragmentUnlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_fragment_unlock, parent, false);
        if (attachToParent) {
            // The root is added here rather than inflated with attach true, because that form
            // returns the parent and bind would then get the wrong root.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFragmentUnlockBinding bind(@NonNull View rootView) {
        // All three lookups run before the check, and the single message names no id, so it does
        // not say which view was absent.
        ImageView ivBack = rootView.findViewById(R.id.ivBack);
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        FrameLayout flContent = rootView.findViewById(R.id.flContent);
        if (ivBack == null || tvTitle == null || flContent == null) {
            throw new NullPointerException("Missing required view in activity_fragment_unlock");
        }
        return new ActivityFragmentUnlockBinding((LinearLayout) rootView, ivBack, tvTitle, flContent);
    }
}
