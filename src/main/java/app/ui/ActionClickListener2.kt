/*
 * Routes a View click to one of many unrelated actions, chosen by the integer type fixed at
 * construction, with target cast to whatever class that branch expects. The branches close
 * screens, dismiss dialogs, switch main tabs, change player text-track selection, clear input
 * fields, and start the DIY part-save screen with tracking. The listener keeps no state of its
 * own, and every effect goes through the target, its view models or static helpers. Type and
 * target must match: a mismatched target throws ClassCastException on click, and any type outside
 * 0 to 28 is treated as an ExitDialogFragment whose activity is finished.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ads4.WallpaperDetailPreviewFragment
import app.diy.DiyAiHelper
import app.diy.unlock.DiyUnlockDialog
import app.dialog3.GeneralDialog
import app.dialog4.ExitDialogFragment
import app.media.ObjectCache
import app.store.category.ThemeListFragment
import app.theme.action.DiyTrackReporter
import app.theme.list.HomeFragment
import app.theme.list.KeyboardHomeFragment
import app.ui.util.ConsumableEvent
import ui.binding2.KeyboardHomeBinding
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.ai.data.DiyBgAiItem
import com.quaberia.diy.theme.complete.DiyPartSaveActivity
import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.quaberia.diy.theme.create.CreateThemeActivity
import com.bralerix.selledor.AutoWallpaperDetailActivity
import com.bralerix.data.model.ApplySucceedItem
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.LanguageChooserActivity
import com.bralerix.ui.WebViewActivity
import com.bralerix.ui.britenix.detail.BritenixDetailActivity
import com.bralerix.ui.main.MainActivity
import com.bralerix.ui.themes.download.recommend.talletor.RecommendTalleTorActivity
import com.bralerix.utils.app.InputMethodUtils
import rc.CreateThemeCallback
import peltelix.UnlockLambda
import mine.MineEntryFragment
import app.util.AppUtils
import parallax.theme.DiyPreviewFragment
import app.share.ShareUtils
import sticker.preview.StickerPreviewFragment
import theme.ai.dialog.AiUnlockAgainDialogFragment
import theme.ai.dialog.AiUnlockDialogFragment
import theme.list.BritenixPreviewDialogFragment
import tracking2.ListEntryType
import unlock.UnlockSheetFragment

/**
 * Click listener that dispatches the click to [target], depending on [type].
 */
