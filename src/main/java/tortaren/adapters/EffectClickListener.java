/*
 * Handles a tap on an effect row. It ignores type 100 and applies type 0 at once. For other types
 * it first checks write-storage permission below Android 13, then either applies an effect that
 * has a preview path or starts its download. The tapped effect and holder are stored on the
 * adapter first, so later code reads them from there rather than from this listener.
 */
package tortaren.adapters;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.quaberia.diy.theme.res.effect.ButtonEffectItem;
import com.bralerix.ui.BaseActivity;

import java.io.File;

import app.tortaren.bind.ButtonEffectManager;
import download.DownloadManager;
import download.DownloadTask;
import app.misc.PermissionUtils;
import theme.customize.ThemeItemViewHolder;

public final class EffectClickListener implements View.OnClickListener {

    public final EffectAdapter owner;
    public final ButtonEffectItem effect;
    public final ThemeItemViewHolder holder;

    public EffectClickListener(EffectAdapter owner, ButtonEffectItem effect, ThemeItemViewHolder holder) {
        this.owner = owner;
        this.effect = effect;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        final EffectAdapter owner = this.owner;
        ButtonEffectItem effect = this.effect;
        ThemeItemViewHolder holder = this.holder;

        if (effect.itemType == 100) {
            return;
        }
        // Stored before any branch so the values are still there after a permission request; the
        // rationale listener only receives the adapter.
        owner.selectedEffect = effect;
        owner.selectedHolder = holder;
        if (effect.itemType == 0) {
            owner.applyEffect(effect);
            return;
        }
        BaseActivity activity = (BaseActivity) v.getContext();
        // The check is skipped from API 33 on. Below that, the permission path runs only when the
        // helper reports the permission as requested but not granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && PermissionUtils.hasRequestedPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") && !PermissionUtils.isPermissionGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (owner.host.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                final String content = activity.getString(R.string.permission_rationale_write_external_storage_content, activity.getString(com.kika.modulesystem.R.string.app_name));
                activity.showRationaleDialog(content, new RationaleAcceptListener(owner));
            } else {
                // Request code 148 is the same one the rationale dialog's listener uses.
                owner.host.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 148);
            }
        } else {
            ButtonEffectItem effect2 = owner.selectedEffect;
            ThemeItemViewHolder holder2 = owner.selectedHolder;
            // Effects with a non-empty preview path are applied directly; the rest go through a
            // download.
            final boolean isValid = effect2 != null && !TextUtils.isEmpty(effect2.choosePreviewPath());
            if (isValid) {
                owner.applyEffect(effect2);
            } else {
                //Download
                ButtonEffectManager manager = ButtonEffectManager.getInstance();
                EffectDownloadCallback callback = new EffectDownloadCallback(owner, holder2);
                // The archive is named after the effect id in the effect cache; for example, id 12
                // becomes 12.zip.
                File file = ButtonEffectManager.getCacheFile(effect2.itemId + ".zip");
                DownloadManager downloadManager = DownloadManager.getInstance();
                DownloadTask task = downloadManager.createTask(effect2.downloadUrl, file.getAbsolutePath());
                task.addListener(manager);
                task.threadPriority = 10;
                task.taskInfo.userObject = effect2;
                downloadManager.enqueue(task);
                // The callback is registered under the effect id while the cache lock is held, and
                // the row's progress view is shown in the same step.
                synchronized (manager.effectCache) {
                    manager.effectCache.put(effect2.itemId, callback);
                    View progress = holder2.progressLayout;
                    if (progress != null) {
                        progress.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
