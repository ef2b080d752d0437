package com.bralerix.subtype;

import com.bralerix.un7zip.UnzipCallback;

/**
 * Does nothing on success or error; only the extractor's return code decides the outcome.
 */
class DictDownloadSuccessTask$1 extends UnzipCallback {
    final /* synthetic */ DictDownloadSuccessTask this$0;

    public DictDownloadSuccessTask$1(DictDownloadSuccessTask this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSucceed() {
    }

    @Override
    public void onError(int code, String message) {
    }
}
