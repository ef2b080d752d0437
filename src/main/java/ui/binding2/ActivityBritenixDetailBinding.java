/*
 * Inflates and binds a detail screen. inflate creates the layout with no parent and passes it to
 * bind. bind looks up seven required children by id and hands them to the private constructor, so
 * bind is the only way to get an instance. The last child is an included layout wrapped in its own
 * ProgressBinding, and a missing child fails at once with a NullPointerException naming the
 * resource.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.ui.weiget.StatusPageView;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.activity_britenix_detail; getRoot returns the LinearLayout. */
public final class ActivityBritenixDetailBinding implements ViewBinding {
    /**
     * rootView is private here, so callers reach it only through getRoot.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final AppCompatTextView toolbar;
    @NonNull public final RecyclerView rvContent;
    @NonNull public final StatusPageView loading;
    @NonNull public final View emptyView;
    @NonNull public final View loadingView;
    @NonNull public final View contentView;
    @NonNull public final ProgressBinding progressLayout;

    private ActivityBritenixDetailBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView toolbar, @NonNull RecyclerView rvContent,
            @NonNull StatusPageView loading, @NonNull View emptyView, @NonNull View loadingView,
            @NonNull View contentView, @NonNull ProgressBinding progressLayout) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.rvContent = rvContent;
        this.loading = loading;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.contentView = contentView;
        this.progressLayout = progressLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBritenixDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent and no attachment means the root's layout_ attributes are not
        // applied until the caller adds the view to a container.
        return bind(inflater.inflate(R.layout.activity_britenix_detail, null, false));
    }

    @NonNull
    public static ActivityBritenixDetailBinding bind(@NonNull View rootView) {
        // The order of these ids fixes the indexes read below: views[0] is the toolbar and
        // views[6] is progressLayout. Changing one without the other casts the wrong view.
        int[] ids = {R.id.toolbar, R.id.rvContent, R.id.loading, R.id.emptyView,
                R.id.loadingView, R.id.contentView, R.id.progressLayout};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // getResourceName turns the numeric id into its resource name for the message.
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The casts assume each view has the expected type, and a mismatch throws
        // ClassCastException. emptyView, loadingView and contentView stay plain Views, so no cast
        // applies to them.
        return new ActivityBritenixDetailBinding((LinearLayout) rootView,
                (AppCompatTextView) views[0], (RecyclerView) views[1], (StatusPageView) views[2],
                views[3], views[4], views[5], ProgressBinding.bind(views[6]));
    }
}
