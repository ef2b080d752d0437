/*
 * Shows the detail page of one theme. A ThemeDetailViewModel built from the launching intent
 * exposes LiveData, which onCreate binds one by one to setters on the binding. Clicks on the bound
 * views come back through onClick, which either delegates to the ViewModel or starts another
 * screen. Download updates arrive as local broadcasts caught by the inner receiver. It keeps only
 * those whose url matches the ViewModel's rawZipUrl and writes the result back into the same
 * LiveData. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.bralerix.ui.theme.detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ContextHolder
import base.BindingActivity
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import databinding.ActivityThemeContentBinding
import editor.ApplyState
import app.anim.CfApplyBaEvent
import org.greenrobot.eventbus.EventBus
import app.util.ReportDispatcher
import app.analytics2.ThemeManager
import app.themedetail.ThemeDetailViewModel
import app.themedetail.ThemeDetailViewModelFactory
import tracking2.createInstallBundle
import app.misc.StatusBarHelper
import app.share.ShareUtils

class ThemeContentActivity :
    BindingActivity<ActivityThemeContentBinding>(),
    View.OnClickListener {
    companion object {
        const val defaultCode = 0
    }

    /**
     * The factory receives this activity's intent, so the ViewModel is created from the intent
     * that launched the screen.
     */
    private val themeViewModel: ThemeDetailViewModel by viewModels { ThemeDetailViewModelFactory(intent) }

    fun getViewModel(): ThemeDetailViewModel = themeViewModel

    /**
     * Null until onCreate; onDestroy only unregisters it if it was created.
     */
    private var downloadReceiver: DownloadPackThemeReceiver? = null

    override fun setupStatusBar() {
        StatusBarHelper.applyStatusBarDefault(this)
    }

    override fun getPageName(): String {
        return "ThemeContentActivity"
    }

    override fun createBinding(): ActivityThemeContentBinding {
        return ActivityThemeContentBinding.inflate(layoutInflater)
    }

    @Suppress("KotlinConstantConditions")
    override fun onClick(view: View?) {
        // A null view, or an id not listed, falls through with no effect.
        when (view?.id) {
            R.id.iv_theme_content_close -> {
                onBackPressed()
            }

            R.id.view_ad_unlock -> getViewModel().onButtonClick()

            R.id.tv_theme_download -> getViewModel().downloadTheme()

            R.id.tv_theme_apply -> {
                val showTryout = getViewModel().showTryout.value == true
                val localTheme = getViewModel().theme
                // A null package name is sent as an empty string extra rather than being left out.
                val cachePackage = getViewModel().packageName ?: ""
                val intent = Intent(this, TryoutKeyboardActivity::class.java)
                intent.putExtra("key_tryout_type", 3)
                intent.putExtra("key_package_name", cachePackage)
                intent.putExtra("key_source", "")
                // The analytics bundle starts from createInstallBundle and gets the theme's name
                // and pkg_name, both empty when no theme is loaded. It is then reported as the
                // apply event of rs_detail_page.
                val bundle = createInstallBundle(this)
                bundle.put("name", localTheme?.name ?: "")
                bundle.put("key", localTheme?.pkg_name ?: "")
                ReportDispatcher.report(
                    ContextHolder.getInstance().context,
                    "rs_detail_page",
                    "apply",
                    bundle
                )
                startActivity(intent)
                // Finishing after starting the tryout screen takes this page off the back stack,
                // so going back from the tryout does not return here.
                finish()
            }

            R.id.iv_theme_share -> ShareUtils.shareText(
                this,
                getString(R.string.theme_share_content)
            )

            // Opening the author is skipped when the author is the designer the page was opened
            // with. For example, initialDesigner key X with author key X sets sameDesignerClicked.
            // Author key Y, a null initialDesigner or a null author key sets designerToOpen
            // instead. A null theme or author does nothing.
            R.id.iv_author_avatar, R.id.tv_author_name -> {
                val viewModel = getViewModel()
                val theme = viewModel.theme
                if (theme != null) {
                    val author = theme.author
                    if (author != null) {
                        val designer = viewModel.initialDesigner
                        if (designer != null) {
                            val key = author.key
                            if (key != null && designer.key == key) {
                                viewModel.sameDesignerClicked.value = true
                                return
                            }
                        }
                        viewModel.designerToOpen.value = author
                    }
                }
            }

            R.id.image_preview -> {
                if (getViewModel().buttonStateObservable.value != ApplyState.FREE) {
                    getViewModel().buttonStateObservable.value
                }
                // A preview tap starts a download in DOWNLOAD and acts like the unlock button in
                // FREE. Every other state is ignored.
                when (getViewModel().buttonStateObservable.value) {
                    ApplyState.DOWNLOAD -> getViewModel().downloadTheme()
                    ApplyState.FREE -> getViewModel().onButtonClick()
                    else -> {
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both download actions share one filter, so a single receiver handles both progress and
        // status changes.
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED")
        intentFilter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED")
        // The receiver is created at most once per activity instance, and the non-null assertion
        // below follows directly from this assignment.
        if (downloadReceiver == null) {
            downloadReceiver = DownloadPackThemeReceiver()
        }
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(downloadReceiver!!, intentFilter)
        getViewModel().loadFailedObservable.observe(this) {
        }
        // Each observer here forwards a ViewModel value to the binding setter of the same kind.
        // All are tied to this activity's lifecycle, so updates stop after destroy.
        getViewModel().previewObservable.observe(this) {
            binding.setPreview(it)
        }
        getViewModel().designerIconObservable.observe(this) {
            binding.setDesignerIcon(it)
        }
        getViewModel().designerNameObservable.observe(this) {
            binding.setDesignerName(it)
        }
        getViewModel().zipSizeObservable.observe(this) {
            binding.setZipSize(it)
        }
        getViewModel().buttonStateObservable.observe(this) {
            binding.setButtonState(it)
        }
        getViewModel().placeholderLiveData.observe(this) {
            binding.setPlaceholder(it)
        }
        getViewModel().progressObservable.observe(this) {
            binding.setProgress(it)
        }
        getViewModel().vipFlagObservable.observe(this) {
            binding.setVipFlag(it)
        }
        getViewModel().readyObservable.observe(this) {
            binding.setReady(it)
        }
        getViewModel().designerLiveDataObservable.observe(this) {
            binding.setDesigner(it)
        }
        getViewModel().loadingObservable.observe(this) {
            binding.setLoading(it)
        }
        getViewModel().messageLiveData.observe(this) {
        }
        getViewModel().actionTriggerObservable.observe(this) {
            binding.setActionTrigger(it)
        }

        // Clicks on the bound views are routed to onClick above.
        binding.setClickListener(this)
        // The starting values 0 and 0% are set directly. A value already held by
        // progressObservable still reaches setProgress once the observers become active, since
        // LiveData only delivers to started owners.
        binding.setProgress(0)
        binding.setProgressText("0%")
        val from = getViewModel().source
        from?.compareTo("push")
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops broadcasts from reaching a destroyed
        // activity.
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(applicationContext)
                .unregisterReceiver(downloadReceiver!!)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        CfApplyBaEvent.cfApplyBa.resume(this, null)
    }

    /**
     * An inner class, so it can read isFinishing and the ViewModel of the enclosing activity.
     */
    inner class DownloadPackThemeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Broadcasts that arrive while the activity is finishing are dropped before the
            // ViewModel is touched.
            val finishing = this@ThemeContentActivity.isFinishing
            if (finishing) {
                return
            }
            val viewModel = getViewModel()
            if (intent == null) {
                return
            }
            val action = intent.action
            val url = intent.getStringExtra("url")
            // TextUtils.equals treats two nulls as equal, so a broadcast with no url still passes
            // when rawZipUrl is null. Any other mismatch means the download belongs to another
            // theme and is ignored.
            if (!TextUtils.equals(url, viewModel.rawZipUrl)) {
                return
            }
            if ("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED" == action) {
                // A missing progress extra is written to the LiveData as -1.
                val progress = intent.getIntExtra("progress", -1)
                viewModel.progressObservable.value = progress
            } else if ("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED" == action) {
                // A missing status defaults to -1, which matches neither branch below and only
                // refreshes the button state.
                val status = intent.getIntExtra("status", -1)
                val showTip = intent.getBooleanExtra("show_tip", false)
                // Status 1 notifies the theme loader's listeners, if a loader exists, and posts
                // event 46 on the default EventBus. Status 3 sets the VIP flag only when show_tip
                // is true.
                if (status == 1) {
                    val themeLoader = ThemeManager.getInstance().themeLoader
                    themeLoader?.notifyListeners(null)
                    com.mbridge.msdk.video.bt.a.d.postEvent(
                        46,
                        null,
                        EventBus.getDefault()
                    )
                } else if (status == 3 && showTip) {
                    viewModel.vipFlagObservable.value = true
                }
                // Runs for every status broadcast that passed the url check, whatever its status.
                viewModel.updateButtonState()
            }
        }
    }
}
