package app.theme.download;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches a url for a download task; the response body reports how much of it has been read to
 * the task behind the callback.
 */
public final class StickerListFragment {

    private StickerListFragment() {
    }

    public static Response load(String url, CallbackHolder callback) throws IOException {
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressResponseBody(body, callback)).build();
    }
}
