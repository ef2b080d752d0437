package tracking;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import androidx.annotation.VisibleForTesting;


public final class WebViewBridge {
    @VisibleForTesting
    public static void invokeBridge(WebView webView, String function, Object... objArr) {
        if (webView != null) {
            StringBuilder sb = new StringBuilder(128);
            sb.append("javascript: if(window.omidBridge!==undefined){omidBridge.");
            sb.append(function);
            sb.append("(");
            if (objArr.length > 0) {
                for (Object obj2 : objArr) {
                    if (obj2 == null) {
                        sb.append("\"\"");
                    } else if (!(obj2 instanceof String)) {
                        sb.append(obj2);
                    } else {
                        // JSON objects are passed as-is, other strings get quoted
                        String str = obj2.toString();
                        if (!str.startsWith("{")) {
                            sb.append('\"');
                            sb.append(str);
                            sb.append('\"');
                        } else {
                            sb.append(str);
                        }
                    }
                    sb.append(",");
                }
                sb.setLength(sb.length() - 1);
            }
            sb.append(")}");
            String sb2 = sb.toString();
            Handler handler = webView.getHandler();
            if (handler == null || Looper.myLooper() == handler.getLooper()) {
                webView.loadUrl(sb2);
            } else {
                handler.post(() -> webView.loadUrl(sb2));
            }
        }
    }
}
