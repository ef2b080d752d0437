/*
 * Receives the second image Glide loaded for a push. It shows the notification at once with this
 * bitmap as the big picture and whatever icon the notifier still holds. It then caches the bitmap
 * through a soft reference in the notifier's bigPictureBitmap field.
 */
package push;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.SoftReference;

import app.misc.AppNotification;

public final class SmallIconTarget extends com.bumptech.glide.request.target.SimpleTarget {

    public final PushNotifier owner;

    public final AppNotification style;

    public SmallIconTarget(PushNotifier owner, AppNotification style) {
        super();

        this.owner = owner;
        this.style = style;
    }

    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable com.bumptech.glide.request.transition.Transition transition) {

        Bitmap bigBitmap = (Bitmap) resource;

        PushNotifier manager = this.owner;

        Bitmap icon = null;
        // The icon is held through a soft reference, so it may be null if it was never loaded or
        // has been collected; the notification is then sent with a null icon.
        SoftReference<Bitmap> iconRef = manager.iconBitmap;
        if (iconRef != null) {
            icon = iconRef.get();
        }

        //show now
        manager.sendNotification(this.style, icon, bigBitmap);

        manager.bigPictureBitmap = new SoftReference(bigBitmap);
        manager.hasBigPictureCache = true;
        PushNotifier.releaseBitmaps(manager);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {

        // On failure the flag is still set and releaseBitmaps still runs, but no notification is
        // sent and no picture is cached.
        this.owner.hasBigPictureCache = true;
        PushNotifier.releaseBitmaps(this.owner);
    }
}
