/*
 * A merged runnable written from its callers; its kind picks the step it runs on the UI thread.
 */
package androidx.camera.camera2.interop;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bralerix.ui.settings.AboutActivity;

public final class UiStepRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public UiStepRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9:
                // No further tap on the version row in time: the count starts over.
                ((AboutActivity) target).clickCount = 0;
                break;
            case 28: {
                // The edit text has just taken focus: the soft keyboard opens for it.
                View view = (View) target;
                InputMethodManager imm =
                        (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, 0);
                }
                break;
            }
            default:
                break;
        }
    }
}
