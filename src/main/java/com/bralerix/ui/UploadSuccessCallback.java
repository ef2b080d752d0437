/*
 * Maps the reply to the sticker submit request onto the activity's upload result. Success gives
 * Successful, a 504 gives ErrTimeout, and any other server error or failure gives ErrOther.
 */
package com.bralerix.ui;

import retrofit2.Response;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

public final class UploadSuccessCallback extends RequestManager.RequestCallback {
    public final Sticker2UploadStickerActivity activity;

    public UploadSuccessCallback(Sticker2UploadStickerActivity stickerUploadStickerActivity) {
        this.activity = stickerUploadStickerActivity;
    }

    @Override
    public final void onFailed() {
        Sticker2UploadStickerActivity.setUploadResult(this.activity, Sticker2UploadStickerActivity.UploadResult.ErrOther);
    }

    @Override
    public final void onServerError(Response response) {
        if (response.code() == 504) {
            Sticker2UploadStickerActivity.setUploadResult(this.activity, Sticker2UploadStickerActivity.UploadResult.ErrTimeout);
        } else {
            onFailed();
        }
    }

    @Override
    public final void onSuccess(Response response, Object obj) {
        ResultData resultData = (ResultData) obj;
        // The reply body is not inspected, so any success response is reported as Successful.
        Sticker2UploadStickerActivity.setUploadResult(this.activity, Sticker2UploadStickerActivity.UploadResult.Successful);
    }
}
