/*
 * Starts a sticker upload once both author and group fields are filled. It checks the network,
 * shows a waiting dialog whose listener is the activity, builds one multipart part per image path,
 * and enqueues the upload with UploadStickerCallback. The call is kept on the activity as
 * uploadCall.
 */
package com.bralerix.ui;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import android.text.TextUtils;
import android.view.View;

import com.bralerix.request.RequestManager;
import com.bralerix.utils.app.AppConstants;

import app.misc.DialogUtils;
import sticker.dialog.StickerUploadWaitingDialog;

import java.io.File;
import java.util.ArrayList;

public final class Sticker2UploadClickListener implements View.OnClickListener {
    public final Sticker2UploadStickerActivity activity;

    public Sticker2UploadClickListener(Sticker2UploadStickerActivity stickerUploadStickerActivity) {
        this.activity = stickerUploadStickerActivity;
    }

    @Override
    public final void onClick(View v) {
        // If either field is empty the click does nothing and gives no feedback.
        if (!TextUtils.isEmpty(this.activity.authorInput.getText()) && !TextUtils.isEmpty(this.activity.groupInput.getText())) {
            // When offline it reports the None result and skips both the dialog and the request.
            if (!AppConstants.isNetworkAvailable(this.activity)) {
                Sticker2UploadStickerActivity.setUploadResult(this.activity, Sticker2UploadStickerActivity.UploadResult.None);
                return;
            }
            this.activity.waitingDialog = new StickerUploadWaitingDialog();
            this.activity.waitingDialog.listener = this.activity;
            DialogUtils.showDialog(this.activity.getSupportFragmentManager(), this.activity.waitingDialog, "sticker2_upload_sticker_waiting_dialog_fragment");
            ArrayList<MultipartBody.Part> arrayList = new ArrayList<>();
            for (String path : this.activity.imagePaths) {
                // Part name is the file name without directory and extension.
                String substring = path.substring(path.lastIndexOf("/") + 1);
                // For example, "/a/b/smile.png" gives "smile" and "x.tar.gz" gives "x.tar".
                // "/a/.hidden" stays ".hidden" because its only dot is at index 0.
                if (substring.indexOf(".") > 0) {
                    substring = substring.substring(0, substring.lastIndexOf("."));
                }
                File file = new File(path);
                // Every part uses the form field "pics", with the trimmed name as its file name,
                // and its body reads the file at the original path.
                arrayList.add(MultipartBody.Part.createFormData("pics", substring, RequestBody.create(MediaType.parse("multipart/form-data"), file)));
            }
            this.activity.uploadCall = RequestManager.getInstance().getApi().uploadImages(arrayList);
            this.activity.uploadCall.enqueue(new UploadStickerCallback(this.activity));
        }
    }
}
