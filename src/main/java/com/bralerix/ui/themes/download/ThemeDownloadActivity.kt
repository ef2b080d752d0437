/*
 * Runs the download page for one theme pack: it builds the view binding by hand, starts the
 * download when the view model already holds a key and an id, and shows recommendations, ads and a
 * collapsing header. Download progress and status arrive as local broadcasts; the receiver keeps
 * only those whose "url" extra equals the view model's themeKey, writes them into view model
 * LiveData, and the observers registered in setupViews update the views. The view model is shared
 * state: setupListeners fills it from the launching intent, and both the receiver and setupViews
 * read it. The receiver and the Timer created in showSuccessState are both released in onDestroy.
 */
package com.bralerix.ui.themes.download

import ad.manager.AdCoverManager
import ads.DownloadBannerAd
import ads.DownloadNativeAd
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBindings
import app.puzzle2.NavigationClickListener
import app.sticker3.ActionFunction
import app.sticker3.BundleHelper
import app.ui.callback.ViewActionCallback
import app.ui.base.getIntentSerializable
import app.ui.base.getIntentSource
import base.BindingActivity
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.gyf.immersionbar.ImmersionBar
import com.ikeyboard.theme.silver.pink.minny.R
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.bralerix.manager.ThemeDownloadManager
import com.bralerix.ui.themes.download.recommend.DownloadRecommendFragment
import com.bralerix.ui.weiget.FakeStatusBarView
import app.analytics2.BelteTra
import diy.res.ClickHandler
import editor.UiUpdateAction
import app.util.ItemTouchUIUtilImpl
import app.util.ViewHelpers
import org.greenrobot.eventbus.EventBus
import theme.download.ui.Refreshable
import theme.download.ui.ThemeDownloadTimerTask
import theme.download.ui.ThemeDownloadViewModel
import theme.download.ui.ToolbarColorListener
import theme.vip.VipThemeStore
import ui.binding2.ProgressItemBinding
import ui.binding2.ThemeDownloadBinding
import java.util.Timer

/**
 * Implements Refreshable so outside code can ask the app bar to collapse through refresh.
 */
class ThemeDownloadActivity : BindingActivity<ThemeDownloadBinding>(), Refreshable {

    val viewModel: ThemeDownloadViewModel by viewModels()

    /**
     * Colour of the page top, resolved in setupViews; this class never reads it, so it is public
     * for code that receives this activity.
     */
    @JvmField
    @ColorInt
    var topColor = 0

    @JvmField
    @ColorInt
    var statusBarColor = 0

    /**
     * Tab-container backgrounds for the expanded and collapsed app bar, loaded in setupViews and
     * not read in this class.
     */
    @JvmField
    var expandedBackground: Drawable? = null

    @JvmField
    var collapsedBackground: Drawable? = null

    /**
     * Stays null until showSuccessState first runs; that null check is what stops a second
     * repeating task from being scheduled.
     */
    @JvmField
    var timer: Timer? = null

    /**
     * Never assigned here, so it stays 0 unless other code sets it; refresh compares it with the
     * app bar's current total scroll range.
     */
    @JvmField
    var scrollRange = 0

    override fun setupStatusBar() {
        // Makes the status bar transparent and gives the navigation bar the same colour resource
        // used for topColor.
        ImmersionBar.with(this).statusBarColor(R.color.transparent)
            .navigationBarColor(R.color.bg_download_new_top_color).init()
    }

