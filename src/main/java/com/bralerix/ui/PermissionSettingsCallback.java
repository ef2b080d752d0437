/*
 * On any dialog action it opens the system app-details settings page for this app, dismisses the
 * dialog, and then notifies an optional listener. The target is a package: URI built from the
 * activity's own package name, and the launch flags are added one at a time.
 */
package com.bralerix.ui;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bralerix.utils.app.ErrorReporter;

import app.dialog2.DialogAction;
import app.dialog2.DialogBuilder;
import app.misc.PermissionUtils;

public final class PermissionSettingsCallback implements DialogBuilder.DialogCallback {
    public final BaseActivity activity;
    public final PermissionRequestActivity.PermissionRationaleListener listener;

    public PermissionSettingsCallback(BaseActivity baseActivity, PermissionRequestActivity.PermissionRationaleListener permissionRationaleListener) {
        this.activity = baseActivity;
        this.listener = permissionRationaleListener;
    }

    @Override
    public final void onAction(@NonNull DialogBuilder dialogBuilder, @NonNull DialogAction dialogAction) {
        String tag = PermissionUtils.logTag;
        // Open this app's system settings page.
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse("package:" + this.activity.getPackageName()));
        intent.addFlags(268435456);
        intent.addFlags(1073741824);
        intent.addFlags(8388608);
        // A failed launch, such as no activity handling the action, is reported and swallowed. The
        // dialog is still dismissed and the listener still runs.
        try {
            this.activity.startActivity(intent);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        // Dismissal happens after the launch attempt on both the success and failure paths.
        dialogBuilder.dismiss();
        if (this.listener != null) {
            this.listener.onAction(dialogBuilder, dialogAction);
        }
    }
}
