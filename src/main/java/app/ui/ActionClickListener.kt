@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import app.ads.placement.LetterExitTransitionKey
import theme.ai.dialog.AiUnlockAgainDialogFragment
import theme.ai.dialog.AiUnlockDialogFragment
import theme.ai.dialog.AiUnlockAgainTimeoutCoroutine
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.galvedex.GalveDexRewardManager
import app.selledor.time.SelleDorUnlockDialog
import app.keyboard.ui.KeyboardUtils
import app.board.BoardType
import clipboard.ClipboardPanel
import app.ui.click.ExtraClipboardPanel
import com.android.inputmethod.latin.setup.SetupWizardDialogActivity
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.material.search.SearchView
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity
import com.quaberia.diy.theme.create.CreateThemeActivity
import com.kk.subscribe.ui.SubscribeActivity
import com.bralerix.selledor.AutoWallpaperDetailActivity
import com.bralerix.zallerio.ZalleRioDetailActivity
import com.bralerix.zallerio.ZalleRioLetterActivity
import com.bralerix.zallerio.model.lock
import com.bralerix.manager.ClipHistoryManager
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.tortaren.DiyThemeSaveActivity
import com.bralerix.ui.britenix.detail.BritenixDetailActivity
import com.bralerix.ui.settings.AboutActivity
import com.bralerix.ui.settings.AppSettingsActivity
import zallerio.ZalleRioModule
import ui.binding2.AiUnlockAgainDialogBinding
import ui.binding2.SelleDorUnlockBinding
import ui.binding2.KeyboardHomeBinding
import ui.binding2.StoreTabBinding
import app.dialog3.GeneralDialog
import app.diy.unlock.DiyUnlockDialog
import app.theme.action.DiyTrackReporter
import app.event.EventMessage
import app.board.module.KeyboardContainerModule
import kotlinx.coroutines.launch
import app.ui.util.ConsumableEvent
import org.greenrobot.eventbus.EventBus
import wallpaper.detail.PreviewViewHolder
import app.diy.ai.DiyAiUnlockRw
import app.share.ShareUtils
import app.store.tabs.StoreTabFragment
import subscribe.Subscribe2
import app.analytics2.BelteTra
import app.theme.list.ActivateSuccessDialogFragment
import app.theme.list.KeyboardHomeFragment
import app.ralvetra.DetailSupplier
import tracking2.applyUnlockInfo
import tracking2.zalleRioLockLabel
import tracking2.reportEvent
import tracking2.setPageNameFromIntent
import tracking2.toBundle
import app.detail.UnlockConfirmDialogFragment
import app.util.AppUtils
import app.selledor.viewholder.GroupItemHolder
import app.wallpaper2.ActionRunnable
import app.ads4.WallpaperDetailPreviewFragment
import app.util.PrivateCalls

/**
 * Click listener shared by several screens: [kind] selects the action and
 * [target] is the object the action works on.
 */
