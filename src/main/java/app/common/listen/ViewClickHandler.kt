/*
 * Routes clicks from many unrelated screens through one listener class: the index given at
 * construction selects a branch, and that branch casts target to the type it expects and runs that
 * screen's click behavior. Index and target must therefore be paired correctly when the listener
 * is created, or the cast fails at click time. Any index outside 0 to 28 falls through to the
 * subscription screen branch. The listener keeps no state beyond these two values. Several
 * branches perform their action first and then report an analytics event built from the screen's
 * track data.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.common.listen

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.applovin.impl.mediation.debugger.ui.testmode.a_2
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.material.datepicker.MaterialDatePicker
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.ai.AiChooseStyleActivity
import com.quaberia.diy.theme.ai.data.DiyBgAiItem
import com.quaberia.diy.theme.create.CreateThemeActivity
import com.kk.subscribe.ui.SubscribeActivity
import com.kk.subscribe.ui.model.ProductConfig
import com.bralerix.selledor.AutoWallpaperDetailActivity
import com.bralerix.zallerio.ZalleRioLetterActivity
import com.bralerix.manager.PermissionChecker
import com.bralerix.plugin.manager.App
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.LanguageChooserActivity
import com.bralerix.ui.detail.StickerDetailActivity
import com.bralerix.ui.britenix.detail.BritenixDetailActivity
import com.bralerix.ui.main.MainActivity
import com.bralerix.ui.similar.SimilarAppsActivity
import com.bralerix.ui.themes.download.recommend.theme.RecommendThemeActivity
import com.bralerix.ui.tryout.TryToolBarLayout
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import com.bralerix.utils.app.InputMethodUtils
import com.vungle.ads.i0_2

import app.util.AppUtils
import app.util3.launchSafely
import app.diy.DiyAiHelper
import app.theme.action.DiyTrackReporter
import app.selledor.viewholder.SelleDorHolder
import app.sticker3.BundleHelper
import app.dialog3.GeneralDialog
import app.ads4.WallpaperDetailPreviewFragment
import app.misc.UrlOpener
import app.ui.util.ConsumableEvent
import ui.wallpaperlist.WallpaperHomeFragment
import sticker.preview.StickerPreviewFragment
import theme.ai.dialog.AiUnlockAgainDialogFragment
import theme.ai.dialog.AiUnlockDialogFragment
import setup.SetupStep1Fragment
import setup.SetupStep2Fragment
import setup.SetupBottomSheetDialog
import setup.SetupAnalytics
import state.CoolFontLetterState as ZalleRioLetterState
import tracking2.ListEntryType
import tracking2.createInstallBundle
import tracking2.getTrackSpecFromIntent
import tracking2.logEvent
import tracking2.reportEvent
import tracking2.toBundle
import unlock.UnlockSheetFragment
import zallerio.viewmodel.downloadZalleRio
import app.ui.outerControlView

class ViewClickHandler(
    val target: Any,
    val index: Int,
) : View.OnClickListener {

    /**
     * The view argument is nullable, but branches 5 and 18 dereference it with !!, so listeners
     * built with those indices need a non-null view.
     */
    override fun onClick(view: View?) {
        when (index) {
            0 -> SimilarAppsActivity.handleClick(target as SimilarAppsActivity)
            1 -> a_2.a(target as a_2, view)
            2 -> MaxNativeAdView.b(target as MaxNativeAd, view)
            3 -> {
                // The row's adapter position picks the action: row 0 opens the playback speed list
                // and row 1 opens the audio track list. Any other position, including -1 when the
                // holder has no position, dismisses the settings popup.
                val pos = (target as StyledPlayerControlView.SettingViewHolder).adapterPosition
                // The holder's enclosing control view supplies the adapters, the popup window and
                // the settings button used as the popup's anchor.
                val playerView = outerControlView(target)

                val anchor = playerView.settingsButton
                if (pos == 0) {
                    // The anchor is forced non-null, so rows 0 and 1 need the settings button to
                    // exist.
                    playerView.displaySettingsWindow(playerView.playbackSpeedAdapter, anchor!!)
                } else if (pos == 1) {
                    playerView.displaySettingsWindow(playerView.audioTrackSelectionAdapter, anchor!!)
                } else {
                    playerView.settingsWindow.dismiss()
                }
            }
            // Enables the confirm button only when the current selection is complete, then
            // switches between calendar and text input modes.
            4 -> (target as MaterialDatePicker<*>).let {
                it.confirmButton.setEnabled(it.getDateSelector().isSelectionComplete())
                it.headerToggleButton.toggle()
                // Toggles inputMode between 0 and 1. Any value other than 1 becomes 1.
                it.inputMode = if (it.inputMode != 1) 1 else 0
                // The input mode changes before the description refresh and the picker restart, so
                // both use the new mode. For example, mode 0 becomes 1, and the picker restarts in
                // mode 1.
                it.updateToggleContentDescription(it.headerToggleButton)
                it.startPickerFragment()
            }
            5 -> (target as LanguageChooserActivity).let {
                // Hides the clicked search icon and the title, shows the search layout and opens
                // the soft keyboard on the search field, in that order.
                view!!.visibility = View.GONE
                it.titleView.visibility = View.GONE
                it.searchActionIcon.setImageResource(R.drawable.ic_language_search_close)
                it.searchLayout.visibility = View.VISIBLE
                InputMethodUtils.showKeyboard(it.searchEditText, it)
            }
            // A click on the row is forwarded to the row's toggle view, so both behave the same.
            6 -> ((target as LanguageChooserActivity.LanguageHolder).toggleView).performClick()
            7 -> i0_2.f(target as i0_2, view)
            8 -> (target as RecommendThemeActivity).finish()
            9 -> (target as BritenixDetailActivity).let {
                it.viewModel.trackDetailPage("apply_click")
                it.applyBritenix()
            }
            10 -> (target as AutoWallpaperDetailActivity).showSettingDialog()
            11 -> (target as AiChooseStyleActivity).finish()
            // The target is cast without a check to a callback that takes a Boolean, and it is
            // always called with false.
            12 -> (target as (Boolean) -> Unit).invoke(false)
            13 -> (target as TryToolBarLayout).let {
                // Does nothing when no navigation listener is set.
                it.navigationListener?.invoke()
            }
            14 -> (target as TryoutKeyboardActivity).let {
                // Starts the keyboard setup screen when setup is still needed. Otherwise it checks
                // that the keyboard is installed.
                if (PermissionChecker.needsSetup(it)) {
                    val source = it.source
                    val tName = it.themeNameForTrack ?: ""
                    val tCodeName = it.keyboardTrackKey
                    // Maps the tryout type to the keyboard type label used in the setup bundle.
                    // Type 10 gives "supertheme" only when isSuper is true and "cool_font"
                    // otherwise, the same as type 9. Any unlisted type, such as 1, gives
                    // "keyboard".
                    val keyboardType = when (it.tryoutType) {
                        5 -> "diy"
                        9 -> "cool_font"
                        10 -> if (it.isSuper) "supertheme" else "cool_font"
                        11 -> "sticker"
                        16 -> "britenix"
                        17 -> "talletor"
                        18 -> "quote"
                        13 -> "textface"
                        else -> "keyboard"
                    }

                    val setupBundle = SetupAnalytics.buildSetupBundle(
                        source,
                        tName,
                        tCodeName,
                        keyboardType,
                        "rs_preview_page"
                    )
                    val intent = Intent(it, SetupKeyboardActivity::class.java)
                    intent.putExtra("extra_bundle", setupBundle)
                    // Launched through the activity's result launcher, so the setup result is
                    // delivered back to this activity.
                    it.resultLauncher.launchSafely(intent)
                } else {
                    it.checkKeyboardInstalled()
                }

                // Runs after both the setup branch and the install-check branch, so every click
                // reports activate_click. Types 1, 3, 9 and 20 report through the view model's
                // page event. All other types log a theme_apply_page event instead.
                if (it.tryoutType == 1 || it.tryoutType == 3
                    || it.tryoutType == 9 || it.tryoutType == 20
                ) {
                    it.viewModel.trackPageEvent(it.intent, "activate_click")
                } else {
                    val bundle =
                        createInstallBundle(App.context!!).apply {
                            put(
                                "name",
                                it.themeNameForTrack
                            )
                            put("key", it.keyboardTrackKey)
                            // The "n" field is the current keyboard status from the setup
                            // analytics, sent as a string.
                            put("n", SetupAnalytics.getKeyboardStatus(it).toString())
                            put("source", it.source)
                        }
                    logEvent("theme_apply_page", "activate_click", bundle)
                }
            }
            15 -> (target as AiUnlockAgainDialogFragment).let {
                // Cleared before dismissing, so the fragment's dismiss handling sees it as false.
                it.shouldNotifyDismiss = false
                // Shows the AI progress indicator through shared LiveData, which other screens can
                // observe. This click runs on the main thread, so setting value directly is
                // allowed.
                app.diy.DiyAiHelper.progressVisibleLiveData.value = true
                it.dismissAllowingStateLoss()

                // The selected style is read after the dialog is dismissed and may be null. The
                // report is sent either way.
                DiyTrackReporter.reportAiUnlockNextClick(it.viewModel.selectedStyleLiveData.value)
            }
            16 -> (target as AiUnlockDialogFragment).let {
                // A request is posted only when a style is selected. The regenerate click is
                // tracked either way.
                it.viewModel.selectedStyleLiveData.value?.let { prompt ->
                    DiyAiHelper.postAiRequest(prompt)
                }

                DiyTrackReporter.reportAiUnlockRegenerateClick(it.viewModel.selectedStyleLiveData.value)
            }
            17 -> (target as SelleDorHolder).let {
                // Asks the callback to unfold only while the selected list is hidden. A click
                // while the list is visible does nothing.
                if (it.binding.rvSelected.visibility != View.VISIBLE) {
                    it.callback?.onFoldChanged(true)
                }
            }
            // Delegates to the activity's own click handling.
            18 -> (target as StickerDetailActivity).onClick(view!!)
            19 -> (target as UnlockSheetFragment).also {
                // Loads more and changes the tag before dismissing. When the listener is null,
                // both calls are skipped and the sheet is still dismissed.
                it.listener?.onLoadMore()
                it.listener?.onTagChange("apply_click")
                it.dismissAllowingStateLoss()
            }
            20 -> (target as StickerPreviewFragment).dismissAllowingStateLoss()
            21 -> (target as WallpaperHomeFragment).also {
                // Opens the entry page through the shared view model, tagged as entered from the
                // icon with oid "0".
                val partnerEntryViewModel = it.sharedViewModel
                partnerEntryViewModel.openEntryPage(
                    it.requireActivity(),
                    "wallpaper_page",
                    TrackSpec().apply {
                        putExtra("enter_type", "icon")
                        putExtra("oid", "0")
                    }
                )
            }
            22 -> (target as CreateThemeActivity).onCancel()
            23 -> (target as ZalleRioLetterActivity).also {
                // A null status falls back to APPLY, which then takes whichever branch matches its
                // ordinal. Ordinal 0 opens the unlock sheet in mode 0. Ordinal 2 opens it in mode
                // 1 and starts a download. Ordinal 3 does nothing. Ordinal 1 and any ordinal above
                // 3 apply the font.
                val currentStatus = it.viewModel.status.value ?: ZalleRioLetterState.APPLY
                // Branches follow the declaration order of the letter states.
                when (currentStatus.ordinal) {
                    0 -> {
                        val spec = AppUtils.buildZalleRioTrackSpec(
                            it.trackSource,
                            it.viewModel.resource
                        )

                        // Mode and spec are set on UnlockSheetFragment itself before the sheet is
                        // created. The spec is built again for the event below.
                        UnlockSheetFragment.setUnlockMode(0)
                        UnlockSheetFragment.setTrackSpec(spec)
                        // newInstance runs after both setters, so the new sheet is created with
                        // the mode and spec just set.
                        val sheet = UnlockSheetFragment.newInstance(it)
                        sheet.showAllowingStateLoss(it.supportFragmentManager, "UnlockSheetFragment")
                        // Reports unlock_click after the sheet is shown.
                        reportEvent(1, "letter_detail_page", "unlock_click",
                            AppUtils.buildZalleRioTrackSpec(
                                it.trackSource,
                                it.viewModel.resource
                            ).toBundle()
                        )
                    }
                    2 -> {
                        val spec = AppUtils.buildZalleRioTrackSpec(
                            it.trackSource,
                            it.viewModel.resource
                        )

                        UnlockSheetFragment.setUnlockMode(1)
                        UnlockSheetFragment.setTrackSpec(spec)
                        val sheet = UnlockSheetFragment.newInstance(it)
                        // Unlike ordinal 0, this branch also starts the resource download
                        // alongside the sheet.
                        sheet.showAllowingStateLoss(it.supportFragmentManager, "UnlockSheetFragment")

                        val viewModel = it.viewModel
                        val resource = viewModel.resource
                        // The download is skipped when the view model has no resource, but the
                        // sheet and the event still happen.
                        if (resource != null) {
                            // Runs in viewModelScope, so the download is tied to the view model
                            // rather than the click and is cancelled when the view model is
                            // cleared.
                            viewModel.viewModelScope.launch {
                                viewModel.downloadZalleRio(resource)
                            }
                        }
                        reportEvent(1, "letter_detail_page", "unlock",
                            AppUtils.buildZalleRioTrackSpec(
                                it.trackSource,
                                it.viewModel.resource
                            ).toBundle()
                        )
                    }
                    3 -> {
                        // Do nothing
                    }
                    else -> {
                        it.applyFont()
                    }
                }
            }
            24 -> (target as GeneralDialog).let {
                // The callback is read from GeneralDialog itself, not from this instance. The
                // dialog closes only when the callback exists and returns true. A null callback,
                // or a result of false, keeps it open.
                val negativeCallback = GeneralDialog.negativeCallback
                if (negativeCallback != null && negativeCallback.invoke() == true) {
                    it.dismiss()
                }
            }
            25 -> (target as WallpaperDetailPreviewFragment).let {
                it.activity?.run {
                    // Maps the wallpaper type to the main screen's tag. For example, type 3 gives
                    // tag 9, while a null or unlisted type gives 6.
                    val tag = when (it.previewViewModel.wallpaper?.type) {
                        1 -> 7
                        2 -> 8
                        3 -> 9
                        4 -> 10
                        else -> 6
                    }
                    // Builds a main screen intent for page 1 with the chosen tag and marks the
                    // entry as a tag jump.
                    val intent = MainActivity.IntentBuilder.createIntent(
                        this,
                        1,
                        tag
                    )
                    intent.putExtra(
                        "extra_home_list_entry_type",
                        ListEntryType.JUMP_TAG
                    )
                    // Starts the main screen, closes this preview with a true result, and then
                    // tracks the find_more click. If the fragment has no activity, none of this
                    // runs.
                    AppUtils.startActivitySafely(this, intent)
                    it.finishWithResult(true)
                    it.previewViewModel.apply {
                        // Inside this block, `it` is the fragment's arguments bundle, which is
                        // passed to createTrackSpec. Nothing is tracked when there are no
                        // arguments.
                        it.arguments?.also {
                            BundleHelper.trackEvent(
                                "getContext(...)",
                                createTrackSpec(it),
                                "find_more",
                                "click"
                            )
                        }
                    }
                }
            }
            26 -> (target as SetupStep1Fragment).let {
                // Only at step 2 does a click set the step-2 result code and dismiss. At other
                // steps the click is ignored.
                if (it.step == 2) {
                    it.resultCode = "result_step2"
                    it.dismiss()
                }
            }
            27 -> (target as SetupStep2Fragment).dismiss()
            28 -> (target as SetupBottomSheetDialog).dismiss()
            else -> (target as SubscribeActivity).let {
                // Reached for every index outside 0 to 28, including negative ones. The clicked
                // view's id picks the action, and any other id does nothing.
                val id = view?.id
                if (id == R.id.closeIV) {
                    it.finish()
                } else if (id == R.id.continueLayout) {
                    // Takes the first selected ProductConfig in the adapter. With no adapter, or
                    // with no selected product, the click does nothing and no event is reported.
                    val product = it.itemAdapter
                        ?.items
                        ?.filterIsInstance<ProductConfig>()
                        ?.firstOrNull { config ->
                            config.select
                        }
                    if (product != null) {
                        val viewModel = it.viewModel
                        val manager = it.applicationContext
                            .getSystemService("connectivity") as ConnectivityManager
                        var info: NetworkInfo? = null
                        try {
                            info = manager.activeNetworkInfo
                        } catch (e: Exception) {
                            // no network info available, treated as offline
                        }
                        // Purchases only when a connected network is reported. The product and sku
                        // are stored on the view model before the purchase call. When offline, a
                        // one-shot network error message is posted instead.
                        if (info != null && info.isConnected) {
                            viewModel.productConfig = product
                            viewModel.sku = product.sku
                            viewModel.repository.purchase(product.sku)
                        } else {
                            viewModel.skuBuyStateLiveData.value = ConsumableEvent(R.string.network_error)
                        }
                        // The spec stays null when the activity has no intent. The extra fields
                        // are then skipped, and toBundle is called on null.
                        var spec = it.intent?.let { intent ->
                            getTrackSpecFromIntent(intent)
                        }
                        spec = spec?.apply {
                            // A missing sku or price is sent as an empty string.
                            putExtra("sku", product.sku ?: "")
                            putExtra("price", product.price ?: "")
                        }
                        spec?.costCnt = -1
                        spec?.unlockType = "0"
                        // Reported whether the purchase started or the network error was posted.
                        reportEvent(
                            1,
                            "subscription_page",
                            "subscription_click",
                            spec.toBundle()
                        )
                    }
                } else if (id == R.id.tvPolicy) {
                    // Opens the privacy policy page in English.
                    UrlOpener.open(
                        it,
                        "https://policy-host.example/privacy-policy-en.html"
                    )
                }
            }
        }
    }
}
