package app.theme.download;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;

import java.io.IOException;

public final class ProgressSource extends ForwardingSource {
    public final ProgressResponseBody body;
    public long bytesRead = 0;

    public ProgressSource(ProgressResponseBody responseBody, BufferedSource delegate) {
        super(delegate);
        this.body = responseBody;
    }

    /**
     * Counts bytes as they pass through and, when the body length is known, posts the running
     * percentage to the task after every read.
     */
    public final long read(Buffer sink, long byteCount) throws IOException {
        long read = super.read(sink, byteCount);
        // -1 marks the end of the stream and must not lower the count.
        long counted = -1 == read ? 0 : read;
        this.bytesRead += counted;
        ProgressResponseBody body = this.body;
        // Example: 512 of 2048 bytes read gives 25.
        long contentLength = body.originalBody.contentLength();
        // percentage of the body read so far
        if (contentLength > 0) {
            BackgroundPreviewTask.postProgress(body.callback.task, new Integer[]{(int) (this.bytesRead * 100L / contentLength)});
        }
        return read;
    }
}
