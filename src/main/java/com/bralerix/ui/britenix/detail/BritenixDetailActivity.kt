/*
 * Shows one kaomoji pack, picked by the type extra (default 1) and the "res_key" extra. Type 1
 * uses a three-column grid and any other type a list. onCreate builds the views and routes clicks
 * to the unlock sheet, the download, a retry and an empty-view handler. It observes the view
 * model's loading, item, error, state, progress and closed data, then asks it for the pack.
 * applyBritenix opens the tryout keyboard for the loaded pack and broadcasts for the download
 * screen to close.
 */
package com.bralerix.ui.britenix.detail

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback.SwitchCallback
import app.common.listen.ViewClickHandler
import app.consent2.DispatchLambda
import britenix.BritenixDetailAdapter
import britenix.BritenixDetailViewModel
import britenix.BritenixUnlockHost
import britenix.DetailActionHandler
import britenix.DetailStateHandler
import com.bralerix.inputmethod.keyboard.ui.model.britenix.BritenixModel
import com.bralerix.ui.MultiActionThunk
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import download.DownloadProgressHelper
import java.lang.ref.WeakReference
import ui.binding2.ActivityBritenixDetailBinding
import viewholder.list.ViewHolderCallback

/** Kaomoji (britenix) pack detail: the pack's items, its unlock, download and apply. */
class BritenixDetailActivity : AppCompatActivity() {

    /**
     * Set first thing in onCreate; reading it earlier throws.
     */
    lateinit var binding: ActivityBritenixDetailBinding
    /**
     * Created on first access and kept across configuration changes.
     */
    val viewModel: BritenixDetailViewModel by viewModels()
    var adapter: BritenixDetailAdapter? = null
    /**
     * Defaults to 1 and picks the layout, the tracking tag and the tryout mode.
     */
    var resType = 1
    /**
     * Null when the extra is absent; it is passed as is to fetchDetail.
     */
    var key: String? = null
    private val unlockHost = BritenixUnlockHost(this)
    /** Hands the pack download's progress on (DispatchLambda kind 3). */
    val downloadHelper = DownloadProgressHelper()
    /** Told to retry when the pack's state turns to 2 (SwitchCallback kind 4). */
    val presenterListener = RetryListenerRef()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBritenixDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The type extra falls back to 1 when missing.
        resType = intent.getIntExtra(BritenixModel.EXTRA_BRITENIX_TYPE, 1)
        key = intent.getStringExtra(EXTRA_RES_KEY)

        adapter = BritenixDetailAdapter(resType)
        binding.rvContent.layoutManager =
            if (resType == 1) GridLayoutManager(this, 3) else LinearLayoutManager(this)
        binding.rvContent.adapter = adapter
        binding.loading.retryListener = { MultiActionThunk(this, 2).invoke() }
        binding.emptyView.setOnClickListener(ViewClickHandler(this, 9))
        binding.loadingView.setOnClickListener { unlockHost.showUnlockSheet(resType) }
        binding.contentView.setOnClickListener { viewModel.startDownload() }

        // Each observer is bound to this activity's lifecycle, so it is delivered only while the
        // activity is started.
        viewModel.loading.observe(this, Observer<Boolean>(DetailStateHandler(this, 0)))
        viewModel.item.observe(this, Observer(DetailStateHandler(this, 1)))
        viewModel.error.observe(this, Observer<Boolean>(DetailActionHandler(this, 0)))
        viewModel.state.observe(this) { SwitchCallback(this, 4).invoke(it) }
        viewModel.progress.observe(this) { DispatchLambda(this, 3).invoke(it) }
        // A true value ends the screen.
        viewModel.closed.observe(this) { if (it) finish() }
        // Requests the pack with the type and key read above.
        viewModel.fetchDetail(resType, key)
    }

    /** Source tag for setup tracking: 1 is britenix, 2 talletor, 3 quote, anything else "0". */
    fun getResTypeTag(): String = when (resType) {
        1 -> "britenix"
        2 -> "talletor"
        3 -> "quote"
        else -> "0"
    }

    /** Opens the tryout keyboard with this pack, as the preview sheet's apply does. */
    fun applyBritenix() {
        viewModel.trackDetailPage("apply")
        // Worked example: resType 2 gives mode 17, and an unknown type gives 15.
        val mode = when (resType) {
            1 -> 16
            2 -> 17
            3 -> 18
            else -> 15
        }
        val intent = TryoutKeyboardActivity.createIntent(this, mode, "", null)
        // Null when the pack's item has not loaded yet.
        intent.putExtra("extra_britenix_group_key", viewModel.item.value?.kbGroupKey)
        startActivity(intent)
        // Only receivers in this process that are registered for this action get the broadcast.
        LocalBroadcastManager.getInstance(applicationContext)
            .sendBroadcast(Intent("action_close_download_activity"))
    }

    /** Holds the retry listener weakly, so its screen can go away. */
    class RetryListenerRef {
        /**
         * Null until set, and get() can return null once the callback has been collected.
         */
        @JvmField
        var reference: WeakReference<ViewHolderCallback>? = null
    }

    companion object {
        const val EXTRA_RES_KEY = "res_key"
    }
}
