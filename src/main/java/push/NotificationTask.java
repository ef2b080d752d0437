/*
 * Builds and posts a push notification with a custom layout holding a title, an icon and up to
 * five images. It first requests a download for each non-empty image url in the message into a
 * file under the notify-image-files directory. It then fills each image slot whose file exists,
 * posts the notification through the notifier and saves the current time as the last push shown.
 * Every slot follows the same steps, so adding one needs a url field, a file, a download and a
 * view id.
 */
package push;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.request.RequestManager;
import com.bralerix.utils.app.FileUtils;
import com.bralerix.utils.app.PreferenceUtils2;

import java.io.File;

import app.misc.AppNotification;
import okhttp3.Request;

public final class NotificationTask implements Runnable {

    public final PushNotifier manager;

    public final PushMessage msg;

    public final AppNotification style;

    public NotificationTask(PushNotifier owner, PushMessage msg, AppNotification style) {

        this.manager = owner;
        this.msg = msg;
        this.style = style;
    }

    @Override
    public void run() {

        // 1. image files. for icon and imgs
        File iconDir = FileUtils.getDir(manager.context,
                "notify-image-files");
        // The directory is prepared once, before any download writes into it.
        FileUtils.initDir(iconDir);

        // 2. get file
        final File iconFile, img1File, img2File, img3File, img4File, img5File;


        String iconUrl = msg.icon;
        if (!TextUtils.isEmpty(iconUrl)) {

            iconFile = new File(FileUtils.getDir(manager.context,
                    "notify-image-files"),
                    android.support.v4.media.c_2.l(new StringBuilder(), "_icon", msg.pubId));

            RequestManager temp = RequestManager.getInstance();

            Request.Builder builder = new Request.Builder();
            builder.url(iconUrl);
            Request request = builder.build();

            // The download targets the file's absolute path; its result is not checked here, only
            // whether the file exists when the views are filled.
            temp.downloadFile(request, iconFile.getAbsolutePath());
        } else {
            // A null or empty url means no download is made for this slot.
            iconFile = null;
        }

        //img1
        String img1Url = msg.imgUrl1;
        // Same pattern as the icon: the download happens only when the url is non-empty, otherwise
        // the file stays null.
        if (!TextUtils.isEmpty(img1Url)) {
            img1File = new File(FileUtils.getDir(manager.context,
                    "notify-image-files"),
                    android.support.v4.media.c_2.l(new StringBuilder(), "_img1", msg.pubId));

            RequestManager temp = RequestManager.getInstance();

            Request.Builder builder = new Request.Builder();
            builder.url(img1Url);
            Request request = builder.build();

            temp.downloadFile(request, img1File.getAbsolutePath());
        } else {
            img1File = null;
        }

        //img2
        String img2Url = msg.imgUrl2;
        // Same pattern for the second image slot.
        if (!TextUtils.isEmpty(img2Url)) {
            img2File = new File(FileUtils.getDir(manager.context,
                    "notify-image-files"),
                    android.support.v4.media.c_2.l(new StringBuilder(), "_img2", msg.pubId));

            RequestManager temp = RequestManager.getInstance();

            Request.Builder builder = new Request.Builder();
            builder.url(img2Url);
            Request request = builder.build();

            temp.downloadFile(request, img2File.getAbsolutePath());
        } else {
            img2File = null;
        }

        //img3
        String img3Url = msg.imgUrl3;
        // Same pattern for the third image slot.
        if (!TextUtils.isEmpty(img3Url)) {
            img3File = new File(FileUtils.getDir(manager.context,
                    "notify-image-files"),
                    android.support.v4.media.c_2.l(new StringBuilder(), "_img3", msg.pubId));

            RequestManager temp = RequestManager.getInstance();

            Request.Builder builder = new Request.Builder();
            builder.url(img3Url);
            Request request = builder.build();

            temp.downloadFile(request, img3File.getAbsolutePath());
        } else {
            img3File = null;
        }

        //img4
        String img4Url = msg.imgUrl4;
        // Same pattern for the fourth image slot.
        if (!TextUtils.isEmpty(img4Url)) {
            img4File = new File(FileUtils.getDir(manager.context,
                    "notify-image-files"),
                    android.support.v4.media.c_2.l(new StringBuilder(), "_img4", msg.pubId));

            RequestManager temp = RequestManager.getInstance();

            Request.Builder builder = new Request.Builder();
            builder.url(img4Url);
            Request request = builder.build();

            temp.downloadFile(request, img4File.getAbsolutePath());
        } else {
            img4File = null;
        }

        //img5
        String img5Url = msg.imgUrl5;
        // Same pattern for the fifth image slot.
        if (!TextUtils.isEmpty(img5Url)) {
            img5File = new File(FileUtils.getDir(manager.context,
                    "notify-image-files"),
                    android.support.v4.media.c_2.l(new StringBuilder(), "_img5", msg.pubId));

            RequestManager temp = RequestManager.getInstance();

            Request.Builder builder = new Request.Builder();
            builder.url(img5Url);
            Request request = builder.build();

            temp.downloadFile(request, img5File.getAbsolutePath());
        } else {
            img5File = null;
        }

        // 3. show notify
        int id = msg.pubId;
        Context ctx = manager.context;
        // The base notification comes from the style, and only its content view is replaced below.
        Notification symbol = style.build(ctx);

        String title = msg.title;

        RemoteViews remoteViews = new RemoteViews(manager.context.getPackageName(),
                R.layout.layout_notify_type_3);

        // The title is set whatever happens to the images.
        remoteViews.setTextViewText(R.id.notify_title, title);

        // A slot is filled only when isFileExist reports its file present, so a failed or
        // unfinished download leaves that view as the layout defines it.
        if (FileUtils.isFileExist(iconFile)) {
            remoteViews.setImageViewUri(R.id.notify_icon, Uri.parse(iconFile.getAbsolutePath()));
        }
        if (FileUtils.isFileExist(img1File)) {
            remoteViews.setImageViewUri(R.id.notify_img1, Uri.parse(img1File.getAbsolutePath()));
        }
        if (FileUtils.isFileExist(img2File)) {
            remoteViews.setImageViewUri(R.id.notify_img2, Uri.parse(img2File.getAbsolutePath()));
        }
        if (FileUtils.isFileExist(img3File)) {
            remoteViews.setImageViewUri(R.id.notify_img3, Uri.parse(img3File.getAbsolutePath()));
        }
        if (FileUtils.isFileExist(img4File)) {
            remoteViews.setImageViewUri(R.id.notify_img4, Uri.parse(img4File.getAbsolutePath()));
        }
        if (FileUtils.isFileExist(img5File)) {
            remoteViews.setImageViewUri(R.id.notify_img5, Uri.parse(img5File.getAbsolutePath()));
        }

        symbol.contentView = remoteViews;

        // The notification id is the message's pubId.
        manager.notifyNow(msg, id, symbol);

        // 记录展示事件
        final PullMsgManager mgr = PullMsgManager.SingletonHolder.INSTANCE;

        mgr.getClass();

        // Saved after posting; the daily check reads this key and skips further pulls for the rest
        // of that day.
        PreferenceUtils2.putLong("push_msg_has_shown_time", System.currentTimeMillis());
    }
}
