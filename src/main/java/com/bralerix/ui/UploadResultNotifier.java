/*
 * Pairs an upload activity with one upload result in two final fields and has no behavior of its
 * own.
 */
package com.bralerix.ui;

public final class UploadResultNotifier {
    public final Sticker2UploadStickerActivity activity;
    public final Sticker2UploadStickerActivity.UploadResult result;

    public UploadResultNotifier(Sticker2UploadStickerActivity stickerUploadStickerActivity, Sticker2UploadStickerActivity.UploadResult uploadResult) {
        this.activity = stickerUploadStickerActivity;
        this.result = uploadResult;
    }
}
