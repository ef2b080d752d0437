package app.theme.download;

import hu.BufferedSource;
import hu.t_2;
import hu.y_2;

import tt.MediaType;
import tt.ResponseBody;

/**
 * Wraps a response body so that reading it reports progress; type and length come from the wrapped
 * body.
 */
public final class ProgressResponseBody extends ResponseBody {
    public final CallbackHolder callback;
    public y_2 bufferedSource;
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
        // The wrapping source is built once and reused, so all callers share one stream and the
        // byte count never restarts.
        if (this.bufferedSource == null) {
            this.bufferedSource = t_2.c(new ProgressSource(this, this.originalBody.source()));
        }
        return this.bufferedSource;
    }
}