    override fun createBinding(): ThemeDownloadBinding {
        val view = layoutInflater.inflate(R.layout.activity_theme_download, null, false)

        // Builds the same exception text for every missing view, naming the resource id so a
        // layout mismatch is easy to trace.
        fun missingView(parent: View, id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Every required child must exist, including the ones the binding does not keep
        val adBannerContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.adBannerContainer)
            ?: throw missingView(view, R.id.adBannerContainer)
        val adDownloadContainer = ViewBindings.findChildViewById<CardView>(view, R.id.adDownloadContainer)
            ?: throw missingView(view, R.id.adDownloadContainer)
        val appActionBar = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appActionBar)
            ?: throw missingView(view, R.id.appActionBar)
        // collapsingToolBar, coordinatorLayout and tvTitle are only checked for presence, and
        // their results are dropped.
        ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, R.id.collapsingToolBar)
            ?: throw missingView(view, R.id.collapsingToolBar)
        ViewBindings.findChildViewById<CoordinatorLayout>(view, R.id.coordinatorLayout)
            ?: throw missingView(view, R.id.coordinatorLayout)
        val flContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.flContainer)
            ?: throw missingView(view, R.id.flContainer)
        val flTabContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.flTabContainer)
            ?: throw missingView(view, R.id.flTabContainer)
        val ivDoneLotte = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.ivDoneLotte)
            ?: throw missingView(view, R.id.ivDoneLotte)
        val ivDownloadLotte = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.ivDownloadLotte)
            ?: throw missingView(view, R.id.ivDownloadLotte)
        val ivLight = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivLight)
            ?: throw missingView(view, R.id.ivLight)
        val progressBarDownload = ViewBindings.findChildViewById<View>(view, R.id.progressBarDownload)
            ?: throw missingView(view, R.id.progressBarDownload)
        // progressDownload and progressText are looked up inside the included progressBarDownload
        // view, not in the root, so they must be its descendants.
        val progressDownload =
            ViewBindings.findChildViewById<ProgressBar>(progressBarDownload, R.id.progressDownload)
                ?: throw missingView(progressBarDownload, R.id.progressDownload)
        val progressText =
            ViewBindings.findChildViewById<AppCompatTextView>(progressBarDownload, R.id.progressText)
                ?: throw missingView(progressBarDownload, R.id.progressText)
        // Casting to ConstraintLayout throws ClassCastException if the included layout's root has
        // another type; the root view below is cast the same way.
        val progressItem = ProgressItemBinding(
            progressBarDownload as ConstraintLayout,
            progressDownload,
            progressText
        )
        val statusView = ViewBindings.findChildViewById<FakeStatusBarView>(view, R.id.statusView)
            ?: throw missingView(view, R.id.statusView)
        val toolBar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolBar)
            ?: throw missingView(view, R.id.toolBar)
        val tvApply = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvApply)
            ?: throw missingView(view, R.id.tvApply)
        val tvDownloadPercent = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvDownloadPercent)
            ?: throw missingView(view, R.id.tvDownloadPercent)
        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvTitle)
            ?: throw missingView(view, R.id.tvTitle)
        return ThemeDownloadBinding(
            view as ConstraintLayout,
            adBannerContainer,
            adDownloadContainer,
            appActionBar,
            flContainer,
            flTabContainer,
            ivDoneLotte,
            ivDownloadLotte,
            ivLight,
            progressItem,
            statusView,
            toolBar,
            tvApply,
            tvDownloadPercent
        )
    }

    override fun setupViews() {
        // All three actions are delivered to one receiver, which tells them apart by intent
        // action.
        val downloadFilter = IntentFilter()
        downloadFilter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED")
        downloadFilter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED")
        downloadFilter.addAction("action_close_download_activity")
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(downloadReceiver, downloadFilter)
        // The page shows success (with Apply) once the pack is installed, the downloading state
        // while it downloads, and a snackbar when the download failed.
        viewModel.stateLive.observe(this, Observer { UiUpdateAction(this, 4).invoke(it) })
        // Runs for each progress value the receiver posts. For example, 42 animates the bar to 42
        // and sets the label to "42%", while a broadcast with no progress extra shows -1 and
        // "-1%".
        viewModel.progressLive.observe(this, Observer { progress ->
            (binding!!.progressBarDownload.progressBar).setProgress(progress, true)
            binding!!.progressBarDownload.labelText.text = progress.toString() + "%"
        })
        viewModel.downloadingFlagLive.observe(this, Observer { ViewActionCallback(this, 12).invoke(it) })
        viewModel.appliedFlagLive.observe(this, Observer { ActionFunction(this, 13).invoke(it) })
        // Starts the download only when themeKey is non-blank and themeId is non-blank. Before
        // starting it sets appliedFlag and records themeId as bought in VipThemeStore.
        viewModel.also {
            if (!it.themeKey.isNullOrBlank() && it.themeId.isNotBlank()) {
                it.appliedFlag.value = true
                VipThemeStore.getInstance().addBoughtTheme(it.themeId)
                ThemeDownloadManager.startDownload(it.pageSource, it.themeKey ?: "", it.themeId)
            }
        }
        // Puts the recommendation fragment in flContainer and passes the page name as
        // "key_page_name". commitAllowingStateLoss lets the commit go through even after the
        // activity state has been saved.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.flContainer,
                DownloadRecommendFragment().apply {
                    arguments = Bundle().apply {
                        putString("key_page_name", viewModel.pageName)
                    }
                }
            )
            .commitAllowingStateLoss()
        topColor = ContextCompat.getColor(applicationContext, R.color.bg_download_new_top_color)
        statusBarColor = ContextCompat.getColor(applicationContext, R.color.status_bar)
        expandedBackground = ContextCompat.getDrawable(
            applicationContext,
            R.drawable.bg_download_tab_continer_expanded
        )
        collapsedBackground = ContextCompat.getDrawable(
            applicationContext,
            R.drawable.bg_download_tab_continer_collapsed
        )
        // The listener gets topColor split into red, green and blue, so the alpha of that colour
        // is not passed on.
        binding!!.appActionBar.addOnOffsetChangedListener(
            ToolbarColorListener(
                this,
                Color.red(topColor),
                Color.green(topColor),
                Color.blue(topColor)
            )
        )
        binding!!.toolBar.setNavigationOnClickListener(NavigationClickListener(this, 1))
        binding!!.tvApply.setOnClickListener(ClickHandler(this, 2))
        // Hides the banner container while the ad cover is showing and shows it again when the
        // cover hides. binding?.let skips this when the binding is null.
        AdCoverManager.addCover(this, object : AdCoverManager.CoverAdapter() {
            override fun onShow() {
                binding?.let { ViewHelpers.hide(it.adBannerContainer) }
            }

            override fun onHide() {
                binding?.let { ViewHelpers.show(it.adBannerContainer) }
            }
        })
        DownloadNativeAd.attach(binding!!.adDownloadContainer, this)
        DownloadBannerAd.attach(binding!!.adBannerContainer, this)
    }

    override fun setupListeners() {
        viewModel.also {
            // Reads the selected Theme and the page source from the launching intent; a null
            // intent leaves the view model's earlier values in place.
            intent?.let { intent ->
                it.selectedTheme = intent.getIntentSerializable(
                    "theme_object",
                    Theme::class.java
                )
                it.pageName = intent.getIntentSource()
            }
            val item = it.selectedTheme
            // A missing theme turns pageSource, themeId and themeKey into empty strings. An empty
            // themeKey then blocks the download in setupViews and matches no broadcast, since a
            // null "url" extra never equals "".
            it.pageSource = item?.name ?: ""
            it.themeId = item?.pkg_name ?: ""
            it.themeKey = item?.android_raw_zip_url ?: ""
            // Refreshes the download state before the page-show event is tracked, so the page
            // starts from the current state rather than waiting for a broadcast.
            it.refreshDownloadState()
            BundleHelper.trackEvent(
                "getContext(...)", it.buildTrackSpec(),
                "rs_download_page",
                "show"
            )
        }
        // Posted so it runs after layout, when height is known. For example, a height of 200 px
        // shifts the image up by 70 px.
        binding!!.ivLight.post {
            binding!!.ivLight.translationY = binding!!.ivLight.height * -0.35f
        }
    }

    override fun refresh() {
        // Collapses the app bar, with animation, whenever its total scroll range differs from
        // scrollRange. Because scrollRange stays 0 here, any header that can scroll will collapse.
        if (scrollRange != binding!!.appActionBar.totalScrollRange) {
            binding!!.appActionBar.setExpanded(false, true)
        }
    }

    fun showDownloadingState() {
        ViewHelpers.show(binding!!.ivDownloadLotte)
        ViewHelpers.hide(binding!!.ivDoneLotte)
        ViewHelpers.hide(binding!!.tvApply)
    }

    fun showSuccessState() {
        // Hides the progress bar and the downloading animation, shows the done animation and
        // success text, and shows the Apply button.
        ViewHelpers.hide(binding!!.progressBarDownload.rootLayout)
        ViewHelpers.hide(binding!!.ivDownloadLotte)
        ViewHelpers.show(binding!!.ivDoneLotte)
        binding!!.tvDownloadPercent.text = getString(R.string.theme_download_success)
        ViewHelpers.show(binding!!.tvApply)

        // Runs the task right away and then every 5 seconds until the activity is destroyed
        if (timer == null) {
            // Delay 0 and period 5 * 1000 ms mean the task runs at once and then every 5 s on the
            // Timer's own background thread.
            timer = Timer().also {
                it.schedule(ThemeDownloadTimerTask(this), 0, 5 * 1000)
            }
        }
    }

    private val downloadReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                // Drops broadcasts that arrive while the activity is finishing or destroyed, so
                // views and the view model are not touched at that point.
                if (ItemTouchUIUtilImpl.isFinishingOrDestroyed(this@ThemeDownloadActivity))
                    return
                // The close action finishes the page without checking the url, so it closes this
                // page whatever theme is shown.
                if (intent?.action == "action_close_download_activity") {
                    finish()
                    return
                }
                viewModel.also {
                    val action = intent?.action ?: ""
                    // Only broadcasts for the theme shown on this page are handled
                    if (TextUtils.equals(intent?.getStringExtra("url"), it.themeKey)) {
                        when (action) {
                            "com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED" -> {
                                // A missing "progress" extra becomes -1, and that value goes to
                                // the progress observer unchanged.
                                it.progress.value = intent?.getIntExtra("progress", -1) ?: -1
                            }

                            "com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED" -> {
                                // Status 1 notifies the theme loader's listeners and posts an
                                // event. Status 3 sets downloadingFlag only when "show_tip" is
                                // true. Every status broadcast for this theme then refreshes the
                                // download state.
                                val status = intent?.getIntExtra("status", -1) ?: -1
                                val showTip =
                                    intent?.getBooleanExtra("show_tip", false) ?: false
                                if (status == 1) {
                                    val task = BelteTra.Holder.INSTANCE.themeLoader
                                    task?.notifyListeners(null)
                                    com.mbridge.msdk.video.bt.a.d.postEvent(46, null, EventBus.getDefault())
                                } else if (status == 3 && showTip) {
                                    it.downloadingFlag.value = true
                                }
                                it.refreshDownloadState()
                            }
                        }
                    }
                }
            }
        }

    /**
     * Unregisters the receiver and cancels the timer before calling super, so no more broadcasts
     * or timer runs reach this activity. Resetting timer to null lets a later showSuccessState
     * start a new one.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(applicationContext)
            .unregisterReceiver(downloadReceiver)
        timer?.cancel()
        timer = null
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
