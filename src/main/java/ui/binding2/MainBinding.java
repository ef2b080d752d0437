/*
 * Binds the main screen: a ConstraintLayout root with two FrameLayouts, flActivate2 and
 * fragmentContent, and four CenterTextLayout children, keyboardPreviewIV, myAppIV, themeIV and
 * wallpaperIV. inflate creates the tree with no parent and passes it to bind. bind looks up each
 * child in field order and throws on the first missing id. All lookups finish before the
 * constructor runs, so any binding bind returns has every field set.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.ui.weiget.CenterTextLayout;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.activity_main; getRoot returns the ConstraintLayout. */
public final class MainBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flActivate2;

    @NonNull
    public final FrameLayout fragmentContent;

    @NonNull
    public final CenterTextLayout keyboardPreviewIV;

    @NonNull
    public final CenterTextLayout myAppIV;

    @NonNull
    public final CenterTextLayout themeIV;

    @NonNull
    public final CenterTextLayout wallpaperIV;

    public MainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flActivate2,
        @NonNull FrameLayout fragmentContent,
        @NonNull CenterTextLayout keyboardPreviewIV, @NonNull CenterTextLayout myAppIV,
        @NonNull CenterTextLayout themeIV, @NonNull CenterTextLayout wallpaperIV) {
        this.rootView = rootView;
        this.flActivate2 = flActivate2;
        this.fragmentContent = fragmentContent;
        this.keyboardPreviewIV = keyboardPreviewIV;
        this.myAppIV = myAppIV;
        this.themeIV = themeIV;
        this.wallpaperIV = wallpaperIV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, layout attributes on the root element are not turned into
        // LayoutParams. The returned root is unattached and must be placed by the caller.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    @NonNull
    public static MainBinding bind(@NonNull View rootView) {
        // Lookups run flActivate2, fragmentContent, keyboardPreviewIV, myAppIV, themeIV,
        // wallpaperIV. Reusing id means each missing() call reports the id just searched, and only
        // the first absent view surfaces.
        int id = R.id.flActivate2;
        FrameLayout flActivate2 = ViewBindings.findChildViewById(rootView, id);
        if (flActivate2 == null) {
            throw missing(rootView, id);
        }
        id = R.id.fragmentContent;
        FrameLayout fragmentContent = ViewBindings.findChildViewById(rootView, id);
        if (fragmentContent == null) {
            throw missing(rootView, id);
        }
        id = R.id.keyboardPreviewIV;
        // The four IV fields are typed CenterTextLayout, not ImageView. A layout that uses another
        // view class under one of these ids fails here with ClassCastException.
        CenterTextLayout keyboardPreviewIV = ViewBindings.findChildViewById(rootView, id);
        if (keyboardPreviewIV == null) {
            throw missing(rootView, id);
        }
        id = R.id.myAppIV;
        CenterTextLayout myAppIV = ViewBindings.findChildViewById(rootView, id);
        if (myAppIV == null) {
            throw missing(rootView, id);
        }
        id = R.id.themeIV;
        CenterTextLayout themeIV = ViewBindings.findChildViewById(rootView, id);
        if (themeIV == null) {
            throw missing(rootView, id);
        }
        id = R.id.wallpaperIV;
        CenterTextLayout wallpaperIV = ViewBindings.findChildViewById(rootView, id);
        if (wallpaperIV == null) {
            throw missing(rootView, id);
        }
        // The cast requires the layout's top view to be a ConstraintLayout.
        return new MainBinding((ConstraintLayout) rootView, flActivate2, fragmentContent,
            keyboardPreviewIV, myAppIV, themeIV, wallpaperIV);
    }

    /**
     * Builds the exception for bind to throw, with getResourceName giving the readable id in the
     * message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
