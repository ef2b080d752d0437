package com.bralerix.zallerio

import action.ActionCallback
import ad.manager.BannerAd
import ad.manager.FullScreenAd
import android.app.Application
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.ads.placement.UnlockNativeAdKey
import app.ads.placement.UnlockRewardedAdKey
import app.callback.SwitchCallback
import app.common.listen.ViewClickHandler
import app.misc.StatusBarHelper
import app.ui.ActionClickListener
import app.ui.ActionDispatcher
import app.ui.ClickDispatcher
import app.ui.base.getIntentSerializable
import app.ui.util.ConsumableEvent
import app.ui.util.EventObserver
import base.BindingActivity
import com.bralerix.zallerio.model.ZalleRioResouce
import com.ikeyboard.theme.silver.pink.minny.R
import com.ikeyboard.theme.silver.pink.minny.databinding.ActivityZalleRioLetterBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unlock.UnlockSheetFragment
import viewholder.list.WallpaperListActions
import zallerio.ui.handlers.ZalleRioFormatter
import zallerio.ui.handlers.ZalleRioLetterHandler
import zallerio.viewmodel.ZalleRioLetterViewModel
import zallerio.viewmodel.downloadZalleRio
import zallerio.viewmodel.status

/**
 * One letter of a cool font, opened from the font's detail ("key_resource", "key_letter",
 * "key_source"). Its action button unlocks, downloads or applies the whole font, by the font's
 * state; the unlock sheet it opens is told the download's progress.
 */
class ZalleRioLetterActivity : BindingActivity<ActivityZalleRioLetterBinding>(), WallpaperListActions {
    companion object {
        const val defaultIndex = 0
    }

    val viewModel by viewModels<ZalleRioLetterViewModel>()
    var progressDialog: ActionCallback? = null
    var trackSource: String = ""

    override val title: String
        get() = getString(R.string.unlock_successfully)

    override val bannerAd: BannerAd
        get() = UnlockNativeAdKey.UNLOCK_NA

    override val fullScreenAd: FullScreenAd
        get() = UnlockRewardedAdKey.UNLOCK_RW

    override fun setupStatusBar() {
        StatusBarHelper.applyStatusBarDefault(this)
    }

    override fun createBinding(): ActivityZalleRioLetterBinding = ActivityZalleRioLetterBinding.inflate(layoutInflater)

    override fun setupListeners() {
        // Without a readable resource there is no font to show: the page closes.
        val resource = intent.getIntentSerializable("key_resource", ZalleRioResouce::class.java) ?: run {
            finish()
            return
        }
        viewModel.resource = resource
        trackSource = intent.getStringExtra("key_source").orEmpty()
        binding.tvLetter.text = intent.getStringExtra("key_letter").orEmpty()
        viewModel.viewModelScope.launch {
            viewModel.statusLiveData.value = withContext(Dispatchers.Default) { resource.status() }
        }
    }

    override fun setupViews() {
        viewModel.status.observe(this, Observer(ZalleRioLetterHandler(this, 0)))
        viewModel.progress.observe(this, Observer(SwitchCallback(this, 26)::invoke))
        viewModel.event.observe(this, EventObserver(ActionDispatcher(this, 24)::invoke))
        binding.ivClose.setOnClickListener(ActionClickListener(this, 26))
        binding.ivShare.setOnClickListener(ClickDispatcher(this, 22))
        binding.actionText.setOnClickListener(ViewClickHandler(this, 23))
        onBackPressedDispatcher.addCallback(onBackPressed = ZalleRioLetterHandler(this, 1))
    }

    /** Applies the font; the apply event then opens the try-out keyboard and closes this page. */
    fun applyFont() {
        val resource = viewModel.resource ?: return
        ZalleRioFormatter.getInstance().applyZalleRio(viewModel.getApplication<Application>(), resource)
        viewModel.eventLiveData.value = ConsumableEvent(Unit)
    }

    override fun onSelect(actionCallback: UnlockSheetFragment) {
        progressDialog = actionCallback
    }

    /** The unlock sheet's apply button, once the reward is earned. */
    override fun onLoadMore() {
        applyFont()
    }

    /** The sheet's reward: the font downloads, its progress shown on the sheet. */
    override fun onDismiss() {
        val resource = viewModel.resource ?: return
        viewModel.viewModelScope.launch { viewModel.downloadZalleRio(resource) }
    }

    override fun onTagChange(tag: String) {
    }
}
