package com.bralerix.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import app.dialog2.DialogBuilder;

/**
 * Asks for the permissions named in the "permissions" extra (the keyboard cannot ask itself), then
 * closes; a refusal shows the dialog that leads to this app's settings.
 */
public class PermissionRequestActivity extends BaseActivity {

    private static final int REQUEST_CODE = 1;

    /** Told when the permission dialog is closed without going to settings. */
    public interface PermissionResultListener extends DialogBuilder.DialogCallback {
    }

    /** Told after the user is sent to this app's settings page. */
    public interface PermissionRationaleListener extends DialogBuilder.DialogCallback {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra("permissions");
        if (permissions == null || permissions.length == 0) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            try {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
            } catch (IllegalArgumentException e) {
                // A permission without a name cannot be asked for: it stays refused.
                onRequestPermissionsResult(REQUEST_CODE, permissions, new int[]{PackageManager.PERMISSION_DENIED});
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                DialogBuilder dialog = showPermissionDeniedDialog(null,
                        (d, which) -> finish(),
                        (d, which) -> finish());
                if (dialog != null) {
                    dialog.setOnCancelListener(d -> finish());
                    return;
                }
                break;
            }
        }
        finish();
    }
}
