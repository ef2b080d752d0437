/*
 * Inflates or binds the auto-wallpaper settings dialog: an ad container, the image views
 * ivDoubleTab and ivPhoneUnlock, interval and specific-time choice rows with their labels, and a
 * tvStart label. inflate builds the tree and hands it to bind; bind resolves eight required
 * children by id and stops at the first one absent, and only when all are found does it call the
 * constructor, which stores them. The fields never change afterwards, so a binding stays tied to
 * the view tree it was built from.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.plugin.ad.AdContainerView;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.dialog_auto_wall_settings; getRoot returns the LinearLayout. */
public final class SelleDorSettingsBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AdContainerView adContainer;

    @NonNull
    public final AppCompatImageView ivDoubleTab;

    @NonNull
    public final AppCompatImageView ivPhoneUnlock;

    @NonNull
    public final LinearLayout llIntervalTimeChoice;

    @NonNull
    public final LinearLayout llSpecificTimeChoice;

    @NonNull
    public final AppCompatTextView tvIntervalTime;

    @NonNull
    public final AppCompatTextView tvSpecificTime;

    @NonNull
    public final AppCompatTextView tvStart;

    public SelleDorSettingsBinding(@NonNull LinearLayout rootView,
        @NonNull AdContainerView adContainer, @NonNull AppCompatImageView ivDoubleTab,
        @NonNull AppCompatImageView ivPhoneUnlock, @NonNull LinearLayout llIntervalTimeChoice,
        @NonNull LinearLayout llSpecificTimeChoice, @NonNull AppCompatTextView tvIntervalTime,
        @NonNull AppCompatTextView tvSpecificTime, @NonNull AppCompatTextView tvStart) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.ivDoubleTab = ivDoubleTab;
        this.ivPhoneUnlock = ivPhoneUnlock;
        this.llIntervalTimeChoice = llIntervalTimeChoice;
        this.llSpecificTimeChoice = llSpecificTimeChoice;
        this.tvIntervalTime = tvIntervalTime;
        this.tvSpecificTime = tvSpecificTime;
        this.tvStart = tvStart;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true and a non-null parent the root is added to that parent; with a null
     * parent nothing is attached, whatever the flag.
     */
    @NonNull
    public static SelleDorSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout's own root rather than the
        // parent, which bind needs, while the parent still supplies layout params.
        View root = inflater.inflate(R.layout.dialog_auto_wall_settings, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelleDorSettingsBinding bind(@NonNull View rootView) {
        // Each lookup reassigns id so the failing id is the one reported; with eight checks in
        // this order, a layout missing only tvStart passes the first seven and throws naming
        // tvStart.
        int id = R.id.adContainer;
        AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
        if (adContainer == null) {
            throw missing(rootView, id);
        }
        id = R.id.ivDoubleTab;
        AppCompatImageView ivDoubleTab = ViewBindings.findChildViewById(rootView, id);
        if (ivDoubleTab == null) {
            throw missing(rootView, id);
        }
        id = R.id.ivPhoneUnlock;
        AppCompatImageView ivPhoneUnlock = ViewBindings.findChildViewById(rootView, id);
        if (ivPhoneUnlock == null) {
            throw missing(rootView, id);
        }
        // The two choice rows are typed as LinearLayout; if the layout declares either with an
        // unrelated type, the assignment from findChildViewById fails with a ClassCastException,
        // not at the null check.
        id = R.id.llIntervalTimeChoice;
        LinearLayout llIntervalTimeChoice = ViewBindings.findChildViewById(rootView, id);
        if (llIntervalTimeChoice == null) {
            throw missing(rootView, id);
        }
        id = R.id.llSpecificTimeChoice;
        LinearLayout llSpecificTimeChoice = ViewBindings.findChildViewById(rootView, id);
        if (llSpecificTimeChoice == null) {
            throw missing(rootView, id);
        }
        id = R.id.tvIntervalTime;
        AppCompatTextView tvIntervalTime = ViewBindings.findChildViewById(rootView, id);
        if (tvIntervalTime == null) {
            throw missing(rootView, id);
        }
        id = R.id.tvSpecificTime;
        AppCompatTextView tvSpecificTime = ViewBindings.findChildViewById(rootView, id);
        if (tvSpecificTime == null) {
            throw missing(rootView, id);
        }
        id = R.id.tvStart;
        AppCompatTextView tvStart = ViewBindings.findChildViewById(rootView, id);
        if (tvStart == null) {
            throw missing(rootView, id);
        }
        // Several arguments share a type, so swapping tvIntervalTime and tvSpecificTime here would
        // compile and bind the wrong views.
        return new SelleDorSettingsBinding((LinearLayout) rootView, adContainer, ivDoubleTab, ivPhoneUnlock,
            llIntervalTimeChoice, llSpecificTimeChoice, tvIntervalTime, tvSpecificTime, tvStart);
    }

    /**
     * Resources.getResourceName gives the package:type/entry name, so the message identifies the
     * exact id; it throws NotFoundException if the id is unknown to those resources.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
