/*
 * Inflates the unlock dialog layout and binds its ten views: a LinearLayout root, an ad container,
 * an unlock button layout, two frames, two progress bars and three text views. inflate does the
 * inflation and the child lookups in one step, and it either returns a fully filled binding or
 * throws. The constructor only stores references, and getRoot returns the root for the caller to
 * attach.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.plugin.ad.AdContainerView;
import com.bralerix.ui.weiget.CenterTextLayout;

public final class ThemeUnlockDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AdContainerView adContainer;

    @NonNull
    public final CenterTextLayout btnUnlock;

    @NonNull
    public final FrameLayout flDownload;

    @NonNull
    public final FrameLayout flUnlock;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final ProgressBar pbDownloadPercent;

    @NonNull
    public final AppCompatTextView tvAction;

    @NonNull
    public final AppCompatTextView tvDownloadPercent;

    @NonNull
    public final AppCompatTextView tvStatus;

    public ThemeUnlockDialogBinding(@NonNull LinearLayout rootView,
            @NonNull AdContainerView adContainer, @NonNull CenterTextLayout btnUnlock,
            @NonNull FrameLayout flDownload, @NonNull FrameLayout flUnlock,
            @NonNull ProgressBar loadingBar, @NonNull ProgressBar pbDownloadPercent,
            @NonNull AppCompatTextView tvAction, @NonNull AppCompatTextView tvDownloadPercent,
            @NonNull AppCompatTextView tvStatus) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.btnUnlock = btnUnlock;
        this.flDownload = flDownload;
        this.flUnlock = flUnlock;
        this.loadingBar = loadingBar;
        this.pbDownloadPercent = pbDownloadPercent;
        this.tvAction = tvAction;
        this.tvDownloadPercent = tvDownloadPercent;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * parent may be null. With attachToParent false the new view is never added to parent; parent
     * only shapes the layout parameters the root receives.
     */
    @NonNull
    public static ThemeUnlockDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.dialog_theme_unlock, parent, false);
        // Leaves the block with the id of the first child view that is missing.
        int id;
        // Each lookup is checked at once, and any miss breaks out with id still naming that view,
        // so the lookups after the first miss never run. Example: if flUnlock is absent,
        // adContainer, btnUnlock and flDownload are found, the break leaves id as R.id.flUnlock,
        // and the message reports that name.
        missingId: {
            id = R.id.adContainer;
            AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.btnUnlock;
            CenterTextLayout btnUnlock = ViewBindings.findChildViewById(rootView, id);
            if (btnUnlock == null) {
                break missingId;
            }

            id = R.id.flDownload;
            FrameLayout flDownload = ViewBindings.findChildViewById(rootView, id);
            if (flDownload == null) {
                break missingId;
            }

            id = R.id.flUnlock;
            FrameLayout flUnlock = ViewBindings.findChildViewById(rootView, id);
            if (flUnlock == null) {
                break missingId;
            }

            id = R.id.loadingBar;
            ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            id = R.id.pbDownloadPercent;
            ProgressBar pbDownloadPercent = ViewBindings.findChildViewById(rootView, id);
            if (pbDownloadPercent == null) {
                break missingId;
            }

            id = R.id.tvAction;
            AppCompatTextView tvAction = ViewBindings.findChildViewById(rootView, id);
            if (tvAction == null) {
                break missingId;
            }

            id = R.id.tvDownloadPercent;
            AppCompatTextView tvDownloadPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadPercent == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // Reached only when all nine children were found. The root is cast to LinearLayout, so
            // a layout with a different root type throws ClassCastException here.
            return new ThemeUnlockDialogBinding((LinearLayout) rootView, adContainer, btnUnlock,
                    flDownload, flUnlock, loadingBar, pbDownloadPercent, tvAction, tvDownloadPercent,
                    tvStatus);
        }
        // getResourceName yields the full package:type/entry name, and concat appends it to the
        // fixed message before the NullPointerException is thrown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
