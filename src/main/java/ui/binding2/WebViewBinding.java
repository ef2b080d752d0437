/*
 * Holds the views of a web page screen: a relative layout root, an icon, a linear container, a
 * text view, a progress bar, a title text and the web view. Each reference is final and stored by
 * the constructor without lookups. getRoot returns the relative layout that callers attach.
 */
package ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.bralerix.widget.LollipopFixedWebView;

/**
 * WebView
 *
 */
public final class WebViewBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LinearLayoutCompat linearContainer;
    @NonNull
    public final TextView textView;
    /**
     * A progress bar that shares the root with the web view; nothing in this class updates it, so
     * callers must drive it.
     */
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AppCompatTextView titleText;
    /**
     * Kept as its own subclass type, so callers reach its extra methods without casting.
     */
    @NonNull
    public final LollipopFixedWebView webView;

    public WebViewBinding(@NonNull RelativeLayout rootLayout,
                          @NonNull ImageView iconView,
                          @NonNull LinearLayoutCompat linearContainer,
                          @NonNull TextView textView,
                          @NonNull ProgressBar progressBar,
                          @NonNull AppCompatTextView titleText,
                          @NonNull LollipopFixedWebView webView) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.linearContainer = linearContainer;
        this.textView = textView;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.webView = webView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