class ActionClickListener(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                (target as GalveDexExitDialog).dismissAllowingStateLoss()
            }
            1 -> {
                val context = target as Context
                val intent = Intent(context, SetupWizardDialogActivity::class.java)
                intent.putExtra("extra_warning_bar", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            2 -> {
                val fragment = target as HomeListFragment
                val activity = fragment.requireActivity()
                AppUtils.startActivitySafely(activity, Intent(activity, AppSettingsActivity::class.java))
            }
            3 -> {
                (target as AboutActivity).finish()
            }
            4 -> {
                com.applovin.impl.a.a.a_2.g(target as com.applovin.impl.a.a.a_2, view)
            }
            5 -> {
                com.applovin.impl.adview.activity.b.a_2.k(target as com.applovin.impl.adview.activity.b.a_2, view)
            }
            6 -> {
                com.applovin.impl.mediation.debugger.ui.testmode.a_2.b(
                    target as com.applovin.impl.mediation.debugger.ui.testmode.a_2,
                    view
                )
            }
            7 -> { // switch the player's track selection back to automatic
                val playerView = outerControlView(target as StyledPlayerControlView.AudioTrackSelectionAdapter)
                val player = playerView.player
                if (player != null && player.isCommandAvailable(29)) {
                    val parameters = player.getTrackSelectionParameters()
                    player.setTrackSelectionParameters(
                        parameters.buildUpon().clearOverridesOfType(1).setTrackTypeDisabled(1, false).build()
                    )
                    val autoText = playerView.resources.getString(R.string.exo_track_selection_auto)
                    val subTexts = playerView.settingsAdapter.subTexts
                    subTexts[1] = autoText
                    playerView.settingsWindow.dismiss()
                }
            }
            8 -> {
                val searchView = target as SearchView
                searchView.hide()
            }
            9 -> {
                (target as BritenixDetailActivity).finish()
            }
            10 -> {
                val activity = target as AutoWallpaperDetailActivity
                val value = activity.viewModel.childItemExposed.value
                val size = value?.size ?: 0
                if (size != 0) {
                    reportEvent(1, "selledor", "detail_startclick", activity.viewModel.createTrackSpec().toBundle())
                    val selleDorUnlockDialog = SelleDorUnlockDialog()
                    selleDorUnlockDialog.showSafely(activity.supportFragmentManager, "AutoWallpaperSelectDialog")
                }
            }
            11 -> {
                val selleDorUnlockDialog = target as SelleDorUnlockDialog
                val value = selleDorUnlockDialog.viewModel.childItemExposed.value
                if (value != null) {
                    val size = value.size
                    if (size != 0) {
                        reportEvent(1, "selledor", "select_startclick", selleDorUnlockDialog.viewModel.createTrackSpec().toBundle())
                        val intValue = selleDorUnlockDialog.viewModel.selectCountExposed.value
                        val minSize = intValue ?: 0
                        val intValue2 = selleDorUnlockDialog.viewModel.totalCountExposed.value
                        val limit = intValue2 ?: 0
                        if (minSize <= 1) {
                            app.util.ViewHelpers.show((selleDorUnlockDialog.binding!! as SelleDorUnlockBinding).llSelectTip)
                        } else if (limit >= size) {
                            selleDorUnlockDialog.viewModel.trackApplyButtonClick()
                            selleDorUnlockDialog.viewModel.startEvent.value = ConsumableEvent(java.lang.Boolean.valueOf(true))
                            selleDorUnlockDialog.dismissAllowingStateLoss()
                        } else {
                            val builder = GeneralDialog.Companion
                            val string = selleDorUnlockDialog.getString(R.string.wallpaper_auto_tip_pop_title)
                            GeneralDialog.args.putCharSequence("title_text", string)
                            val string2 = selleDorUnlockDialog.getString(R.string.wallpaper_auto_tip_pop_content)
                            builder.setContent(string2)
                            val string3 = selleDorUnlockDialog.getString(R.string.wallpaper_auto_tip_pop_negative)
                            builder.setNegative(string3)
                            GeneralDialog.negativeCallback = ActionRunnable(selleDorUnlockDialog, 1)
                            val string4 = selleDorUnlockDialog.getString(R.string.wallpaper_auto_tip_pop_positive)
                            builder.setPositive(string4)
                            builder.setPositiveColor(R.color.font_create_positive_text_color)
                            GeneralDialog.positiveCallback = DetailSupplier(3)
                            val generalDialog = GeneralDialog.create()
                            generalDialog.showSafely(selleDorUnlockDialog.childFragmentManager, "tips")
                        }
                    } else {
                        app.util.ViewHelpers.show((selleDorUnlockDialog.binding!! as SelleDorUnlockBinding).llSelectTip)
                    }
                }
            }
            12 -> {
                (target as ActivateSuccessDialogFragment).dismissAllowingStateLoss()
            }
            13 -> {
                val fragment = target as KeyboardHomeFragment
                val activity = fragment.requireActivity()
                val spec = TrackSpec()
                var str = ""
                val homeBinding = fragment.binding as KeyboardHomeBinding?
                val tabCount = homeBinding?.tabLayout?.tabCount ?: 0
                if (tabCount > 0) {
                    val currentBinding = fragment.binding as KeyboardHomeBinding?
                    val currentItem = currentBinding?.viewPager2?.currentItem ?: 0
                    val homePagerAdapter = fragment.homePagerAdapter
                    str = "keyboard_page_" + homePagerAdapter.getPageTitle(currentItem)
                }
                spec.pageName = str
                spec.putExtra("source", "icon")
                AppUtils.startActivitySafely(activity, SubscribeActivity.IntentFactory.createIntent(activity, spec))
            }
            14 -> {
                val aiUnlockAgainDialogFragment = target as AiUnlockAgainDialogFragment
                if (Subscribe2.isVip) {
                    aiUnlockAgainDialogFragment.markUnlocked()
                    aiUnlockAgainDialogFragment.viewModel.submitSelectedStyle()
                } else {
                    val unlockRw = DiyAiUnlockRw.unlockRw
                    if (unlockRw.isLoaded()) {
                        val activity2 = aiUnlockAgainDialogFragment.requireActivity()
                        unlockRw.show(activity2)
                        aiUnlockAgainDialogFragment.viewModel.submitSelectedStyle()
                    } else {
                        val loadingLayout = (aiUnlockAgainDialogFragment.binding!! as AiUnlockAgainDialogBinding).rootInclude
                        loadingLayout.tvLoading.setText(aiUnlockAgainDialogFragment.getString(R.string.loading))
                        app.util.ViewHelpers.show((aiUnlockAgainDialogFragment.binding!! as AiUnlockAgainDialogBinding).rootInclude.root)
                        aiUnlockAgainDialogFragment.unlocking = true
                        val activity3 = aiUnlockAgainDialogFragment.requireActivity()
                        unlockRw.load(activity3, null)
                        if (GalveDexRewardManager.isTimeoutEnabled()) {
                            val job = aiUnlockAgainDialogFragment.pendingJob
                            if (job == null || !job.isActive) {
                                aiUnlockAgainDialogFragment.pendingJob = aiUnlockAgainDialogFragment.lifecycleScope.launch {
                                    AiUnlockAgainTimeoutCoroutine(aiUnlockAgainDialogFragment).start()
                                }
                            }
                        }
                    }
                }
                DiyTrackReporter.reportAiUnlockClick(aiUnlockAgainDialogFragment.viewModel.selectedStyleLiveData.value)
            }
            15 -> {
                val aiUnlockDialogFragment = target as AiUnlockDialogFragment
                aiUnlockDialogFragment.dismissAllowingStateLoss()
            }
            16 -> {
                val fragment = target as StoreTabFragment
                if (fragment.currentPage != null) {
                    val editButton = (fragment.binding!! as StoreTabBinding).editContent
                    if (editButton.text.toString() == fragment.getString(R.string.menu_edit)) {
                        fragment.editMode = true
                        fragment.enterEditMode()
                    } else {
                        fragment.editMode = false
                    }
                    fragment.setEditMode(fragment.editMode)
                }
            }
            17 -> {
                val holder = target as GroupItemHolder
                holder.callback?.onFoldChanged(false)
            }
            18 -> {
                val panel = target as ExtraClipboardPanel
                KeyboardUtils.dispatch(BoardType.EXTRA_CLIPBOARD)
                EventBus.getDefault().post(EventMessage(17, panel.content))
                ClipHistoryManager.getInstance().lastCopyTime = 0L
                view!!.context
                val inputModule = KeyboardUtils.getModule<KeyboardContainerModule>(BoardType.BOARD_INPUT)
                if (inputModule != null) {
                    inputModule.functionStrip.refresh()
                }
            }
            19 -> {
                val unlockConfirmDialogFragment = target as UnlockConfirmDialogFragment
                val isUnlockSuccessful = unlockConfirmDialogFragment.viewModel.unlockStateData.value
                if (isUnlockSuccessful == true) {
                    unlockConfirmDialogFragment.viewModel.setAppliedState(true)
                    unlockConfirmDialogFragment.dismiss()
                } else {
                    unlockConfirmDialogFragment.viewModel.unlockRequested.value = true
                }
            }
            20 -> {
                val activity = target as DiyThemeCompleteActivity
                val id = view!!.id
                if (id == R.id.btnAction) {
                    val value = activity.saveViewModel.themeStateSource.value
                    val type = value?.type ?: com.quaberia.diy.theme.complete.model.DiyThemeState.STATE_UNLOCK
                    if (type == 0) {
                        val bundle = Bundle()
                        bundle.putInt("key_type", 0)
                        val unlockDialog = DiyUnlockDialog()
                        unlockDialog.arguments = bundle
                        activity.downloadDialog = unlockDialog
                        unlockDialog.showSafely(activity.supportFragmentManager, "UnlockDialog")
                        val spec = DiyTrackReporter.createSpecWithSelection()
                        reportEvent(17, "diy_theme_page", "unlock_click", spec.toBundle())
                    } else if (type == 1) {
                        activity.handleAdState(false)
                    } else if (type == 2) {
                        val homeViewModel = activity.mainViewModel
                        val customThemeInfo = homeViewModel.selectedThemeInfo.value
                        if (customThemeInfo != null) {
                            BelteTra.INSTANCE.applyTheme(customThemeInfo)
                            homeViewModel.themeState.setValue(true)
                        }
                        DiyTrackReporter.trackApplyTheme(activity.saveViewModel.themeTitle, activity.saveViewModel.themeKey)
                    }
                } else if (id == R.id.ivBack) {
                    activity.sendFinishAndExit()
                }
            }
            21 -> {
                val panel = target as ClipboardPanel
                panel.dismissPopup()
            }
            22 -> {
                val item = (target as PreviewViewHolder).actionListener
                item.invoke()
            }
            23 -> {
                val action = target as (() -> Unit)?
                action?.invoke()
            }
            24 -> {
                (target as CreateThemeActivity).tryExit(true)
            }
            25 -> {
                val activity = target as ZalleRioDetailActivity
                val share = activity.getString(R.string.cool_font_share_content)
                ShareUtils.shareText(activity, share)
                val viewModel = activity.viewModel
                val intent = activity.intent
                intent?.let {
                    val spec = viewModel.buildTrackSpec(it)
                    val lock = viewModel.resource.lock()
                    spec.applyUnlockInfo(lock)
                    setPageNameFromIntent(it, spec)
                    reportEvent(1, "rs_detail_page", "share_click", spec.toBundle())
                }
            }
            26 -> {
                val activity = target as ZalleRioLetterActivity
                val pageName = activity.pageName
                val zalleRio = activity.viewModel.resource
                val spec = TrackSpec()
                spec.pageName = pageName
                spec.type = "cool_font"
                zalleRio?.let {
                    spec.title = it.preview
                    spec.key = it.id
                    val lockList = zalleRioLockLabel(it)
                    spec.unlockList = lockList
                    spec.target = "0"
                    spec.isTp = "0"
                }
                val lock = zalleRio.lock()
                spec.applyUnlockInfo(lock)
                reportEvent(1, "letter_detail_page", "close_click", spec.toBundle())
                LetterExitTransitionKey.LETTER_EXIT.show(activity)
                activity.finish()
            }
            27 -> {
                val fragment = target as WallpaperDetailPreviewFragment
                val wallpaper = fragment.previewViewModel.wallpaper
                if (wallpaper != null) {
                    fragment.showSetAsDialog()
                }
            }
            28 -> {
                target as ZalleRioModule
                KeyboardUtils.dispatch(BoardType.BOARD_ZALLERIO)
            }
            else -> {
                (target as DiyThemeSaveActivity).onUnlockClick()
            }
        }
    }
}

/**
 * The StyledPlayerControlView that holds [inner], one of its inner-class objects (its track selection
 * adapters, its settings view holder).
 */
internal fun outerControlView(inner: Any): StyledPlayerControlView =
    PrivateCalls.outer(inner) as StyledPlayerControlView
