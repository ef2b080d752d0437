/*
 * Handles the Retrofit reply to a message pull. When the body has error code 0 and a non-empty
 * list of data, the list is handed to the push notifier's executor and success is reported. Every
 * other outcome, including a transport error, reports failure through the caller's PullCallback.
 */
package push;

import com.bralerix.pushmsg.PullMsgData;

import java.util.List;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class PullMsgCallback implements Callback<PullMsgData> {

    public final PullMsgManager.PullCallback callback;

    public PullMsgCallback(PullMsgManager.PullCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(
            Call<PullMsgData> call,
            Response<PullMsgData> response) {

        final PullMsgManager.PullCallback _callback = callback;

        PullMsgData body = (PullMsgData) response.body();

        if (body == null) {
            new Exception("no body");
            //call onPullMsgFailed
            _callback.onFailure();
            return;
        }

        // Data that is non-null but not a List falls through to the failure at the end, and so
        // does a non-zero error code.
        if (body.errorCode == 0 && body.data != null) {

            if (body.data instanceof List) {

                List list = (List) body.data;
                if (list.isEmpty()) {
                    new Exception("no body.data or ErrorCode not zero");
                    //call onPullMsgFailed
                    _callback.onFailure();
                    return;
                }

                try {
                    PushManager.getInstance();
                    List messages = (List) body.data;
                    PushNotifier notifier = PushNotifier.getInstance();
                    // hand the pulled messages to the notifier's executor
                    notifier.executor.execute(new androidx.camera.camera2.interop.TwoArgRunnable(22, notifier, messages));

                    //call onPull Message Success==================================================
                    _callback.onSuccess();
                    return;
                } catch (Exception e) {
                    //call onPullMsgFailed
                    _callback.onFailure();
                    return;
                }
            }
        }

        new Exception("no body.data or ErrorCode not zero");
        //call onPullMsgFailed
        _callback.onFailure();
    }

    /**
     * Network or conversion errors from Retrofit arrive here and are reported as a plain failure.
     */
    @Override
    public void onFailure(
            Call<PullMsgData> call, Throwable t) {
        //call onPullMsgFailed====================================================================
        new Exception(t);
        //call onPullMsgFailed
        callback.onFailure();
    }
}
