/*
 * Binds the kaomoji preview sheet. inflate builds the layout, adds it to the parent when asked,
 * and passes it to the private constructor, which finds each child by id through find and throws
 * at the first one that is absent. Callers read the views from the public fields; the binding sets
 * nothing on them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.bralerix.ui.weiget.StatusPageView;
import com.ikeyboard.theme.silver.pink.minny.R;

/**
 * Binds R.layout.dialog_kaomoji_preview: the preview sheet of a text-art pack, its title, its list,
 * its loading/error state and spinner, a close button and the ad slot.
 */
public final class DialogKaomojiPreviewBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final CardView cvContent;
    @NonNull public final TextView titleText;
    @NonNull public final ImageView ivClose;
    @NonNull public final RecyclerView rvResList;
    @NonNull public final StatusPageView viewDetailStatus;
    @NonNull public final FrameLayout adContainer;
    @NonNull public final ProgressBar loadingView;

    /**
     * Lookups run in field order, from cvContent to loadingView, so the message names the first
     * absent id in that order.
     */
    private DialogKaomojiPreviewBinding(View root) {
        rootView = (FrameLayout) root;
        cvContent = find(root, R.id.cvContent);
        titleText = find(root, R.id.titleText);
        ivClose = find(root, R.id.ivClose);
        rvResList = find(root, R.id.rvResList);
        viewDetailStatus = find(root, R.id.viewDetailStatus);
        adContainer = find(root, R.id.adContainer);
        loadingView = find(root, R.id.loadingView);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogKaomojiPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach false so root stays the layout's own root. When
        // attachToParent is true it is added below, and parent must then be non-null.
        View root = inflater.inflate(R.layout.dialog_kaomoji_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogKaomojiPreviewBinding(root);
    }

    /**
     * This throws NullPointerException with the id's full resource name; the cast to the field's
     * type happens at the assignment in the constructor.
     */
    private static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
