/*
 * Shows the "url" extra's page in a LollipopFixedWebView that fills the screen and finishes at
 * once when the link is missing or empty. Back steps through the page's history before leaving,
 * and onDestroy destroys the view.
 */
package com.bralerix.ui

import android.os.Bundle
import android.webkit.WebViewClient
import com.bralerix.widget.LollipopFixedWebView

/**
 * Shows a web page (the "url" extra) under the "title" extra; Back goes back in the page's
 * history first.
 */
class WebViewActivity : BaseActivity() {

    private lateinit var webView: LollipopFixedWebView

    override fun getPageName(): String = "web_view"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = LollipopFixedWebView(this)
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        // A missing title becomes empty text.
        title = intent.getStringExtra("title") ?: ""
        val url = intent.getStringExtra("url")
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        webView.loadUrl(url)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The isInitialized check guards the case where onCreate did not get far enough to create
        // the view.
        if (::webView.isInitialized && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        if (::webView.isInitialized) {
            // Frees the view's resources before the activity is torn down.
            webView.destroy()
        }
        super.onDestroy()
    }
}
