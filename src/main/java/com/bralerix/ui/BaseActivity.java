package com.bralerix.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ikeyboard.theme.silver.pink.minny.R;

import java.util.ArrayList;

import app.dialog2.DialogBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Base of the app's screens: a page name for tracking, the root layout and edge-to-edge hooks,
 * the disposables released on destroy, and the permission dialogs.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Subscriptions to release when the screen is destroyed (each has dispose()). */
    public ArrayList disposables;

    /** The name this screen reports under; the class name unless a screen gives its own. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** The screen's root view, if it has one to pad for the system bars. */
    public View getRootLayout() {
        return null;
    }

    /** Lays the screen out under the system bars; screens that need it override this. */
    public void setupEdgeToEdge() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupEdgeToEdge();
    }

    @Override
    protected void onDestroy() {
        if (disposables != null) {
            for (Object disposable : disposables) {
                try {
                    disposable.getClass().getMethod("dispose").invoke(disposable);
                } catch (ReflectiveOperationException ignored) {
                }
            }
            disposables.clear();
        }
        super.onDestroy();
    }

    public void showMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showMessage(resId);
    }

    /** Explains why a permission is needed; OK runs the callback. */
    public DialogBuilder showRationaleDialog(String content, DialogBuilder.DialogCallback onAccept) {
        if (isFinishing()) {
            return null;
        }
        DialogBuilder.Builder builder = new DialogBuilder.Builder(this);
        builder.title(R.string.base_permission_title);
        builder.content(content);
        builder.positiveText(R.string.base_ok);
        builder.negativeText(R.string.base_cancel);
        builder.onPositiveCallback = onAccept;
        builder.onNegativeCallback = new DismissOnlyCallback();
        return builder.show();
    }

    public DialogBuilder showPermissionDialog(String content, DialogBuilder.DialogCallback onAccept) {
        return showRationaleDialog(content, onAccept);
    }

    /** The rationale dialog with a Kotlin action for OK. */
    public DialogBuilder V(String content, final Function0<Unit> onAccept) {
        return showRationaleDialog(content, (dialog, which) -> {
            if (onAccept != null) {
                onAccept.invoke();
            }
        });
    }

    /**
     * Tells that a permission was refused; the positive button opens this app's system settings
     * page, the negative one closes the dialog. A null content gives the default text.
     */
    public DialogBuilder showPermissionDeniedDialog(String content,
                                                    PermissionRequestActivity.PermissionRationaleListener onSettings,
                                                    PermissionRequestActivity.PermissionResultListener onCancel) {
        if (isFinishing()) {
            return null;
        }
        DialogBuilder.Builder builder = new DialogBuilder.Builder(this);
        builder.title(R.string.base_permission_title);
        if (content != null) {
            builder.content(content);
        } else {
            builder.content(R.string.base_permission_denied);
        }
        builder.positiveText(R.string.base_go_settings);
        builder.negativeText(R.string.base_cancel);
        builder.onPositiveCallback = new PermissionSettingsCallback(this, onSettings);
        builder.onNegativeCallback = new PermissionFallbackCallback(onCancel);
        builder.autoDismiss = false;
        return builder.show();
    }

    public DialogBuilder U(String content,
                           PermissionRequestActivity.PermissionRationaleListener onSettings,
                           PermissionRequestActivity.PermissionResultListener onCancel) {
        return showPermissionDeniedDialog(content, onSettings, onCancel);
    }
}
