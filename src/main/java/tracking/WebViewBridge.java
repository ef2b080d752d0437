/*
 * Calls a function on a page's omidBridge object by loading a javascript URL into a WebView, on
 * that view's thread.
 */
package tracking;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import androidx.annotation.VisibleForTesting;


public final class WebViewBridge {
    @VisibleForTesting
    public static void invokeBridge(WebView webView, String function, Object... args) {
        if (webView != null) {
            StringBuilder sb = new StringBuilder(128);
            sb.append("javascript: if(window.omidBridge!==undefined){omidBridge.");
            sb.append(function);
            sb.append("(");
            if (args.length > 0) {
                for (Object arg : args) {
                    // Null arguments become an empty string literal and non-strings are appended
                    // with their string form, so 5 gives 5.
                    if (arg == null) {
                        sb.append("\"\"");
                    } else if (!(arg instanceof String)) {
                        sb.append(arg);
                    } else {
                        // JSON objects are passed as-is, other strings get quoted
                        String text = arg.toString();
                        if (!text.startsWith("{")) {
                            sb.append('\"');
                            sb.append(text);
                            sb.append('\"');
                        } else {
                            sb.append(text);
                        }
                    }
                    sb.append(",");
                }
                // Drops the trailing comma; with one argument "foregrounded" the script ends
                // omidBridge.setState("foregrounded")}.
                sb.setLength(sb.length() - 1);
            }
            sb.append(")}");
            String script = sb.toString();
            Handler handler = webView.getHandler();
            // With no handler or already on its looper, the URL loads at once; otherwise it is
            // posted to the WebView's thread.
            if (handler == null || Looper.myLooper() == handler.getLooper()) {
                webView.loadUrl(script);
            } else {
                handler.post(() -> webView.loadUrl(script));
            }
        }
    }
}
