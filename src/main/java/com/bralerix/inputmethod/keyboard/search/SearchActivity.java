package com.bralerix.inputmethod.keyboard.search;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The keyboard toolbar search's result page: the "search_engine" extra is a URL pattern whose %s
 * takes the "search_keyword" extra, URL-encoded; the page opens in a WebView.
 */
public class SearchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String engine = getIntent().getStringExtra("search_engine");
        String keyword = getIntent().getStringExtra("search_keyword");
        if (engine == null || keyword == null) {
            finish();
            return;
        }
        try {
            webView.loadUrl(String.format(engine, URLEncoder.encode(keyword, "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            finish();
        }
    }
}
