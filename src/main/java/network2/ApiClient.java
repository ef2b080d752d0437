/*
 * Holds a shared Gson and a callback base that sorts Retrofit responses by HTTP status.
 * ResponseCallback.onResponse passes 2xx bodies to onSuccess. It parses 4xx error bodies into an
 * ErrorBody with the shared Gson and passes them to onError. Any other status becomes a failure
 * that also ends at onError. A 4xx body that cannot be read or parsed is described by URL, body
 * and code and posted to the analytics handler as message 1001.
 */
package network2;

import android.os.Message;
import android.text.TextUtils;

import app.analytics.AnalyticsAgent;
import app.theme.api.ThemeApi;
import reporting.AnalyticsHolder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public final class ApiClient {

    public ThemeApi client;
    public boolean enabled;

    /**
     * Built with serializeNulls, so null fields are written out when serializing; the code here
     * only uses it to parse error bodies.
     */
    public static final Gson gson;

    static {
        gson = new GsonBuilder()
                .serializeNulls()
                .create();
    }

    public static class ErrorBody {

    }

    /**
     * INSTANCE is created when this holder class is first used, not when ApiClient itself loads.
     */
    public static final class InstanceHolder {
        public final static ApiClient INSTANCE = new ApiClient();
    }

    /**
     * onResponse and onFailure are final, so subclasses see onSuccess for 2xx codes and onError
     * for every other code or a failed request, with the error body only for 4xx codes.
     */
    public abstract static class ResponseCallback<T> implements Callback<T> {

        @Override
        public final void onResponse(Call<T> call, Response<T> response) {
            int code = response.code();
            if (code >= 200 && code < 300) {
                onSuccess(response, response.body());
            } else {
                if (code >= 400 && code < 500) {
                    // Stays null when there is no error body or it fails to parse; it is replaced
                    // below, so onError always gets a non-null body for 4xx codes.
                    ErrorBody body = null;
                    String responseString = null;
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null)
                        try {
                            responseString = errorBody.string();
                            body = gson.fromJson(new StringReader(responseString), ErrorBody.class);
                        } catch (Exception e) {
                            // An empty or unread body prints as none and a missing request as
                            // unknown, giving for example [url:unknown][body:none][code:404].
                            String message = String.format("[url:%1$s][body:%2$s][code:%3$s]",
                                    call.request() != null ? call.request().url() : "unknown",
                                    TextUtils.isEmpty(responseString) ? "none" : responseString,
                                    String.valueOf(code));
                            // Hand the unparsable error body over to the reporting handler
                            AnalyticsAgent agent = AnalyticsHolder.getAgent();
                            Message msg = agent.handler.obtainMessage(1001);
                            msg.obj = message;
                            agent.handler.sendMessage(msg);
                        }
                    if (body == null) {
                        body = new ErrorBody();
                    }
                    onError(call, new HttpException(response), body);
                } else {
                    // Codes outside 2xx and 4xx, such as 301 or 500, go through onFailure and so
                    // reach onError with a null body.
                    onFailure(call, new RuntimeException("Unexpected response " + response));
                }
            }
        }

        @Override
        public final void onFailure(Call<T> call, final Throwable t) {
            boolean isNetworkError = t instanceof IOException;
            onError(call, t, null);
        }

        public abstract void onSuccess(Response<T> response, T body);

        public abstract void onError(Call<T> call, Throwable t, ErrorBody body);
    }
}
