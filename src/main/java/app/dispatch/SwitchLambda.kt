/*
 * Dispatches one-argument callbacks from many screens through a single class. Each SwitchLambda
 * pairs a target object with a kind number, and invoke casts both the target and the incoming
 * argument to the types that kind expects before acting on it. Kinds 0 through 28 each have their
 * own branch, and any other kind treats the target as a DiyResListener. The branches update
 * adapters, bindings, view models, popups and reward ads that belong to the target, and
 * SwitchLambda itself keeps no state between calls. A target or argument of the wrong class fails
 * with a ClassCastException at the cast.
 */
package app.dispatch

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import tracking.event.FeedNaEvent.FeedNaEventFirst
import tracking.event.FeedNaEvent.FeedNaEventSecond
import tracking.event.FeedNaEvent.FeedNaEventThird
import setup.SetupAnalytics
import app.galvedex.GalveDexRewardManager
import app.common.listen.ViewClickHandler
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bumptech.glide.Glide
import com.quaberia.diy.theme.ai.AiChooseStyleActivity
import com.quaberia.diy.theme.ai.data.DiyBgAiItem
import com.quaberia.diy.theme.complete.DiyPartSaveActivity
import com.quaberia.diy.theme.create.CreateThemeActivity
import com.quaberia.diy.theme.crop.ImageCropActivity
import com.quaberia.diy.theme.res.bg.model.BackgroundActionItem
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.bralerix.selledor.data.SelleDorSetting
import com.bralerix.zallerio.ZalleRioDetailActivity
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingViewItem
import com.bralerix.data.model.NativeAdItem
import com.bralerix.data.model.ThemePageItem
import com.bralerix.data.model.partner.GalveDexEntry
import com.bralerix.manager.KeyboardStateChecker
import com.bralerix.sound.ui.SoundDetailActivity
import com.bralerix.ui.detail.Launch
import com.bralerix.ui.detail.StickerDetailActivity
import com.bralerix.ui.main.MainActivity
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import databinding.ActivityCreateThemeBinding
import ui.binding2.RecyclerStatusBinding
import ui.binding2.SelleDorIntervalPopupBinding
import app.diy.DiyAiHelper
import aigenerated.AiGeneratedViewHolder
import parallax.theme.DiyPreviewFragment
import diy.res.DiyResListener
import diy.sound.DiySoundFragment
import app.theme.action.DiyTrackReporter
import diy.res.DiyResFragment
import app.ui.util.ConsumableEvent
import app.theme.list.KeyboardHomeFragment
import app.theme.list.TabSelectScroller
import app.theme.list.ThemePagesFragment
import state.CoolFontLetterState
import ui.binding2.ThemeHomeBinding
import app.home.adapter.HomeFeedAdapter
import theme.list.BritenixPreviewDialogFragment
import peltelix.BritenixListFragment
import databinding.FragmentKaomojiListBinding
import kotlinx.coroutines.launch
import app.ads5.ViewAd
import subscribe.Subscribe2
import ui.binding2.TabbedPagerBinding
import theme.animation.UnlockRw
import app.soundlist.SoundListFragment
import app.sticker2.StickerListFragment
import sticker.preview.StickerPreviewFragment
import sticker.preview.TimeoutGalvedexContinuation
import app.themes.group.RalveTraListFragment
import tracking.ChangeEvent
import tracking2.toBundle
import tracking2.reportEvent
import app.util3.dpToPx as dp2px
import app.util3.launchSafely
import ui.wallpaperlist.WallpaperHomeFragment
import wallpaper.manager.WallpaperManagementFragment
import wallpaper.setdialog.WallpaperSetDialog
import app.selledor.time.SelleDorSettingsDialog
import app.selledor.time.SpecificTimeItemSelectHandler
import app.ui.ScrollOrPageRunnable
import app.selledor.adapter.SelleDorSpecificTimeAdapter

/**
 * Shared one-argument callback; [kind] selects which handler runs against [target].
 */
