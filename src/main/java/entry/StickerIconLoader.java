/*
 * Runs from the sticker entry's view to replace its icon with a remote image named by the
 * sticker_icon config value. It acts only when the entry model names a theme image that the
 * current theme lacks, and only for a new URL. When sticker_icon_time is "1", a URL that
 * ImpulseSource's click saved as ignored is recorded and skipped. Glide loads the image as a
 * bitmap into an overlay ImageView with id entry_image_mask, which is created centred the first
 * time. The entry is made visible on every path except that skip.
 */
package entry;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ikeyboard.theme.silver.pink.minny.R;

import java.util.concurrent.ExecutorService;

import app.ContextHolder;
import app.feature.FeatureConfigManager;
import app.misc.SettingsPreferences;
import app.analytics2.ThemeManager;

public final class StickerIconLoader implements Runnable {

    public final ImpulseSource entry;

    public StickerIconLoader(ImpulseSource entry) {
        this.entry = entry;
    }

    @Override
    public final void run() {

        // touches the config class so that it is initialized first
        ExecutorService executor = FeatureConfigManager.executor;
        // Null when the config has no sticker_icon value.
        String iconUrl = FeatureConfigManager.InstanceHolder.INSTANCE.getString("sticker_icon", null);

        final ThemeManager manager = ThemeManager.BelteTra.INSTANCE;

        if (entry.entryModel.getThemeImageName() != null && manager.getDrawableByName(entry.entryModel.getThemeImageName()) == null) {

            // && binds tighter than ||, so a load starts when no URL is recorded yet, or when a
            // non-empty URL differs from the recorded one. Example: last "a" and url "b" loads;
            // last "a" and url "a" skips.
            if (entry.lastIconUrl == null || !entry.lastIconUrl.equals(iconUrl) && !TextUtils.isEmpty(iconUrl)) {
                if (FeatureConfigManager.InstanceHolder.INSTANCE.getString("sticker_icon_time", "2").equals("1")) {
                    if (iconUrl != null && iconUrl.equals(SettingsPreferences.getString(ContextHolder.getInstance().getContext().getApplicationContext(), "ignore_sticker_icon_theme_url", ""))) {
                        entry.lastIconUrl = iconUrl;
                        return;
                    }
                }

                // Built once per entry and reused: everything is cached on disk, and the default
                // background colour shows while loading and on error.
                if (entry.requestOptions == null) {
                    entry.requestOptions = new RequestOptions();
                    entry.requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                    entry.requestOptions.placeholder(R.color.item_default_background);
                    entry.requestOptions.error(R.color.item_default_background);
                }

                final RequestBuilder<Bitmap> request = Glide.with(entry.holder.view.getContext())
                        .asBitmap()
                        .apply(entry.requestOptions)
                        .load(iconUrl);

                request.into(new SimpleTarget<Bitmap>() {
                    @Override
                    public final void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap bitmap = resource;
                        // Reuses an overlay from an earlier load; otherwise adds a centred one to
                        // the holder view, which must be a ViewGroup.
                        ImageView iv = (ImageView) entry.holder.findView(R.id.entry_image_mask).view;

                        if (iv == null) {
                            Context context = ContextHolder.getInstance().getContext();
                            iv = new ImageView(context);
                            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            p.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                            iv.setLayoutParams(p);
                            iv.setScaleType(ImageView.ScaleType.CENTER);
                            iv.setId(R.id.entry_image_mask);
                            ((ViewGroup) entry.holder.view).addView(iv);
                        }
                        iv.setImageBitmap(bitmap);
                        // The URL is recorded only when a bitmap arrives, so a failed load leaves
                        // lastIconUrl unchanged and a later type 21 event tries again.
                        entry.lastIconUrl = iconUrl;
                    }
                });
            }
        }
        // Runs at once, before the asynchronous load finishes.
        entry.holder.setVisibility(View.VISIBLE);
    }
}
