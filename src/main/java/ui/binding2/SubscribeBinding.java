/*
 * Bundles typed references to a subscription screen's views under a ConstraintLayout root: two
 * lists, a close icon, a continue container, a policy text and call-to-action views. Callers build
 * it with views they have already found and then read them through final fields; nothing is looked
 * up or checked here.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.bralerix.ui.weiget.AutoScrollRecyclerView;

/** Binds R.layout.activity_subscribe; getRoot returns the ConstraintLayout. */
public final class SubscribeBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as a plain View, like ctaLayout, so only base View methods such as visibility and
     * background are available without a cast.
     */
    @NonNull
    public final View bgViewOver;

    /**
     * AutoScrollRecyclerView is a separate type from the plain RecyclerView in recyclerItems, so
     * each list is configured through its own class.
     */
    @NonNull
    public final AutoScrollRecyclerView cardRecyclerview;

    @NonNull
    public final AppCompatImageView closeIV;

    @NonNull
    public final FrameLayout continueLayout;

    /**
     * A ConstraintLayout Group: setting its visibility applies that visibility to every view the
     * Group references, all at once.
     */
    @NonNull
    public final Group ctaGroup;

    @NonNull
    public final View ctaLayout;

    @NonNull
    public final RecyclerView recyclerItems;

    @NonNull
    public final AppCompatTextView tvPolicy;

    public SubscribeBinding(@NonNull ConstraintLayout rootView, @NonNull View bgViewOver,
        @NonNull AutoScrollRecyclerView cardRecyclerview, @NonNull AppCompatImageView closeIV,
        @NonNull FrameLayout continueLayout, @NonNull Group ctaGroup, @NonNull View ctaLayout,
        @NonNull RecyclerView recyclerItems, @NonNull AppCompatTextView tvPolicy) {
        this.rootView = rootView;
        this.bgViewOver = bgViewOver;
        this.cardRecyclerview = cardRecyclerview;
        this.closeIV = closeIV;
        this.continueLayout = continueLayout;
        this.ctaGroup = ctaGroup;
        this.ctaLayout = ctaLayout;
        this.recyclerItems = recyclerItems;
        this.tvPolicy = tvPolicy;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
