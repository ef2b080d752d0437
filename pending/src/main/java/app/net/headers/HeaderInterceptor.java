package app.net.headers;

import android.text.TextUtils;

import java.io.IOException;

import tt.d0_2;
import tt.i0_2;
import tt.x_2;
import tt.y_2;

/**
 * Adds a "sign" query parameter and a User-Agent header to every request passing through. Each is
 * skipped when its value is null or empty.
 */
public final class HeaderInterceptor implements y_2 {

    public final String sign;
    public final String userAgent;

    public HeaderInterceptor(String sign, String userAgent) {
        this.sign = sign;
        this.userAgent = userAgent;
    }

    @Override
    public i0_2 intercept(y_2.a_2 chain) throws IOException {

        zt.f realChain = (zt.f) chain;

        d0_2 request = realChain.e;

        d0_2.a_2 requestBuilder = request.a();
        x_2.a_2 urlBuilder = request.a.f();

        // the sign goes into the url as a query parameter
        String pow = this.sign;
        if (!TextUtils.isEmpty(pow)) {
            urlBuilder.a("sign", pow);
        }

        String ua = this.userAgent;
        if (!TextUtils.isEmpty(ua)) {
            requestBuilder.a("User-Agent", ua);
        }

        // The sign changes the url, not the headers, so the rebuilt url must be set on the request
        // builder or the parameter is lost.
        x_2 url = urlBuilder.c();

        requestBuilder.a = url;

        d0_2 newRequest = requestBuilder.b();

        return realChain.a(newRequest);
    }
}
