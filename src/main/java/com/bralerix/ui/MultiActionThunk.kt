/*
 * Runs one of twelve deferred actions chosen by kind against target, which must be the type that
 * kind's branch casts it to, or the cast throws. Kinds 0, 1, 7, 8 and 9 return the object their
 * expression builds or reads, kind 6 returns true, and every other kind runs side effects and
 * returns Unit. Any kind above 10, or any negative kind, falls to the splash branch.
 */
package com.bralerix.ui

import pelvezo.PelveZoDialogFragment
import app.diy.background.BackgroundFragment
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.quaberia.diy.theme.create.CreateThemeActivity
import com.bralerix.manager.PermissionChecker
import com.bralerix.tortaren.DiyThemeSaveActivity
import com.bralerix.ui.dialog.pelvezo.PelveZoType
import com.bralerix.ui.britenix.detail.BritenixDetailActivity
import com.bralerix.ui.themes.download.recommend.DownloadRecommendFragment
import com.bralerix.ui.themes.group.keyboard.RalveTraKeyboardDetailFragment
import diy.event.DiyPageExitEvent
import app.theme.action.DiyTrackReporter
import app.dispatch2.DispatchRunnable
import exit.ExitHelper
import app.ui.base.viewModelFactory
import theme.list.BritenixPreviewDialogFragment
import setup.SetupAnalytics
import app.ui.actions.SplashFragment
import stickercontent.StickerIntent
import app.theme.list.ThemePagesFragment
import app.theme.CustomThemeViewModelFactory

// Shared no-argument callback for several screens; [kind] selects the action run on [target].
class MultiActionThunk(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // Throws if the activity's binding is still null.
        0 -> GalvedexTimeManager((target as PartnerWebPageActivity).binding!!)
        1 -> StickerIntent((target as Sticker2ContentActivity).intent)
        2 -> {
            val activity = target as BritenixDetailActivity
            activity.viewModel.fetchDetail(activity.resType, activity.key)
            Unit
        }
        3 -> {
            val fragment = target as BritenixPreviewDialogFragment
            // Until keyboard setup is done, setup opens instead of the content action. The source
            // tag comes from resType: 1 is britenix, 2 is talletor, 3 is quote, and anything
            // else is "0".
            if (PermissionChecker.shouldRequestSetup(fragment.context)) {
                val context = fragment.requireContext()
                val type = fragment.resType
                fragment.startActivity(
                    SetupKeyboardActivity.newIntent(
                        context,
                        SetupAnalytics.buildKeyboardBundle(
                            if (type == 1) "britenix" else if (type == 2) "talletor" else if (type == 3) "quote" else "0",
                            "other"
                        )
                    )
                )
            } else {
                // State 1 starts the unlock flow and sets the adapter's theme state to 0, state 3
                // loads more, and any other value, such as 2, sets theme state 1 and starts the
                // download; the adapter calls are skipped when the adapter is null.
                when (fragment.viewModel.computeUnlockState()) {
                    1 -> {
                        fragment.viewModel.trackDetailPage("unlock_click")
                        fragment.adapter?.setThemeState(0)
                        fragment.viewModel.trackUnlockPopup("show")
                    }
                    3 -> fragment.onLoadMore()
                    else -> {
                        fragment.adapter?.setThemeState(1)
                        fragment.viewModel.startDownload()
                    }
                }
            }
            Unit
        }
        4 -> {
            val fragment = target as RalveTraKeyboardDetailFragment
            // Retry path: the error is hidden before loadPackDetail runs, and a null binding
            // throws.
            fragment.binding!!.statusPage.setErrorVisible(false)
            fragment.loadPackDetail()
            Unit
        }
        5 -> {
            val viewModel = (target as ThemePagesFragment).viewModel
            // Same retry order as kind 4: the error flag is cleared through the view model before
            // loadData.
            viewModel.mutableError.value = false
            viewModel.loadData()
            Unit
        }
        6 -> {
            // The exit event is tracked before handleExit, and finish comes last, after handleExit
            // has been given the still-running activity.
            DiyTrackReporter.track(DiyTrackReporter.getInstance(), DiyTrackReporter.EXIT_EVENT, DiyPageExitEvent.PAGE_EXIT)
            val activity: BaseActivity = target as CreateThemeActivity
            ExitHelper.handleExit(activity)
            activity.finish()
            true
        }
        7 -> CustomThemeViewModelFactory((target as DiyThemeSaveActivity).intent)
        // Returns null when the fragment has no arguments or holds no PelveZoType under that key.
        8 -> (target as PelveZoDialogFragment).arguments?.getParcelable<PelveZoType>("app_exchange_type")
        9 -> (target as BackgroundFragment).viewModelFactory()
        10 -> {
            val fragment = target as DownloadRecommendFragment
            fragment.recommendVm.openZalleRio(fragment.requireContext())
            Unit
        }
        else -> {
            val fragment = target as SplashFragment
            // progress is read after updateProgress runs; with stepDelay 10 and progress 40,
            // DispatchRunnable(fragment, 21) is posted after 650 ms, and at progress 100 after 50
            // ms.
            fragment.updateProgress()
            // The remaining delay shrinks as the progress grows.
            fragment.handler.postDelayed(
                DispatchRunnable(fragment, 21),
                (fragment.stepDelay * (105 - fragment.progress)).toLong()
            )
            Unit
        }
    }
}
