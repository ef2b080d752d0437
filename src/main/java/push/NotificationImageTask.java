/*
 * Loads one image url with Glide. When the bitmap arrives, it goes into a custom content view on a
 * prebuilt notification, which is posted through the notifier, and the current time is saved as
 * the last time a push was shown. If the load fails, nothing is posted.
 */
package push;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.utils.app.PreferenceUtils2;

public final class NotificationImageTask implements Runnable {

    public final PushNotifier owner;

    public final String url;

    public final PushMessage msg;

    public final int id;

    public final Notification notification;

    public NotificationImageTask(
            PushNotifier owner, String url, PushMessage msg, int id, Notification notification) {
        this.owner = owner;
        this.url = url;
        this.msg = msg;
        this.id = id;
        this.notification = notification;
    }

    @Override
    public void run() {

        com.bumptech.glide.RequestBuilder<Bitmap> symbol = Glide.with(this.owner.context)
                .asBitmap()
                .load(this.url);

        // The target is an anonymous inner class, so it keeps this task and its notification
        // reachable until Glide delivers the image or fails.
        symbol.into(new com.bumptech.glide.request.target.SimpleTarget() {

            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable com.bumptech.glide.request.transition.Transition transition) {

                Bitmap img = (Bitmap) resource;

                final PushNotifier manager = NotificationImageTask.this.owner;

                String TAG = PushNotifier.TAG;

                RemoteViews remoteViews = new RemoteViews(manager.context.getPackageName(),
                        R.layout.layout_notify_type_2);
                remoteViews.setImageViewBitmap(R.id.notify_img, img);

                // This changes the notification passed into the constructor, so the same object is
                // what notifyNow posts.
                NotificationImageTask.this.notification.contentView = remoteViews;
                PushMessage msg = NotificationImageTask.this.msg;
                int id = NotificationImageTask.this.id;
                Notification notification = NotificationImageTask.this.notification;
                manager.notifyNow(msg, id, notification);
                // 记录展示事件
                final PullMsgManager mgr = PullMsgManager.SingletonHolder.INSTANCE;

                mgr.getClass();

                // The daily check compares this time with today and skips pulling again once a
                // push has been shown.
                PreferenceUtils2.putLong("push_msg_has_shown_time", System.currentTimeMillis());
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }
        });
    }
}
