/*
 * Handles the reply to the image upload and chains the submit request. On success it turns each
 * returned sticker info into a JSON object that also carries the author and group typed on the
 * activity. It posts the array as application/json through submitStickers and passes the reply to
 * UploadSuccessCallback. Every other outcome ends in setUploadResult: a 504 gives ErrTimeout,
 * other server errors and missing data give ErrOther, and network errors give ErrOverSize or
 * ErrInternetError depending on the exception text.
 */
package com.bralerix.ui;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;
import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UploadStickerCallback extends RequestManager.RequestCallback {
    public final Sticker2UploadStickerActivity activity;

    public UploadStickerCallback(Sticker2UploadStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Response response, Object result) {
        // result must be a ResultData. Null data or a null info list ends in ErrOther, and no
        // submit request is sent.
        Object data = ((ResultData) result).data;
        if (data != null) {
            final List<Sticker2.UploadStickerInfo> uploadStickerInfos = ((Sticker2.UploadStickers) data).uploadStickerInfos;
            if (uploadStickerInfos != null) {
                int maxCount = Sticker2UploadStickerActivity.maxCount;
                JSONArray jsonArray = new JSONArray();
                // A JSONException stops filling the array, and the objects already added are still
                // submitted.
                try {
                    for (Sticker2.UploadStickerInfo uploadStickerInfo : uploadStickerInfos) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("url", uploadStickerInfo.url);
                        jsonObject.put("size", Integer.valueOf(uploadStickerInfo.size));
                        jsonObject.put("height", Integer.valueOf(uploadStickerInfo.height));
                        jsonObject.put("width", Integer.valueOf(uploadStickerInfo.width));
                        // Every submitted entry has "same" set to false.
                        jsonObject.put("same", false);
                        // Both input texts are read when the reply arrives, so edits made during
                        // the upload are what get submitted.
                        jsonObject.put("author", this.activity.authorInput.getText().toString());
                        jsonObject.put("group", this.activity.groupInput.getText().toString());
                        jsonObject.put("md5", uploadStickerInfo.md5);
                        jsonArray.put(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An empty info list still submits the JSON text "[]".
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonArray.toString());
                this.activity.submitCall = RequestManager.getInstance().getApi().submitStickers(body);
                this.activity.submitCall.enqueue(new UploadSuccessCallback(this.activity));
                return;
            }
        }
        Sticker2UploadStickerActivity.setUploadResult(this.activity, Sticker2UploadStickerActivity.UploadResult.ErrOther);
    }

    @Override
    public final void onServerError(Response response) {
        // Only 504 maps to a timeout. Every other server code goes through onFailed to ErrOther.
        if (response.code() == 504) {
            Sticker2UploadStickerActivity.setUploadResult(this.activity, Sticker2UploadStickerActivity.UploadResult.ErrTimeout);
        } else {
            onFailed();
        }
    }

    @Override
    public final void onFailed() {
        Sticker2UploadStickerActivity.setUploadResult(this.activity, Sticker2UploadStickerActivity.UploadResult.ErrOther);
    }

    @Override
    public final void onNetworkError(IOException exception) {
        // A broken pipe during the SSL upload means the request was too large.
        if (exception.toString().toLowerCase().contains("java.io.IOException: javax.net.ssl.SSLException:".toLowerCase())
                && exception.toString().toLowerCase().contains("I/O error during system call, Broken pipe".toLowerCase())) {
            // Chosen only when the lower-cased exception text contains both phrases, so the match
            // ignores case. An SSLException without the broken pipe phrase gives ErrInternetError.
            Sticker2UploadStickerActivity.setUploadResult(this.activity, Sticker2UploadStickerActivity.UploadResult.ErrOverSize);
        } else {
            Sticker2UploadStickerActivity.setUploadResult(this.activity, Sticker2UploadStickerActivity.UploadResult.ErrInternetError);
        }
    }
}
