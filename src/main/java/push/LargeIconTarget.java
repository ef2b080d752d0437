/*
 * Receives the bitmap that Glide loaded as a push notification's icon. It shows the notification
 * at once with this icon and any big picture the notifier still holds, then caches the icon in the
 * notifier.
 */
package push;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.SoftReference;

import app.misc.AppNotification;

public final class LargeIconTarget extends com.bumptech.glide.request.target.SimpleTarget {

    public final PushNotifier owner;

    public final AppNotification style;

    public LargeIconTarget(PushNotifier owner, AppNotification style) {
        super();

        this.owner = owner;
        this.style = style;
    }

    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable com.bumptech.glide.request.transition.Transition transition) {

        Bitmap iconBitmap = (Bitmap) resource;

        PushNotifier manager = this.owner;

        Bitmap bigBitmap = null;
        // The big picture is held through a soft reference, so it may be null if it was never
        // loaded or has been collected; the notification is sent either way.
        SoftReference<Bitmap> bigRef = manager.bigPictureBitmap;
        if (bigRef != null) {
            bigBitmap = bigRef.get();
        }

        //show now
        manager.sendNotification(this.style, iconBitmap, bigBitmap);

        manager.iconBitmap = new SoftReference(iconBitmap);
        manager.hasIconCache = true;
        PushNotifier.releaseBitmaps(manager);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {

        // On failure the flag is still set and releaseBitmaps still runs, but no notification is
        // sent and no icon is cached.
        this.owner.hasIconCache = true;
        PushNotifier.releaseBitmaps(this.owner);
    }
}