class ActionClickListener2(
    val target: Any,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(type){
            0 -> {
                val f = target as HomeFragment
                // Whatever selectedIndex holds ends up in lastTabIndex, and any exception from
                // these accessors is swallowed so the click has no further effect.
                try {
                    val currentIndex = f.selectedIndex
                    if (currentIndex != f.lastTabIndex) {
                        f.lastTabIndex = currentIndex
                    }
                } catch (e: Exception) {
                    // ignore
                }
            }
            1 -> {
                (target as RecommendTalleTorActivity).finish()
            }
            2 -> {
                com.applovin.impl.mediation.debugger.ui.a.e.b(
                    target as com.applovin.impl.mediation.debugger.ui.a.e, v
                )
            }
            3 -> {
                com.applovin.impl.mediation.debugger.ui.testmode.a_2.d(
                    target as com.applovin.impl.mediation.debugger.ui.testmode.a_2, v
                )
            }
            4 -> {
                (target as StyledPlayerControlView).onFullScreenButtonClicked(v)
            }
            5 -> {
                // Works on the control view that encloses the adapter; with no player, or when
                // command 29 is not available to it, nothing changes and the settings window stays
                // open.
                val outerView = outerControlView(target as StyledPlayerControlView.TextTrackSelectionAdapter)
                if (outerView.player != null) {
                    if (outerView.player!!.isCommandAvailable(29)) {
                        val trackSelectionParameters =
                            outerView.player!!.trackSelectionParameters
                        // Clears overrides of track type 3 and ignores every text selection flag
                        // except forced, since the ignored set is the bitwise complement of
                        // SELECTION_FLAG_FORCED, before writing the parameters back.
                        outerView.player!!.setTrackSelectionParameters(
                            trackSelectionParameters.buildUpon()
                                .clearOverridesOfType(3).setIgnoredTextSelectionFlags(C.SELECTION_FLAG_FORCED.inv()).build()
                        )
                        outerView.settingsWindow.dismiss()
                    }
                }
            }
            6 -> {
                val delegate = target as com.google.android.material.textfield.ClearTextEndIconDelegate
                val editText = delegate.editText
                // With no EditText attached the click does nothing; refreshIconState is called
                // only after the text has been emptied.
                if (editText != null) {
                    editText.text?.clear()
                    delegate.refreshIconState()
                }
            }
            7 -> {
                val target = target as LanguageChooserActivity
                val text = target.searchEditText.text
                // A click on a non-empty search field only empties it, and a click on an empty
                // field hides the keyboard and swaps the search bar back for the title bar and
                // search icon.
                if (text != null && text.length > 0) {
                    target.searchEditText.setText("")
                } else {
                    InputMethodUtils.hideKeyboard(target)
                    target.titleBar.visibility = View.VISIBLE
                    target.searchBar.visibility = View.GONE
                    target.searchIcon.visibility = View.VISIBLE
                }
            }
            8 -> {
                (target as WebViewActivity).finish()
            }
            9 -> {
                com.vungle.ads.i0_2.d(target as com.vungle.ads.i0_2, v)
            }
            10 -> {
                ShareUtils.shareText(target as BritenixDetailActivity,
                    (target as BritenixDetailActivity).getString(R.string.theme_share_content))
            }
            11 -> {
                (target as BritenixPreviewDialogFragment).dismissAllowingStateLoss()
            }
            12 -> {
                (target as AutoWallpaperDetailActivity).showSettingDialog()
            }
            13 -> {
                var index = 0
                // Maps the clicked view to a main tab: wallpaperIV to 1, themeIV to 2, myAppIV to
                // 3, and any other id to tab 0.
                when (v.id) {
                    R.id.myAppIV -> {
                        index = 3
                    }
                    R.id.themeIV -> {
                        index = 2
                    }
                    R.id.wallpaperIV -> {
                        index = 1
                    }
                }
                val target = target as MainActivity
                val intent = target.getIntent()
                // The entry type extra is written on the activity's own intent before selectTab
                // runs; with a null intent the tab is still switched.
                if (intent != null) {
                    intent.putExtra("extra_home_list_entry_type", ListEntryType.SWITCH_BAR)
                }
                target.selectTab(index, false)
            }
            // Here the target is a callback taking a Boolean, and it is called with true.
            14 -> {
                (target as (Boolean) -> Unit).invoke(true)
            }
            15 -> {
                val fragment = target as KeyboardHomeFragment
                val viewModel = fragment.tabViewModel
                val activity = fragment.requireActivity()
                // binding must be set when the click arrives, because the non-null assertion
                // throws otherwise.
                val currentItem = (fragment.binding!! as KeyboardHomeBinding).viewPager2.currentItem
                // The source names the page only when its index is within the adapter's
                // categories: item 2 of five categories gives keyboard_page_ plus page 2's title,
                // and an index out of range gives plain keyboard_page.
                val source = if (currentItem >= 0 && currentItem < fragment.homePagerAdapter.categories.size) {
                    "keyboard_page_" + fragment.homePagerAdapter.getPageTitle(currentItem)
                } else {
                    "keyboard_page"
                }
                val spec = TrackSpec()
                spec.putExtra("enter_type", "icon")
                spec.putExtra("oid", "0")
                viewModel.openEntryPage(activity, source, spec)
            }
            16 -> {
                val dialog = target as AiUnlockAgainDialogFragment
                val item = dialog.viewModel.selectedStyleLiveData.value
                // The AI request is posted only when a style is selected, but the unlock report is
                // sent either way, re-reading the live data and possibly passing null.
                if (item != null) {
                    DiyAiHelper.postAiRequest(item)
                }
                DiyTrackReporter.reportAiUnlock(dialog.viewModel.selectedStyleLiveData.value)
            }
            17 -> {
                val dialog = target as AiUnlockDialogFragment
                // shouldResetItem is cleared before dismissing, and the exit report then reads the
                // style still held by the view model.
                dialog.shouldResetItem = false
                dialog.dismissAllowingStateLoss()
                DiyTrackReporter.reportAiUnlockExitClick(dialog.viewModel.selectedStyleLiveData.value)
            }
            18 -> {
                (target as ApplySucceedItem).onClick.invoke()
            }
            19 -> {
                (target as ThemeListFragment).loadThemes()
            }
            20 -> {
                val hostActivity = (target as MineEntryFragment).activity
                // The as? cast gives null for any host other than MainActivity, or for a detached
                // fragment, and then both the extra and the switch to tab 1 are skipped.
                val activity = hostActivity as? MainActivity
                if (activity != null) {
                    val intent: Intent? = activity.intent
                    if (intent != null) {
                        intent.putExtra(
                            "extra_home_list_entry_type",
                            ListEntryType.JUMP_MINE
                        )
                    }
                }
                activity?.selectTab(1, false)
            }
            21 -> {
                (target as UnlockSheetFragment).dismissSafely()
            }
            22 -> {
                val dialog = target as DiyUnlockDialog
                // Nothing happens while lockedTypes is empty; otherwise the pending flag is
                // cleared and a DiyCompleteTheme is built, whose theme and bitmaps stay null if
                // currentTheme is null.
                if (!dialog.viewModel.lockedTypes.isEmpty()) {
                    dialog.viewModel.hasUnlockPending = false
                    val viewModel = dialog.viewModel
                    val activity = dialog.requireActivity()
                    val theme = DiyCompleteTheme()
                    theme.theme = viewModel.currentTheme?.theme
                    var unlockedTypes = ""
                    val unlockedSet = viewModel.lockedTypes
                    if (!unlockedSet.isEmpty()) {
                        // comma separated list of the unlocked types
                        val builder = StringBuilder()
                        // A comma follows every element except the last, so types a, b, c give
                        // a,b,c.
                        unlockedSet.forEachIndexed { index, unlockedType ->
                            builder.append(unlockedType)
                            if (index != unlockedSet.size - 1) {
                                builder.append(",")
                            }
                        }
                        unlockedTypes = builder.toString()
                    }
                    theme.unlockedTypes = unlockedTypes
                    theme.imageBitmap = viewModel.currentTheme?.createImageBitmap()
                    theme.adjustImageBitmap = viewModel.currentTheme?.createAdjustImageBitmap()
                    theme.defaultImageBitmap = viewModel.currentTheme?.defaultImageBitmap
                    val intent = Intent(activity, DiyPartSaveActivity::class.java)
                    // The assembled theme is stored in ObjectCache under key_save_part before
                    // DiyPartSaveActivity is started.
                    ObjectCache.cache["key_save_part"] = theme
                    AppUtils.startFragmentActivitySafely(dialog, intent)
                    DiyTrackReporter.count = dialog.viewModel.countUnlocked()
                    val count = dialog.viewModel.countUnlocked()
                    val unlockedTypeSet = dialog.viewModel.lockedTypes
                    val spec = DiyTrackReporter.createSpec()
                    // The tracking spec carries unlock_list as ad and cnt as the unlocked count in
                    // text, and fillSelectedExtras then adds entries for lockedTypes through
                    // UnlockLambda(1).
                    spec.putExtra("unlock_list", "ad").putExtra("cnt", count.toString())
                    DiyTrackReporter.fillSelectedExtras(spec, unlockedTypeSet) { UnlockLambda(1)(it) }
                }
            }
            23 -> {
                (target as StickerPreviewFragment).onItemClick()
            }
            24 -> {
                (target as CreateThemeActivity).showPreview()
            }
            25 -> {
                val dismissCondition = GeneralDialog.positiveCallback
                // The dialog closes only when the static positiveCallback exists and returns true;
                // a missing callback or a false result leaves it open.
                if (dismissCondition != null && dismissCondition.invoke() == true) {
                    (target as GeneralDialog).dismiss()
                }
            }
            26 -> {
                val viewModel = (target as WallpaperDetailPreviewFragment).setupViewModel
                // The guide flag and the mask guide event are reset before showGuideIfNeeded runs,
                // so that call starts from a not-shown state.
                viewModel.guideShown = false
                viewModel.mutableMaskGuideLiveData.value = ConsumableEvent(false)
                viewModel.showGuideIfNeeded()
            }
            27 -> {
                (target as themestore.ThemeListFragment).loadThemes()
            }
            28 -> {
                val hostActivity: FragmentActivity? = (target as DiyPreviewFragment).activity
                var callback: CreateThemeCallback? = null
                // Only a host activity that implements CreateThemeCallback is told to cancel; a
                // detached fragment or any other host makes the click do nothing.
                if (hostActivity is CreateThemeCallback) {
                    callback = hostActivity
                }
                if (callback != null) {
                    callback.onCancel()
                }
            }
            else -> {
                (target as ExitDialogFragment).requireActivity().finish()
            }
        }
    }
}
