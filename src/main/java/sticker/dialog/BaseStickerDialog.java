/*
 * Base for the sticker dialogs: a DialogFragment that inflates a subclass layout into an
 * AlertDialog and lets subclasses hook in at fixed points. onCreate caches the activity and
 * resources. onCreateDialog then calls getLayoutRes, bindViews, configureBuilder and
 * customizeBuilder in that order and creates the dialog. When isDismissOnShow is true, it also
 * schedules a dismissal getDismissDelay milliseconds after the dialog shows. The nested click
 * listeners serve subclass buttons: one cancels the upload activity's pending calls and closes its
 * progress dialog, the other does nothing.
 */
package sticker.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.ui.Sticker2StoreOptimizedActivity;
import com.bralerix.ui.Sticker2UploadStickerActivity;
import com.bralerix.ui.UploadResultNotifier;

import retrofit2.Call;

public abstract class BaseStickerDialog extends DialogFragment {
    /**
     * CancelClickListener casts this to Sticker2UploadStickerActivity, so any non-null value must
     * be that activity or the cast throws.
     */
    public DismissListener listener;

    public FragmentActivity activity;
    public Resources resources;
    public AlertDialog dialog;
    /**
     * Optional; when set, the timed dismissal checks its result and may start the store screen.
     */
    public UploadResultNotifier uploadState;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, 0);

        // Cached here because onCreateDialog and the subclass hooks read these fields, and the
        // fragment lifecycle calls onCreate before onCreateDialog.
        activity = getActivity();
        resources = getResources();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent and attachToRoot false, because the AlertDialog supplies the
        // container through setView.
        View view = LayoutInflater.from(activity).inflate(getLayoutRes(), null, false);

        bindViews(view);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(view);

        builder = configureBuilder(builder);

        builder = customizeBuilder(builder);

        dialog = builder.create();

        dialog.setCanceledOnTouchOutside(false);

        if (isDismissOnShow()) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // The Handler uses the current thread's looper, so run executes on the thread
                    // that delivered onShow after getDismissDelay milliseconds; with the default 0
                    // it runs on the next pass of the loop.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Skipped if the dialog was closed during the delay, so neither the
                            // store start nor dismiss runs on a dialog that is already gone.
                            if (BaseStickerDialog.this.dialog.isShowing()) {
                                UploadResultNotifier notifier = uploadState;
                                if (notifier != null) {
                                    // After a successful upload, go back to the sticker store
                                    if (notifier.result == Sticker2UploadStickerActivity.UploadResult.Successful) {
                                        Sticker2UploadStickerActivity uploadActivity = notifier.activity;
                                        uploadActivity.resultDialog = null;
                                        Intent intent = new Intent(uploadActivity, Sticker2StoreOptimizedActivity.class);
                                        // NEW_TASK with CLEAR_TASK clears the existing task, the
                                        // upload screen included, and starts the store as its new
                                        // root.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        uploadActivity.startActivity(intent);
                                    }
                                }
                                BaseStickerDialog.this.dialog.dismiss();
                            }
                        }
                    }, getDismissDelay());
                }
            });
        }

        return dialog;
    }

    /**
     * Hook defaults are no timed dismissal, a delay of 0, and builder and views left unchanged;
     * subclasses override only what they need.
     */
    public boolean isDismissOnShow() {
        return false;
    }

    public int getDismissDelay() {
        return 0;
    }

    public AlertDialog.Builder customizeBuilder(AlertDialog.Builder builder) {
        return builder;
    }

    public AlertDialog.Builder configureBuilder(AlertDialog.Builder builder) {
        return builder;
    }

    public void bindViews(View view) {

    }

    public abstract int getLayoutRes();

    /**
     * An inner class, so each instance belongs to a dialog, but it acts on the listener of the
     * waitingDialog it was given.
     */
    public final class CancelClickListener implements DialogInterface.OnClickListener {

        public final StickerUploadWaitingDialog waitingDialog;

        public CancelClickListener(StickerUploadWaitingDialog waitingDialog) {
            this.waitingDialog = waitingDialog;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            DismissListener dismissListener = waitingDialog.listener;
            if (dismissListener != null) {
                Sticker2UploadStickerActivity uploadActivity = (Sticker2UploadStickerActivity) dismissListener;
                Call<ResultData<Sticker2.UploadStickers>> uploadCall = uploadActivity.uploadCall;
                // Cancels only a call that has started and is not already cancelled; both call
                // fields are cleared below either way.
                if (uploadCall != null && uploadCall.isExecuted() && !uploadActivity.uploadCall.isCanceled()) {
                    uploadActivity.uploadCall.cancel();
                    uploadActivity.uploadCall = null;
                }
                Call<ResultData<Sticker2.UploadStickersConfig>> configCall = uploadActivity.configCall;
                if (configCall != null && configCall.isExecuted() && !uploadActivity.configCall.isCanceled()) {
                    uploadActivity.configCall.cancel();
                }
                uploadActivity.uploadCall = null;
                uploadActivity.configCall = null;
                // Dropping the reference after dismissing makes a second click skip this step.
                DialogFragment progressDialog = uploadActivity.progressDialog;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    uploadActivity.progressDialog = null;
                }
            }
        }
    }

    public final class NoopClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

    public interface DismissListener {
    }
}
