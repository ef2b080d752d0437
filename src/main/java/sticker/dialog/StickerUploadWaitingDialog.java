/*
 * Upload waiting dialog whose negative button runs CancelClickListener with this dialog, which
 * cancels the upload activity's pending calls through this dialog's listener.
 */
package sticker.dialog;

import androidx.appcompat.app.AlertDialog;

import com.ikeyboard.theme.silver.pink.minny.R;

public class StickerUploadWaitingDialog extends BaseStickerDialog {
    @Override
    public final int getLayoutRes() {
        return R.layout.dialogfg_sticker2_upload_sticker_waiting;
    }

    @Override
    public final AlertDialog.Builder customizeBuilder(AlertDialog.Builder builder) {
        return builder.setNegativeButton(activity.getResources().getString(R.string.sticker2_store_cancel), new CancelClickListener(this));
    }
}
