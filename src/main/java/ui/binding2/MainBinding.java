package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.activity_main; getRoot returns the ConstraintLayout. */
public final class MainBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flActivate2;

    @NonNull
    public final AppCompatImageView keyboardPreviewIV;

    @NonNull
    public final AppCompatImageView myAppIV;

    @NonNull
    public final AppCompatImageView themeIV;

    @NonNull
    public final AppCompatImageView wallpaperIV;

    public MainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flActivate2,
        @NonNull AppCompatImageView keyboardPreviewIV, @NonNull AppCompatImageView myAppIV,
        @NonNull AppCompatImageView themeIV, @NonNull AppCompatImageView wallpaperIV) {
        this.rootView = rootView;
        this.flActivate2 = flActivate2;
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
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    @NonNull
    public static MainBinding bind(@NonNull View rootView) {
        int id = R.id.flActivate2;
        FrameLayout flActivate2 = ViewBindings.findChildViewById(rootView, id);
        if (flActivate2 == null) {
            throw missing(rootView, id);
        }
        id = R.id.keyboardPreviewIV;
        AppCompatImageView keyboardPreviewIV = ViewBindings.findChildViewById(rootView, id);
        if (keyboardPreviewIV == null) {
            throw missing(rootView, id);
        }
        id = R.id.myAppIV;
        AppCompatImageView myAppIV = ViewBindings.findChildViewById(rootView, id);
        if (myAppIV == null) {
            throw missing(rootView, id);
        }
        id = R.id.themeIV;
        AppCompatImageView themeIV = ViewBindings.findChildViewById(rootView, id);
        if (themeIV == null) {
            throw missing(rootView, id);
        }
        id = R.id.wallpaperIV;
        AppCompatImageView wallpaperIV = ViewBindings.findChildViewById(rootView, id);
        if (wallpaperIV == null) {
            throw missing(rootView, id);
        }
        return new MainBinding((ConstraintLayout) rootView, flActivate2, keyboardPreviewIV,
            myAppIV, themeIV, wallpaperIV);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
