/*
 * Wraps an OkHttp ResponseBody so that its bytes are read through a ProgressSource. Content type
 * and length come from the wrapped body unchanged.
 */
package app.theme.download;

import okio.BufferedSource;
import okio.Okio;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public final class ProgressResponseBody extends ResponseBody {
    public final CallbackHolder callback;
    public BufferedSource bufferedSource;
    public final ResponseBody originalBody;

    public ProgressResponseBody(ResponseBody responseBody, CallbackHolder callback) {
        this.originalBody = responseBody;
        this.callback = callback;
    }

    public final MediaType contentType() {
        return this.originalBody.contentType();
    }

    public final long contentLength() {
        return this.originalBody.contentLength();
    }

    public final BufferedSource source() {
        // Built once and cached, so repeated source() calls share one buffered stream and one
        // running byte count.
        if (this.bufferedSource == null) {
            this.bufferedSource = Okio.buffer(new ProgressSource(this, this.originalBody.source()));
        }
        return this.bufferedSource;
    }
}
