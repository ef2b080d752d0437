/*
 * Handles taps on a button-style list item. It first logs a click event to Firebase Analytics,
 * then decides whether write-storage permission has to be asked for. If not, the item status picks
 * the action: 2 applies the style, 1 does nothing, and any other status downloads the style as a
 * zip. If permission is needed, it either shows a rationale dialog whose action goes through
 * PermissionCallback or requests the permission at once, both with request code 4.
 */
package theme.customize;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import app.ContextHolder;
import app.tortaren.bind.ButtonManager;
import app.tortaren.sound.ButtonStyleFragment;
import tortaren.adapters.ButtonItemAdapter;
import download.DownloadManager;
import download.DownloadTask;
import app.misc.PermissionUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.tortaren.model.ButtonItem;
import com.bralerix.ui.BaseActivity;

import java.io.File;

public final class ButtonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public interface ItemCallback {
        void onStatusChanged(int status, ButtonItem buttonItem);
    }

    public ButtonItemAdapter statusTarget;
    public AppCompatImageButton actionButton;
    public ButtonStyleFragment fragment;
    public ButtonItem item;
    public ButtonItemAdapter downloadTask;
    public ButtonItemAdapter installTask;

    public View thumbnail;
    public View progressContainer;
    public View retryLayout;

    public View container;

    public ButtonViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {
        if (String.valueOf("placeholder_id").equals(item.getId())) {
            return;
        }
        Context context = v.getContext();
        item.getId();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = com.mbridge.msdk.dycreator.baseview.a_2.createBundle("layout", "customized", "item",
                "click_button_info");
        bundle.putString("operate_type", "event");
        analytics.logEvent("click_button_info", bundle);
        // Stores this holder on installTask before any branch runs, so it is set even when the
        // permission path is taken.
        installTask.boundHolder = this;

        int sdk = Build.VERSION.SDK_INT;
        BaseActivity activity = (BaseActivity) v.getContext();
        // The check applies only below Android 13 (TIRAMISU), and only when hasRequestedPermission
        // is true while isPermissionGranted is false. In any other case the tap goes straight to
        // the status switch.
        final boolean needCheckPermission = sdk < Build.VERSION_CODES.TIRAMISU &&
                PermissionUtils.hasRequestedPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && !PermissionUtils.isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!needCheckPermission) {
            if (actionButton == null) {
                return;
            }
            if (item == null) {
                return;
            }
            // Status 2 applies the style through downloadTask, status 1 is ignored, and every
            // other value starts a download.
            switch (item.getStatus()) {
                case 2:
                    downloadTask.applyButton(item);
                    break;
                case 1:
                    break;
                default:
                    ButtonManager manager = ButtonManager.getInstance();
                    ButtonItem buttonItem = item;
                    ButtonItemAdapter callback = statusTarget;
                    // The archive path is the style directory plus the id and ".zip", so an id of
                    // "neon" gives "neon.zip". The manager listens to the task, and the item is
                    // attached to it as userObject.
                    File file = new File(ButtonManager.getStyleDir(), buttonItem.getId() + ".zip");
                    DownloadManager downloadManager = DownloadManager.getInstance();
                    DownloadTask task = downloadManager.createTask(buttonItem.getDownloadUrl(), file.getAbsolutePath());
                    task.addListener(manager);
                    task.threadPriority = 10;
                    task.taskInfo.userObject = buttonItem;
                    downloadManager.enqueue(task);
                    // register the callback and report the initial progress under the manager's lock
                    synchronized (manager.tasks) {
                        manager.tasks.put(buttonItem.getId(), callback);
                        callback.onStatusChanged(0, buttonItem);
                    }
                    break;
            }
            ContextHolder contextHolder = ContextHolder.getInstance();
            contextHolder.getContext();
            if (!item.isFlat()) {
                item.isNormal();
            }
            return;
        }

        // When the fragment reports that a rationale should be shown, a dialog built with the app
        // name explains the request. Otherwise the system prompt is requested directly, and both
        // paths use request code 4.
        if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String applicationName = activity.getString(com.kika.modulesystem.R.string.app_name);
            String message = activity.getString(R.string.permission_rationale_write_external_storage_content,
                    applicationName);

            activity.showPermissionDialog(message, new PermissionCallback(this));
        } else {
            fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
        }
        ContextHolder.getInstance().getContext();
        if (!item.isFlat()) {
            item.isNormal();
        }
    }
}
