/*
 * Forwards every dismissal of the dialog it is attached to, whatever caused it, to the callback's
 * showActivatePrompt.
 */
package privacy;

import android.content.DialogInterface;

import app.ui.MultiplexCallback;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final MultiplexCallback callback;

    public DismissListener(MultiplexCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        callback.showActivatePrompt();
    }
}