class SwitchLambda(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    /**
     * The casts at the top of each branch are the caller's contract. The argument must have the
     * type that branch expects and the target must be the class named there. Generic arguments are
     * checked only as their raw class, such as Pair or List.
     */
    override operator fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                // A successful result selects the effect with this uid and then passes the
                // adapter's selected item to the listener, if one is set.
                val (uid, success) = p as Pair<String, Boolean>
                val uids = (target as EffectFragment)
                if (success) {
                    uids.effectAdapter.updateSelection(uid)
                    val item = uids.effectAdapter.getSelectedItem()
                    uids.listener?.onEffectSelected(item)
                } else {
                    // On failure, every effect still marked as loading loses both its selection
                    // and its loading flag, and only those rows are redrawn. For example, if rows
                    // 2 and 5 were loading, exactly notifyItemChanged(2) and notifyItemChanged(5)
                    // run.
                    val adapter = uids.effectAdapter
                    val reset = mutableListOf<Int>()
                    adapter.items.forEachIndexed { index, item ->
                        if (item is ButtonEffectItem && item.isLoading) {
                            reset.add(index)
                            item.isSelect = false
                            item.isLoading = false
                        }
                    }
                    reset.forEach { idx ->
                        if (idx >= 0) {
                            adapter.notifyItemChanged(idx)
                        }
                    }
                }
                Unit
            }
            // A null type skips the whole branch.
            1 -> {
                (p as Int?)?.let { britenixType ->
                    val fragment = (target as BritenixListFragment)
                    // The fragment type picks the feed ad slot. Type 2 uses the third event, type
                    // 3 uses the second, and any other type uses the first.
                    val slot = when (fragment.type) {
                        2 -> FeedNaEventThird
                        3 -> FeedNaEventSecond
                        else -> FeedNaEventFirst
                    }
                    // When the slot reports an ad is available, the view model replaces the entry
                    // at once. Otherwise a runnable carrying the type, fragment and slot is posted
                    // to the root view, so it runs later from the view's message queue.
                    if (slot.isAvailable()) {
                        fragment.viewModel.replaceWithAd(britenixType, fragment.type)
                    } else {
                        val b = fragment.binding as FragmentKaomojiListBinding
                        b.root.post(androidx.profileinstaller.ResultCodeRunnable(britenixType, fragment, slot, 2))
                    }
                }
                Unit
            }
            2 -> {
                val isEmpty = p as Boolean
                val fragment = (target as RalveTraListFragment)
                val b = fragment.binding as RecyclerStatusBinding
                // A true value shows the error state on the status page, and false hides it.
                b.statusPage.setErrorVisible(isEmpty)
                Unit
            }
            3 -> {
                // The event key is compared with the id of the resource currently shown by the
                // view model.
                val toCache = (p as ChangeEvent).key
                val b = (target as ZalleRioDetailActivity)
                // An event for another font moves an applied font back to apply. Every other state
                // is left unchanged.
                if (toCache != b.viewModel.resource?.id) {
                    if (b.viewModel.statusLiveData.value == CoolFontLetterState.APPLIED) {
                        b.viewModel.statusLiveData.value = CoolFontLetterState.APPLY
                    }
                }
                Unit
            }
            4 -> {
                // The list is rebuilt as the new resources followed by one LoadingViewItem(false)
                // footer. Three resources therefore leave four items in the adapter.
                val resources = p as List<Item>
                val fragment = (target as DiySoundFragment)
                val listAdapter = fragment.soundAdapter
                listAdapter.items.clear()
                listAdapter.items.addAll(resources)
                listAdapter.items.add(LoadingViewItem(false))
                listAdapter.notifyDataSetChanged()
                // A remembered sound name is reselected in a runnable posted to the recycler, so
                // it runs after the refreshed items have been handed to the list.
                if (fragment.lastSelectItemName.isNotEmpty()) {
                    val b = fragment.binding
                    b.recyclerList.post { fragment.soundAdapter.selectSound(fragment.lastSelectItemName) }
                }
                Unit
            }
            5 -> {
                val visible = p as Boolean
                val previewFragment = target as BritenixPreviewDialogFragment
                val b = previewFragment.binding
                b.viewDetailStatus.setLoadingVisible(visible)
                // While loading, the ad container is INVISIBLE, so it keeps its layout space. It
                // returns to VISIBLE once loading ends.
                b.adContainer.visibility = if (visible) View.INVISIBLE else View.VISIBLE
                Unit
            }
            6 -> {
                // The sticker list is replaced wholesale and redrawn with one full data change.
                val items = p as List<Nothing>
                val f = (target as StickerListFragment)
                f.adapter.items.clear()
                f.adapter.items.addAll(items)
                f.adapter.notifyDataSetChanged()
                Unit
            }
            7 -> {
                val visible = p as Boolean
                val b = (target as AiChooseStyleActivity)
                // A true value shows the error state of the status view, and false hides it.
                b.binding.statusView.setErrorVisible(visible)
                Unit
            }
            8 -> {
                p as View
                val activity = (target as MainActivity)
                // The setup activity is launched only when the checker reports that setup is
                // needed. The analytics bundle built from "0" and "float_bar1" travels under the
                // extra_bundle key.
                if (KeyboardStateChecker.needsSetup(activity)) {
                    val bundle = SetupAnalytics.buildKeyboardBundle("0", "float_bar1")
                    val intent = Intent(activity, SetupKeyboardActivity::class.java)
                    intent.putExtra("extra_bundle", bundle)
                    activity.setupLauncher.launchSafely(intent)
                }
                Unit
            }
            9 -> {
                val progress = p as Int
                val activity = (target as SoundDetailActivity)
                val b = activity.binding
                // Values from 0 to 100 update the bar and the percent label, so 42 shows "42%".
                // Values outside that range leave both unchanged.
                if (progress in 0..100) {
                    b.progressOne.progress = progress
                    b.textThree.text = "$progress%"
                }
                // Exactly 100 also shows imageTwo, and nothing in this branch hides it again.
                if (progress == 100) {
                    b.imageTwo.visibility = View.VISIBLE
                }
                Unit
            }
            10 -> {
                val v = p as View
                val dialog = (target as SelleDorSettingsDialog)
                // A new popup is built only when the dialog reports that no popup is showing.
                if (!dialog.isPopupShowing() && !dialog.isPopupShowing()) {
                    val popup = SelleDorIntervalPopupBinding.inflate(dialog.layoutInflater)
                    val list = popup.recyclerView
                    // The popup is 100 by 126 dp and allows outside touches. A background drawable
                    // is set, and the window is stored on the dialog as specificPopup so the later
                    // calls reach it.
                    val overlay = PopupWindow(popup.root, dp2px(100), dp2px(126))
                    overlay.isOutsideTouchable = true
                    overlay.animationStyle = android.R.style.Animation_Dialog
                    overlay.setBackgroundDrawable(BitmapDrawable())
                    dialog.specificPopup = overlay

                    val timeAdapter = SelleDorSpecificTimeAdapter()
                    // Selections are handed to a SpecificTimeItemSelectHandler that holds the
                    // dialog.
                    timeAdapter.selectListener = SpecificTimeItemSelectHandler(dialog)
                    list.layoutManager = LinearLayoutManager(dialog.context)
                    list.adapter = timeAdapter

                    val specificTimeItems = SelleDorSetting.specificTimeItems
                    // The saved specificName is set as the selected name before the shared
                    // specific time items fill the adapter.
                    timeAdapter.selectedName = dialog.settings.specificName
                    timeAdapter.items.clear()
                    timeAdapter.items.addAll(specificTimeItems)
                    timeAdapter.notifyDataSetChanged()

                    // The y offset is the anchor's top minus the popup height plus the anchor
                    // height, which lines the popup's bottom edge up with the anchor's bottom.
                    // With the anchor at y 800 px and 40 px tall, and 126 dp equal to 378 px at
                    // density 3, the popup opens at y 462.
                    val loc = IntArray(2)
                    v.getLocationOnScreen(loc)
                    dialog.specificPopup?.isFocusable = true
                    dialog.specificPopup?.showAtLocation(
                        v,
                        Gravity.NO_GRAVITY,
                        loc[0],
                        loc[1] - dp2px(126) + v.height,
                    )

                    // An unmatched name gives -1 and no scroll. A match is scrolled to in a
                    // runnable posted to the list, so it runs after the new items are set.
                    val index = timeAdapter.items.indexOfFirst { timeAdapter.selectedName == it.name }
                    if (index >= 0) {
                        list.post(ScrollOrPageRunnable(index, 2, list))
                    }
                }
                Unit
            }
            11 -> {
                val categories = p as List<Nothing>
                val f = (target as KeyboardHomeFragment)
                val homePagerAdapter = f.homePagerAdapter
                homePagerAdapter.categories.clear()
                homePagerAdapter.categories.addAll(categories)
                // Categories are replaced in place and the adapter is notified of a full data change.
                // The empty state is updated after the adapter holds the new list.
                homePagerAdapter.notifyDataSetChanged()
                f.updateEmptyState()
                val b = f.binding
                // The previous TabSelectScroller is kept in the tab layout's tag and removed
                // before the new one is added. Repeated category updates through this branch
                // therefore never stack scrollers.
                val callback = TabSelectScroller(f)
                (b.tabLayout.tag as? TabSelectScroller)?.let { b.tabLayout.removeOnTabSelectedListener(it) }
                b.tabLayout.tag = callback
                b.tabLayout.addOnTabSelectedListener(callback)
                Unit
            }
            12 -> {
                (p as Int?)?.let { position ->
                    val f = (target as ThemePagesFragment)
                    // A detached fragment has no activity, so the queued slot is not shown. A null
                    // position is ignored as well.
                    f.activity?.let { activity -> f.viewModel.showOnMainThread(activity, position) }
                }
                Unit
            }
            13 -> {
                val visible = p as Boolean
                val fragment = (target as ThemePagesFragment)
                val b = fragment.binding as ThemeHomeBinding
                // A true value shows the error state on the theme home status page, and false
                // hides it.
                b.statusPage.setErrorVisible(visible)
                Unit
            }
            14 -> {
                val diyShow = p as ConsumableEvent<*>
                val activity = (target as TryoutKeyboardActivity)
                // Each delivery records a diy_show page event using the activity's current intent.
                activity.viewModel.trackPageEvent(activity.intent, "diy_show")
                Unit
            }
            15 -> {
                val holder = (target as AiGeneratedViewHolder)
                // This block runs only when the holder has an item listener. The selection update
                // further down runs either way.
                holder.itemListener?.also { closure ->
                    val fragment = closure.fragment
                    // A generated item with status 2 is applied as the background. Any other
                    // status asks the fragment's listener to refresh.
                    if (p is DiyBgAiItem) {
                        if (p.status == 2) {
                            fragment.applyAiBackground(p)
                        } else {
                            fragment.listener?.onRefresh()
                        }
                    } else if (p is BackgroundActionItem) {
                        // For a photo or camera action, the latest item in DiyAiHelper.aiItemAlias
                        // decides what happens. Status 1 or 3, or status 2 while not selected,
                        // triggers a refresh instead. A null latest item goes straight to the
                        // picker path.
                        val last = DiyAiHelper.aiItemAlias.value as DiyBgAiItem?
                        if (last != null && (last.status == 1 || last.status == 3 || (last.status == 2 && !last.isSelected))) {
                            fragment.listener?.onRefresh()
                        } else {
                            fragment.viewModel.isCustomSelected = true
                            // Action type 0 opens the image picker, and any other type requests
                            // storage permission. Each path reports its own click event with the
                            // current selection spec.
                            if (p.type == 0) {
                                fragment.pickImage()
                                reportEvent(1, "diy_theme_page", "aiphoto_click", DiyTrackReporter.createSpecWithSelection().toBundle())
                            } else {
                                fragment.requestStoragePermission()
                                reportEvent(1, "diy_theme_page", "aicamera_click", DiyTrackReporter.createSpecWithSelection().toBundle())
                            }
                        }
                    }
                }
                // Only a generated item with a non-empty online URL changes selection in the
                // adapter. Items are compared with ==, so equals decides which row counts as the
                // tapped one.
                if (p is DiyBgAiItem && !p.targetOnlineUrl.isNullOrEmpty()) {
                    val adapter = holder.generatedAdapter
                    val selectedIndexes = mutableListOf<Int>()
                    val unselectedIndexes = mutableListOf<Int>()
                    adapter.items.forEachIndexed { index, item ->
                        if (item is DiyBgAiItem) {
                            // The tapped item gets both isSelect and isSelected set. Every other
                            // item that still had isSelect loses it, and each touched row is
                            // redrawn.
                            if (item == p) {
                                item.isSelect = true
                                item.isSelected = true
                                unselectedIndexes.add(index)
                            } else if (item.isSelect) {
                                item.isSelect = false
                                selectedIndexes.add(index)
                            }
                        }
                    }
                    selectedIndexes.forEach { adapter.notifyItemChanged(it) }
                    unselectedIndexes.forEach { adapter.notifyItemChanged(it) }
                }
                Unit
            }
            16 -> {
                // A null adapter drops the ad. The position is also checked against the current
                // list, so an ad arriving after the list shrank is dropped. With five items,
                // positions 0 to 4 are replaced and 5 is ignored.
                val (position, ad) = p as Pair<Int, ViewAd>
                val f = (target as SoundListFragment)
                f.adapter?.let { listAdapter ->
                    if (position in 0..listAdapter.items.lastIndex) {
                        listAdapter.items[position] = NativeAdItem(ad)
                        listAdapter.notifyItemChanged(position)
                    }
                }
                Unit
            }
            17 -> {
                val activity = (target as StickerDetailActivity)
                // A loaded reward is shown at once. Otherwise loading starts, and the view model
                // is switched to its loading state.
                if (UnlockRw.isLoaded()) {
                    // Clearing waitingForLoad stops the reward callback from showing the ad a
                    // second time after it is shown here.
                    activity.rewardCallback.waitingForLoad = false
                    UnlockRw.show(activity)
                } else {
                    activity.rewardCallback.waitingForLoad = true
                    UnlockRw.load(activity, null)
                    activity.unlockViewModel.setAdLoading(true)
                    // The GalveDex job is considered only when the reward manager has its timeout
                    // enabled.
                    if (GalveDexRewardManager.isTimeoutEnabled()) {
                        val job = activity.galveDexJob
                        // A new GalveDex job starts only when none is active, so repeated taps
                        // never run two at once.
                        if (job == null || !job.isActive) {
                            activity.galveDexJob = activity.lifecycleScope.launch(block = Launch(activity, null))
                        }
                    }
                }
                Unit
            }
            18 -> {
                val hasMore = p as Boolean
                val f = (target as WallpaperManagementFragment)
                // Every delivery, true or false, triggers fetchWallpapers.
                f.viewModel.fetchWallpapers()
                Unit
            }
            19 -> {
                val showProgress = p as Boolean
                val activity = (target as DiyPartSaveActivity)
                // showSaveError runs for every value delivered.
                activity.showSaveError()
                Unit
            }
            20 -> {
                p as Unit
                val f = (target as StickerPreviewFragment)
                // This follows the same reward flow as kind 17 but goes through the fragment's
                // activity. When the reward is loaded but the fragment is detached, nothing
                // happens.
                if (UnlockRw.isLoaded()) {
                    f.activity?.let { activity ->
                        f.rewardCallback.waitingForLoad = false
                        UnlockRw.show(activity)
                    }
                } else {
                    // Without an activity the reward is neither shown nor loaded. The loading
                    // state and the GalveDex job below still start.
                    f.activity?.let { activity ->
                        f.rewardCallback.waitingForLoad = true
                        UnlockRw.load(activity, null)
                    }
                    f.sharedViewModel.setAdLoading(true)
                    if (GalveDexRewardManager.isTimeoutEnabled()) {
                        val job = f.requestJob
                        // The running job is stored in requestJob, so a tap while it is still
                        // active starts no second job.
                        if (job == null || !job.isActive) {
                            f.requestJob = f.lifecycleScope.launch(block = TimeoutGalvedexContinuation(f, null))
                        }
                    }
                }
                Unit
            }
            21 -> {
                val fragment = (target as WallpaperHomeFragment)
                val item = p as GalveDexEntry
                val creative = item.creative
                // The entry image is bound only when the entry has a creative with a non-null src.
                // Otherwise the view is left as it was.
                if (creative != null) {
                    val src = creative.src
                    if (src != null) {
                        val entryImage = (fragment.binding as TabbedPagerBinding).imageTwo
                        // Glide is tied to the fragment, so the load follows the fragment's
                        // lifecycle.
                        Glide.with(fragment).load(src).into(entryImage)
                        // A subscription hides the entry even after its image has loaded.
                        entryImage.visibility = if (Subscribe2.loaded) View.GONE else View.VISIBLE
                        entryImage.setOnClickListener(ViewClickHandler(fragment, 21))
                    }
                }
                Unit
            }
            22 -> {
                val pageChangedByYou = p as Boolean
                val activity = (target as CreateThemeActivity)
                // For any value, a bound activity returns its pager to the first page. A null
                // binding skips this step.
                val binding = activity.binding as ActivityCreateThemeBinding?
                if (binding != null) binding.viewPager.currentItem = 0
                Unit
            }
            23 -> {
                val progress = p as Int
                val activity = (target as ZalleRioDetailActivity)
                // Progress from 0 to 100 is reported, and anything at or above 100 also completes.
                // So 100 gives onProgress and then onComplete, while 120 gives onComplete alone. A
                // null callback skips both.
                if (progress in 0..100) {
                    activity.callback?.onProgress(progress)
                }
                if (progress >= 100) {
                    activity.callback?.onComplete()
                }
                Unit
            }
            24 -> {
                // A null uri leaves the crop screen open. A uri finishes the screen with RESULT_OK
                // and the uri as the result intent's data.
                val uri = p as Uri?
                val activity = (target as ImageCropActivity)
                uri?.let {
                    val intent = Intent()
                    intent.data = uri
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.supportFinishAfterTransition()
                }
                Unit
            }
            25 -> {
                val position = p as Int
                (target as WallpaperSetDialog).notifyWallpaperSet(position)
                Unit
            }
            26 -> {
                val deselected = p as Boolean
                val fragment = (target as DiyPreviewFragment)
                val effect = fragment.viewModel.theme.buttonEffect
                val b = fragment.binding
                val keyboardView = b.keyboardView
                // The effect comes from the view model's theme and may be null.
                keyboardView.currentButtonEffect = effect
                // The effect is assigned first so the view draws the current one. The animation
                // only restarts when there is no effect or its itemType is not 0.
                if (effect == null || effect.itemType != 0) {
                    // Visibility is read from the inner binding's root but set on the keyboard
                    // view itself.
                    if (keyboardView.binding.root.visibility != View.VISIBLE) {
                        keyboardView.visibility = View.VISIBLE
                    }
                    // The tick count is reset and pending messages are dropped before message 0 is
                    // posted 200 ms later. Repeated calls therefore restart from zero instead of
                    // running several tick sequences.
                    keyboardView.tickCount = 0
                    val handler = keyboardView.tickHandler
                    handler.removeCallbacksAndMessages(null)
                    handler.sendEmptyMessageDelayed(0, 200L)
                }
                Unit
            }
            27 -> {
                val item = p as ThemePageItem
                (target as HomeFeedAdapter).itemListener?.onValue(item)
                Unit
            }
            28 -> {
                val editable = p as Boolean
                // Only true hides the progress header, and false leaves it as it is.
                if (editable) {
                    val f = target as DiyResFragment
                    app.util.ViewHelpers.hide(f.binding.progressHeader)
                }
                Unit
            }
            else -> {
                // Any kind outside 0 to 28 lands here. The argument must be a View, and the target
                // must be a DiyResListener.
                p as View
                val listener = target as DiyResListener
                listener.onPrimaryAction()
                Unit
            }
        }
        // The branch values are discarded, so callers always receive Unit.
        return Unit
    }
}
