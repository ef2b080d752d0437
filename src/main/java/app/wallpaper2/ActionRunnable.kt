/*
 * Bundles many unrelated no-argument actions into one function object and picks the action by
 * mode. Each mode casts target to the type it expects, so a target of another type throws
 * ClassCastException. Modes 1, 11 and the default return true, mode 8 returns a string, and modes
 * 9 and 12 return a view-model factory. The remaining modes fall through to return Unit. Mode 0
 * sends apply tracking for the wallpaper detail page, then either opens the result screen or marks
 * the pack type applied.
 */
package app.wallpaper2

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.selledor.time.SelleDorUnlockDialog
import app.diy.background.BackgroundFragment
import app.diy.background.FetchBackgroundContinuation
import app.sticker2.SwitchRunnable
import app.theme.list.HotThemeListFragment
import app.ui.base.viewModelFactory
import app.ui.util.ConsumableEvent
import app.ui.util.openAppSettings
import app.soundlist.SoundListFragment
import app.util2.FragmentIdleTask
import app.util5.CommonUtils
import pelvezo.PelveZoDialogFragment
import com.kika.kikaguide.moduleBussiness.Lock
import com.kk.subscribe.ui.SubscribeActivity
import com.bralerix.ui.detail.WallpaperDetailActivity
import com.bralerix.ui.result.WallpaperResultActivity
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import com.bralerix.utils.app.InputMethodUtils
import kotlinx.coroutines.launch
import parallax.theme.DiyPreviewFragment
import tracking2.applyUnlockInfo
import ui.wallpaperlist.WallpaperHomeFragment
import ui.wallpaperlist.WallpaperListFragment

/**
 * 按 mode 分发的无参回调
 */
class ActionRunnable(val target: Any?, private val mode: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (mode) {
            // RalveTraWallpaperDetailFragment
            0 -> {
                val fragment = target as RalveTraWallpaperDetailFragment
                // Once the fragment has no context, this returns before any tracking or
                // navigation.
                if (fragment.context == null) return Unit
                val packViewModel = fragment.detailViewModel
                val intent = fragment.activity?.intent
                // Tracking runs only when both a pack item and the host activity's intent exist.
                // The navigation step below runs either way.
                packViewModel.packItem?.let { packContent ->
                    if (intent != null) {
                        val packSpec = CommonUtils.buildRalveTraSpec(packViewModel.resourceType, packContent)
                        // A pack with no lock value is tracked as Lock.VIDEO.
                        packSpec.applyUnlockInfo(packContent.lock ?: Lock.VIDEO)
                        CommonUtils.trackDetailPageApply(intent, packSpec)
                        // When applyNow is set, the view model's extra track params are added and
                        // the quick-set popup event is sent. Otherwise the detail subpage event is
                        // sent.
                        if (packViewModel.applyNow) {
                            packViewModel.addTrackParams(packSpec)
                            CommonUtils.trackQuicksetPopupApply(intent, packSpec)
                        } else {
                            CommonUtils.trackDetailSubpageApply(intent, packSpec)
                        }
                    }
                }
                // Without a pending apply, the result screen opens; with one, this pack type is
                // marked applied and the pack's apply goes on.
                if (!fragment.ralveTraViewModel.pendingApply) {
                    fragment.context?.let { WallpaperResultActivity.start(it, null) }
                } else {
                    fragment.ralveTraViewModel.markApplied(fragment.packType)
                }
            }

            // SelleDorUnlockDialog
            1 -> {
                val dialog = target as SelleDorUnlockDialog
                dialog.viewModel.trackApplyButtonClick()
                // The start event is posted through the view model before the dialog closes.
                // dismissAllowingStateLoss lets the dismissal go through even after the host's
                // state has been saved.
                dialog.viewModel.startEvent.setValue(ConsumableEvent(true))
                dialog.dismissAllowingStateLoss()
                return true
            }

            // HotThemeListFragment
            2 -> {
                val fragment = target as HotThemeListFragment
                val viewModel = fragment.viewModel
                // The empty flag is reset before loadInitial, so the reload does not start from an
                // empty state.
                viewModel._emptyState.value = false
                viewModel.loadInitial()
            }

            // TryoutKeyboardActivity
            3 -> {
                val activity = target as TryoutKeyboardActivity
                InputMethodUtils.hideKeyboard(activity)
                activity.finish()
            }

            // SoundListFragment
            4 -> {
                val fragment = target as SoundListFragment
                fragment.viewModel.reload()
            }

            // WallpaperDetailActivity
            5 -> {
                val activity = target as WallpaperDetailActivity
                // Posting to the preview view runs the switch later, from the UI thread's message
                // queue, rather than inside this call.
                activity.binding.previewView.post(SwitchRunnable(activity, 5))
            }

            // WallpaperHomeFragment
            6 -> {
                val fragment = target as WallpaperHomeFragment
                val homeViewModel = fragment.homeViewModel
                homeViewModel.fetchWallpaperHomeCategories()
            }

            // WallpaperListFragment
            7 -> {
                val fragment = target as WallpaperListFragment
                val viewModel = fragment.viewModel
                viewModel.emptyState.value = false
                viewModel.loadInitial()
            }

            // PelveZoDialogFragment
            8 -> {
                val notNull = target as PelveZoDialogFragment
                // A missing arguments bundle or a missing enter_type key gives an empty string
                // instead of null.
                return notNull.arguments?.getString("enter_type") ?: ""
            }

            // DiyPreviewFragment
            9 -> {
                return (target as DiyPreviewFragment).viewModelFactory()
            }

            // BackgroundFragment
            10 -> {
                val fragment = target as BackgroundFragment
                val viewModel = fragment.viewModel
                // The flags are set to not empty and loading before the fetch starts in
                // viewModelScope, so the fetch is cancelled along with the view model.
                viewModel.isEmpty.value = false
                viewModel.isLoading.value = true
                viewModel.viewModelScope.launch(block = FetchBackgroundContinuation(viewModel))
            }

            // FragmentActivity
            11 -> {
                (target as FragmentActivity).openAppSettings()
                return true
            }

            // SubscribeActivity
            12 -> {
                return (target as SubscribeActivity).viewModelFactory()
            }

            // 默认是直接单次执行
            else -> {
                // Any mode other than 0 to 12 runs target as a FragmentIdleTask and returns true.
                val action = target as FragmentIdleTask
                action.invoke()
                return true
            }
        }
        // Modes without their own return end here with Unit: 0, 2 to 7 and 10.
        return Unit
    }
}
