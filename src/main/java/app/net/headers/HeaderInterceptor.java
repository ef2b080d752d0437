/*
 * Rewrites each outgoing OkHttp request and passes the rebuilt request down the chain. A non-empty
 * sign is appended as a "sign" query parameter, and a non-empty user agent is added as a header.
 */
package app.net.headers;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class HeaderInterceptor implements Interceptor {

    public final String sign;
    public final String userAgent;

    public HeaderInterceptor(String sign, String userAgent) {
        this.sign = sign;
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        RealInterceptorChain realChain = (RealInterceptorChain) chain;

        Request request = realChain.request();

        Request.Builder requestBuilder = request.newBuilder();
        HttpUrl.Builder urlBuilder = request.url().newBuilder();

        // the sign goes into the url as a query parameter
        String pow = this.sign;
        if (!TextUtils.isEmpty(pow)) {
            // For example, path?a=1 becomes path?a=1&sign=value, while a null or empty sign leaves
            // the query unchanged.
            urlBuilder.addQueryParameter("sign", pow);
        }

        String ua = this.userAgent;
        if (!TextUtils.isEmpty(ua)) {
            // addHeader appends rather than replaces, so any User-Agent already on the request
            // stays alongside this one.
            requestBuilder.addHeader("User-Agent", ua);
        }

        HttpUrl url = urlBuilder.build();

        // The rebuilt url is always set, even when no parameter was added, in which case it equals
        // the original.
        requestBuilder.url(url);

        Request newRequest = requestBuilder.build();

        return realChain.proceed(newRequest);
    }
}
