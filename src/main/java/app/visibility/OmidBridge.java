/*
 * Runs JavaScript in a WebView, building omidBridge method calls that only execute when the page
 * defines window.omidBridge.
 */
package app.visibility;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.VisibleForTesting;

import app.tortaren.bind.ButtonTaskRunnable;

public final class OmidBridge {

	public static final OmidBridge INSTANCE = new OmidBridge();

	/**
	 * A null view or empty script is ignored.
	 */
	public static void evaluateJs(WebView webView, String javaScript) {
		if (webView == null || TextUtils.isEmpty(javaScript)) {
			return;
		}
		try {
			webView.evaluateJavascript(javaScript, null);
		} catch (IllegalStateException e) {
			// Fall back to a javascript: URL when evaluation fails
			webView.loadUrl("javascript: " + javaScript);
		}
	}

	@VisibleForTesting
	public final void invokeJsMethod(final WebView webView, String methodName, Object... args) {
		if (null == webView) {
			return;
		}
		final StringBuilder builder = new StringBuilder(128);
		builder.append("if(window.omidBridge!==undefined){");
		builder.append("omidBridge.").append(methodName).append("(");
		if (args.length > 0) {
			for (Object arg : args) {
				if (arg == null) {
					builder.append("\"\"");
				} else if (arg instanceof String) {
					String string = arg.toString();
					// Strings starting with { are inlined as JSON object literals, other strings
					// are quoted without escaping, and null becomes an empty string; e.g.
					// ("setState", "foregrounded") builds omidBridge.setState("foregrounded").
					if (!string.startsWith("{")) {
						builder.append('"').append(string).append('"');
					} else {
						builder.append(string);
					}
				} else {
					builder.append(arg);
				}
				// Append comma; we will remove the last comma later
				builder.append(",");
			}
			builder.setLength(builder.length() - 1); // remove last comma
		}
		builder.append(")}");
		String script = builder.toString();
		Handler handler = webView.getHandler();
		// Off the view's thread the script is posted to its handler; with no handler, or already
		// on its looper, it runs directly.
		if (handler != null && Looper.myLooper() != handler.getLooper()) {
			handler.post(new ButtonTaskRunnable(this, webView, 1, script));
		} else {
			evaluateJs(webView, script);
		}
	}

}
