package push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import com.bralerix.utils.app.ErrorReporter;
import com.google.gson.Gson;
import com.ikeyboard.theme.silver.pink.minny.R;

import org.json.JSONObject;

import java.lang.ref.SoftReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ContextHolder;
import app.misc.AppNotification;
import app.util3.PendingIntentUtilsKt;
import com.bralerix.ui.push.PushActivity;

/**
 * Keeps the push messages (push_msg_data, through PushMsgDao) and shows the one whose trigger
 * comes and whose time window is open, at most one a check. Its work runs on one thread.
 */
public final class PushNotifier {
    public static final String TAG = ErrorReporter.makeLogTag("PushNotifier");

    private static PushNotifier instance;

    public final Context context;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public SoftReference<Bitmap> iconBitmap;
    public SoftReference<Bitmap> bigPictureBitmap;
    public boolean hasIconCache;
    public boolean hasBigPictureCache;

    /** A trigger condition to check the kept messages by. */
    public static final class Trigger {
        public int condition;
    }

    private PushNotifier(Context context) {
        this.context = context;
    }

    public static synchronized PushNotifier getInstance() {
        if (instance == null) {
            instance = new PushNotifier(ContextHolder.getInstance().getContext());
        }
        return instance;
    }

    /** A message from its JSON ("data" of a push), or null. */
    public static PushMessage parseMessage(JSONObject json) {
        return json == null ? null : new Gson().fromJson(json.toString(), PushMessage.class);
    }

    /** Keeps a pushed message; showNow checks its trigger at once. */
    public void registerMessage(PushMessage msg, boolean showNow, String payload) {
        if (msg == null) {
            return;
        }
        PushMsgDao.getInstance().insertMessage(msg);
        if (showNow) {
            executor.execute(() -> checkSavedMsgByTrigCon(msg.trigCondition));
        }
    }

    /** Keeps the pulled messages not pulled before, and remembers their ids. */
    public void savePulledMessages(List messages) {
        PullMsgManager manager = PullMsgManager.SingletonHolder.INSTANCE;
        for (Object item : messages) {
            PushMessage msg = (PushMessage) item;
            if (msg != null && !manager.isHistoryContained(msg.pubId)
                    && PushMsgDao.getInstance().insertMessage(msg)) {
                manager.recordHistory(msg.pubId);
            }
        }
    }

    /** Shows the first kept message of the condition whose time window is open, and drops it. */
    public void checkSavedMsgByTrigCon(int condition) {
        ArrayList<PushMessage> messages = PushMsgDao.getInstance().queryByTrigCondition(condition);
        if (messages == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (PushMessage msg : messages) {
            if (now >= DateUtils.parseDateToMillis(msg.startTime) && now <= DateUtils.parseDateToMillis(msg.endTime)) {
                AppNotification style = new AppNotification();
                style.smallIconRes = R.drawable.ic_notif;
                style.title = msg.title;
                style.text = msg.subTitle;
                style.autoCancel = true;
                style.contentIntent = openIntent(msg);
                new NotificationTask(this, msg, style).run();
                PushMsgDao.getInstance().deleteByPubId(msg.pubId);
                return;
            }
        }
    }

    /** Opening the message starts PushActivity with its id and the extras of its notiIntent (an intent URI). */
    public PendingIntent openIntent(PushMessage msg) {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(msg.notiIntent)) {
            try {
                intent = Intent.parseUri(msg.notiIntent, 0);
            } catch (URISyntaxException e) {
                ErrorReporter.report(e);
            }
        }
        intent.setClass(context, PushActivity.class).putExtra("pub_id", msg.pubId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntentUtilsKt.activityPendingIntentWithRequestCode(context, intent, msg.pubId);
    }

    public void notifyNow(PushMessage msg, int id, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(id, notification);
        }
    }

    /** Shows a notification of the style with its loaded icon and big picture (either may be null). */
    public void sendNotification(AppNotification style, Bitmap icon, Bitmap bigPicture) {
        if (icon != null) {
            style.largeIcon = icon;
        }
        if (bigPicture != null) {
            style.style = new NotificationCompat.BigPictureStyle().bigPicture(bigPicture);
        }
        notifyNow(null, TAG.hashCode(), style.build(context));
    }

    /** Once both images have loaded (or failed), lets them go. */
    public static void releaseBitmaps(PushNotifier notifier) {
        if (notifier.hasIconCache && notifier.hasBigPictureCache) {
            notifier.iconBitmap = null;
            notifier.bigPictureBitmap = null;
            notifier.hasIconCache = false;
            notifier.hasBigPictureCache = false;
        }
    }
}
