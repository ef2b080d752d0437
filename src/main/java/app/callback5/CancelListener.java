/*
 * Cancel listener that does nothing, so cancelling the rating dialog reports no outcome.
 */
package app.callback5;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
