/*
 * Holds the asset manager and font caches used to load animation fonts. The asset manager comes
 * from the drawable callback's View, and the font file extension defaults to ".ttf".
 */
package app.lottie.asset;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.model.MutablePair;

import java.util.HashMap;

import com.airbnb.lottie.utils.Logger;

public final class FontAssetManager {

    public final AssetManager assetManager;
    public final MutablePair<String> fontPair = new MutablePair<>();
    public final HashMap fontMap = new HashMap();
    public final HashMap fontFamilies = new HashMap();
    public String fontExtension = ".ttf";

    /**
     * When the callback is not a View, a warning is logged and assetManager stays null, so any
     * font loading through this object has no assets to read.
     */
    public FontAssetManager(Drawable.Callback callback, @Nullable FontAssetDelegate delegate) {
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            assetManager = null;
            return;
        }
        assetManager = ((View)callback).getContext().getAssets();
    }
}
