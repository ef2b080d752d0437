/*
 * Shows a partner web page in a WebView, with an optional reward countdown. Callers build the
 * intent with createIntent. setupListeners reads its extras, starts GalvedexTimeManager, wires the
 * WebView clients and registers the manager as a lifecycle observer; onPostCreate then loads the
 * URL. Store links and URLs flagged lz_open_browser=1 are sent to external apps through openMarket
 * and openInBrowser. The back key and the countdown's end both lead to showExitDialog, which
 * pauses the timer. Leaving by the back key before the countdown finishes sets
 * galvedex_reward_result false for the caller.
 */
package com.bralerix.ui

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBindings

import base.BindingActivity
import ui.binding2.WebViewBinding
import debug.DebugConfig
import app.ui.GalveDexExitDialog
import app.misc.StatusBarHelper

import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.widget.LollipopFixedWebView

class PartnerWebPageActivity : BindingActivity<WebViewBinding>() {

    /**
     * The lazy initializer reads binding!!, so the first access throws if binding is still null at
     * that moment.
     */
    val viewModel by lazy { GalvedexTimeManager(binding!!) }
    var url: String? = null

    var exitDialog: GalveDexExitDialog? = null

    companion object IntentHelper {
        const val NO_REQUEST = 0;

        /**
         * The extras are read back in setupListeners under the same keys. No request extra is
         * written, so the request code read there falls back to 2.
         */
        fun createIntent(
            context: Activity,
            title: String?,
            url: String?,
            rewardTimeSecond: Int = 0,
        ): Intent {
            val intent = Intent(context, PartnerWebPageActivity::class.java).apply {
                putExtra("extra_title", title)
                putExtra("extra_url", url)
                putExtra("galvedex_reward_time", rewardTimeSecond)
                putExtra("key_source", null as String?)
            }
            return intent
        }

        fun openMarket(activity: PartnerWebPageActivity, uri: Uri) {
            val uriStr = uri.toString()
            Intent(Intent.ACTION_VIEW).apply {
                if (uriStr.startsWith("market://details?id=")) {
                    data = Uri.parse(
                        uriStr.replaceFirst(
                            "market://details",
                            "https://play.google.com/store/apps/details"
                        )
                    )
                } else {
                    data = Uri.parse(uriStr)
                }
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }.also {
                val info = it.resolveActivityInfo(activity.packageManager, 0)
                if (info?.exported == true) {
                    activity.startActivity(it)
                }
            }
        }

        fun openInBrowser(activity: PartnerWebPageActivity, urlString: String) {
            try {
                // getPackageInfo throws NameNotFoundException when Chrome is absent. That selects
                // an unpinned ACTION_VIEW intent; with Chrome installed, the intent is pinned to
                // it.
                activity.packageManager.getPackageInfo("com.android.chrome", 0)
                Intent(Intent.ACTION_VIEW, Uri.parse(urlString)).apply {
                    setPackage("com.android.chrome")
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Intent(Intent.ACTION_VIEW, Uri.parse(urlString))
            }.also {
                val info = it.resolveActivityInfo(activity.packageManager, 0)
                if (info?.exported == true) {
                    activity.startActivity(it)
                }
            }
        }
    }

    override fun setupStatusBar() {
        StatusBarHelper.applyStatusBarDefault(this)
    }

    /**
     * Required children are checked in a fixed order. missingId always holds the id being checked,
     * so the exception names the first absent view. The space and toolbar views are checked but
     * are not passed to WebViewBinding.
     */
    override fun createBinding(): WebViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_partner_web_page, null, false)
        // id of the first required child that is missing
        var missingId = R.id.iv_back
        val ivBack = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_back)
        if (ivBack != null) {
            missingId = R.id.ll_galvedex_finish
            val llGalvedexFinish =
                ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.ll_galvedex_finish)
            if (llGalvedexFinish != null) {
                missingId = R.id.name
                val name = ViewBindings.findChildViewById<TextView>(view, R.id.name)
                if (name != null) {
                    missingId = R.id.progress_bar
                    val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
                    if (progressBar != null) {
                        missingId = R.id.space
                        if (ViewBindings.findChildViewById<ImageView>(view, R.id.space) != null) {
                            missingId = R.id.toolbar
                            if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.toolbar) != null) {
                                missingId = R.id.tv_count_down
                                val tvCountDown =
                                    ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_count_down)
                                if (tvCountDown != null) {
                                    missingId = R.id.web_view
                                    val webView =
                                        ViewBindings.findChildViewById<LollipopFixedWebView>(view, R.id.web_view)
                                    if (webView != null) {
                                        return WebViewBinding(
                                            view as RelativeLayout, ivBack, llGalvedexFinish, name,
                                            progressBar, tvCountDown, webView
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        // The countdown's end is the reward: the caller gets galvedex_reward_result true.
        viewModel.finished.observe(this) { app.util2.DispatchLambda(this, 1).invoke(it) }
        // Both observers run on each change. Only a true value opens the exit dialog, so the
        // countdown's end shows the dialog even without a back press.
        viewModel.finished.observe(this) {
            if (it) {//倒计时结束
                showExitDialog()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupListeners() {
        url = intent?.getStringExtra("extra_url")
        val title = intent?.getStringExtra("extra_title")
        // The default 2 applies whenever the intent carries no request extra, as with intents from
        // createIntent.
        val requestCode = intent?.getIntExtra("request", 2) ?: 2
        val rewardTime = intent?.getIntExtra("galvedex_reward_time", 0) ?: 0
        viewModel.start(requestCode, rewardTime)
        binding!!.let {
            it.textView.text = title
            it.iconView.setOnClickListener {
                finish()
            }
            it.webView.settings.javaScriptEnabled = true
            it.webView.settings.domStorageEnabled = true
            // Errors swap in a bundled page, and URL routing decides which links leave the
            // WebView.
            it.webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    binding!!.progressBar.visibility = View.GONE
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?,
                ) {
                    super.onReceivedError(view, request, error)
                    val urlStr = request?.url?.toString()
                    // Only main-frame failures load the bundled error page. The URL check keeps a
                    // failure of that page itself from reloading it again and again.
                    if (request?.isForMainFrame == true && "file:///android_asset/network_error.html" != urlStr) {
                        view?.loadUrl("file:///android_asset/network_error.html")
                    }
                }

                // Returning true stops the WebView from loading the URL; false loads it in place.
                // lz_open_browser=1 is checked first, so a Play store URL carrying it still opens
                // in the browser. A throw from openInBrowser is caught and the URL is still
                // reported as handled.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    if (DebugConfig.logEnabled) {
                        Log.d("ThemeLog", "load url=$url")
                    }
                    if (url != null) {
                        val originUri = Uri.parse(url)
                        try {
                            if (url.contains("lz_open_browser=1")) {
                                openInBrowser(this@PartnerWebPageActivity, url)
                                return true
                            }
                        } catch (th: Throwable) {
                            return true
                        }
                        // Both market: URLs and Play store web URLs go to openMarket, which only
                        // rewrites the market: form.
                        if (url.startsWith("market:")) {
                            openMarket(this@PartnerWebPageActivity, originUri)
                        } else if (url.startsWith("https://play.google.com/store/") || url.startsWith(
                                "http://play.google.com/store/"
                            )
                        ) {
                            openMarket(this@PartnerWebPageActivity, originUri)
                        } else {
                            return false
                        }
                        return true
                    }
                    return false
                }

                // Applies the same routing as the String overload to the request's URL. A request
                // without a URL returns false and is left to the WebView.
                @TargetApi(Build.VERSION_CODES.N)
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?,
                ): Boolean {
                    if (DebugConfig.logEnabled) {
                        Log.d("ThemeLog", "load url=${request?.url.toString()}")
                    }
                    val originUri = request?.url
                    val urlStr = originUri?.toString() ?: ""
                    if (originUri != null) {
                        try {
                            if (urlStr.contains("lz_open_browser=1")) {
                                openInBrowser(this@PartnerWebPageActivity, urlStr)
                                return true
                            }
                        } catch (th: Throwable) {
                            return true
                        }
                        if (urlStr.startsWith("market:")) {
                            openMarket(this@PartnerWebPageActivity, originUri)
                        } else if (urlStr.startsWith("https://play.google.com/store/") || urlStr.startsWith(
                                "http://play.google.com/store/"
                            )
                        ) {
                            openMarket(this@PartnerWebPageActivity, originUri)
                        } else {
                            return false
                        }
                        return true
                    }
                    return false
                }

            }
            it.webView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    // The bar is visible only for 1..99, so 0 and 100 hide it, and a completed
                    // load hides it even before onPageFinished.
                    binding!!.progressBar.visibility =
                        if (newProgress in 1..99) View.VISIBLE else View.GONE
                    binding!!.progressBar.progress = newProgress
                }

                override fun onReceivedTitle(view: WebView, title: String?) {
                    // Page titles replace the intent's title unless they are empty or are
                    // themselves an http or https URL.
                    if (!title.isNullOrEmpty() && !URLUtil.isNetworkUrl(title)) {
                        binding!!.textView.text = title
                    }
                }
            }
            it.webView.setDownloadListener(DownloadStartListener(this))
        }
        // start runs a second time here. startCountDown cancels the timer started above and
        // replaces it, so one timer runs, counting from the full reward time.
        viewModel.start(requestCode, rewardTime)
        // Registering the manager lets ON_PAUSE cancel the timer and ON_RESUME restart it from
        // remainingTime.
        lifecycle.addObserver(viewModel)
    }

    /**
     * Writes a false reward result only while the countdown has not finished. After finished turns
     * true, this leaves the result alone.
     */
    fun setResultForCaller() {
        if (viewModel.finished.value != true) {
            val intent = Intent().apply {
                putExtra("request", viewModel.requestCode)
                putExtra("galvedex_reward_result", false)
            }
            setResult(RESULT_OK, intent)
        }
    }

    /**
     * Returns early while the dialog is showing, and the dialog is created once and reused.
     * Showing it sets exitRequested and stops the timer without clearing remainingTime. ON_RESUME
     * therefore stays idle while the dialog is up, and dismissal can resume from the time left.
     */
    fun showExitDialog() {
        if (exitDialog?.dialog?.isShowing == true) {
            return
        }
        if (exitDialog == null) {
            exitDialog =
                GalveDexExitDialog().apply {
                    // Dismissing the dialog, by any route, clears the exit request and resumes the
                    // countdown while time is left.
                    this.dismissListener = ConfigurableDismissListener(this@PartnerWebPageActivity, 0)
                }
        }
        exitDialog?.showSafely(supportFragmentManager, "exit")

        viewModel.exitRequested = true
        val timer = viewModel.countDownTimer
        timer?.cancel()
        viewModel.countDownTimer = null
        viewModel.isRunning = false
    }

    /**
     * Views are detached from the root before the WebView is destroyed. Clearing the dismiss
     * listener stops the dialog from calling back into this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding!!.rootLayout.removeAllViews()
        binding!!.webView.destroy()
        exitDialog?.dismissListener = null
        exitDialog = null
    }

    /**
     * The back key is handled in this order. An open dialog is closed first. On the first press
     * while time remains, the exit dialog is shown once, guarded by backPressed. Next comes
     * WebView history. Only when no history is left is the false result set and default back
     * handling run. Example: with 5000 ms left, the first press shows the dialog, the second
     * closes it, and the third goes back a page or exits.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            if (exitDialog?.dialog?.isShowing == true) {//已显示时按返回关闭弹窗
                exitDialog?.dismissAllowingStateLoss()
                return true
            }
            if (viewModel.remainingTime > 0 && !viewModel.backPressed) {
                viewModel.backPressed = true
                showExitDialog()
                return true
            }
            if (binding!!.webView.canGoBack()) {
                binding!!.webView.goBack()
                return true
            } else {
                setResultForCaller()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // url comes from setupListeners; if it is null, nothing is loaded.
        url?.let {
            binding!!.webView.loadUrl(it)
        }
    }

}
