/*
 * Holds the image folder path, the image asset map and an application context taken from the
 * drawable callback's View, for loading animation images.
 */
package app.lottie.asset;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashMap;

public final class ImageAssetManager {

    public final static Object lock = new Object();

    @Nullable
    public final Context context;
    public final String imagesFolder;
    public final HashMap imageAssets;

    public ImageAssetManager(Drawable.Callback callback, String s, HashMap map) {
        // Adds a trailing slash so that file names can be appended directly, so "images" becomes
        // "images/". A null, empty or already slash-terminated path is kept as is.
        if (!TextUtils.isEmpty(s) && s.charAt(s.length() - 1) != '/') {
            imagesFolder = s + '/';
        } else {
            imagesFolder = s;
        }

        imageAssets = map;

        // Uses the application context rather than the View's own context. It stays null when the
        // callback is not a View.
        if (!(callback instanceof View)) {
            context = null;
        } else {
            context = ((View)callback).getContext().getApplicationContext();
        }
    }
}
