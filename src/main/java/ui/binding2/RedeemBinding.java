/*
 * Holds the views of the redeem dialog: a title, a close icon, an app list inside a list frame, a
 * call-to-action frame, a more-apps label and a loading spinner. Both rootView and contentLayout
 * are LinearLayouts; getRoot returns rootView, the outer one.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.redeem_dialog_fragment; getRoot returns the LinearLayout. */
public final class RedeemBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView appsRV;

    @NonNull
    public final ImageView closeIV;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final FrameLayout ctaLayout;

    @NonNull
    public final FrameLayout listLayout;

    /**
     * loadingPB and appsRV are separate views, so showing one while loading and the other
     * afterwards is left to the caller.
     */
    @NonNull
    public final ProgressBar loadingPB;

    @NonNull
    public final TextView moreAppsTV;

    @NonNull
    public final TextView titleTV;

    public RedeemBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView appsRV,
        @NonNull ImageView closeIV, @NonNull LinearLayout contentLayout,
        @NonNull FrameLayout ctaLayout, @NonNull FrameLayout listLayout,
        @NonNull ProgressBar loadingPB, @NonNull TextView moreAppsTV, @NonNull TextView titleTV) {
        this.rootView = rootView;
        this.appsRV = appsRV;
        this.closeIV = closeIV;
        this.contentLayout = contentLayout;
        this.ctaLayout = ctaLayout;
        this.listLayout = listLayout;
        this.loadingPB = loadingPB;
        this.moreAppsTV = moreAppsTV;
        this.titleTV = titleTV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
