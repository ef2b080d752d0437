/*
 * Routes one argument to one of 29 numbered handlers (kinds 0 through 28), with a fallback for any
 * other kind. The target and kind are fixed at construction, and each call of invoke casts the
 * target to the type its kind expects. Most branches update views, view models or the ad and
 * timeout state of a screen, then return Unit. Kinds 4, 8 and 14 instead return a Boolean
 * comparison, so an instance of those kinds can serve as a match predicate. A target of the wrong
 * type throws ClassCastException, and branches that read binding with !! need the view to be
 * bound.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.camera.core.processing.ProcessingTask
import androidx.core.content.res.PendingIndexAction
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ads.placement.SuperUnlockReward
import app.ad.callback.AdListener2
import app.galvedex.GalveDexRewardManager
import app.catalog.CatalogEntryFragment
import app.config.ConfigSource
import app.config2.RemoteConfigCache
import app.detail.UnlockConfirmDialogFragment
import app.dispatch.EffectFragment
import app.download.DownloadActionFragment
import app.themes.group.RalveTraListFragment
import app.sticker2.StickerListFragment
import app.panel.ActionPanelFragment
import app.diy.unlock.DiyUnlockDialog
import ui.wallpaperlist.WallpaperHomeFragment
import app.retry.RetryStateObserver
import app.status.ErrorStateFragment
import app.theme.action.DiyTrackReporter
import app.theme.list.ThemePagesFragment
import app.theme.list.LoadStateFragment
import app.ralvetra.StartTimeoutGalvedexCoroutine
import app.selledor.time.SelleDorUnlockDialog
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.complete.DiyPartSaveActivity
import com.quaberia.diy.theme.create.CreateThemeActivity
import com.quaberia.diy.theme.crop.ImageCropActivity
import com.kk.parallax3d.gl.view.ParallaxSurfaceView
import com.kk.parallax3d.model.BitmapElement
import com.bralerix.zallerio.ZalleRioDetailActivity
import com.bralerix.zallerio.ZalleRioLetterActivity
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingViewItem
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.data.model.wallpaper.WallpaperManagerItem
import com.bralerix.ui.theme.detail.ThemeContentActivity
import com.bralerix.ui.themes.group.detail.RalveTraDetailActivity
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import com.bralerix.utils.app.DensityUtils
import com.bralerix.utils.app.InputMethodUtils
import editor.ClickHandler
import editor.UnlockDialogFragmentAlt
import com.bumptech.glide.request.RequestOptions
import app.util.ViewHelpers
import kotlinx.coroutines.launch
import subscribe.Subscribe2
import tracking2.ResourceType
import tracking2.UnlockType
import tracking2.reportEvent
import tracking2.toBundle
import ui.binding2.ActionPanelBinding
import ui.binding2.ZalleRioDetailBinding
import ui.binding2.DownloadActionBinding
import ui.binding2.EffectListBinding
import ui.binding2.ErrorLoadingBinding
import ui.binding2.ErrorStatusBinding
import ui.binding2.ProgressBinding2
import ui.binding2.ListPanelBinding
import ui.binding2.RecyclerStatusBinding
import ui.binding2.ThemeContentBinding
import ui.binding2.TryoutKeyboardBinding
import ui.binding2.UnlockConfirmBinding
import ui.helpers.RoundedCornersTransform
import viewholder.list.HomeTabType
import wallpaper.manager.WallpaperManagementFragment

/**
 * Single callback that routes its argument to one of several targets; [kind] selects the handler.
 */
class ActionDispatcher(val target: Any, val kind: Int) : Function1<Any?, Any> {
    override fun invoke(arg: Any?): Any {
        // The when expression is the result: Unit for side-effect kinds and Boolean for the
        // comparison kinds, so callers must know which shape their kind returns.
        return when (kind) {
            0 -> {
                (target as SubscribeIconHost).hideSubscribeIcon()
                Unit
            }
            1 -> {
                // A null list fails at list!! below, after the cast has already passed.
                val list = arg as List<Item>?
                val fragment = target as EffectFragment
                val adapter = fragment.effectAdapter
                val items = adapter.items
                // Clearing and refilling the adapter's own list keeps the adapter's reference; a
                // trailing LoadingViewItem(false) always ends the list, so an empty input still
                // shows one row.
                items.clear()
                items.addAll(list!!)
                items.add(LoadingViewItem(false))
                adapter.notifyDataSetChanged()
                // The task is posted to the list view only when some id was selected before, so it
                // runs on the UI thread after this refresh returns.
                if (fragment.lastSelectedId.length > 0) {
                    val binding = fragment.binding!! as EffectListBinding
                    binding.effectList.post(ProcessingTask(fragment, 6))
                }
                Unit
            }
            2 -> {
                val visible = arg as Boolean?
                val fragment = target as ErrorStateFragment
                (fragment.binding!! as ErrorStatusBinding).statusView.setErrorVisible(visible == true)
                Unit
            }
            3 -> {
                val loading = arg as Boolean
                val fragment = target as RalveTraListFragment
                val recyclerView: View = (fragment.binding!! as RecyclerStatusBinding).recyclerList
                // The list and the loading page are mutually exclusive: true gives GONE list and
                // visible loader, false gives visible list and hidden loader.
                recyclerView.visibility = if (!loading) View.VISIBLE else View.GONE
                (fragment.binding!! as RecyclerStatusBinding).statusPage.setLoadingVisible(loading)
                Unit
            }
            4 -> {
                (arg as Wallpaper).key == (target as Wallpaper).key
            }
            5 -> {
                val status = arg as Int?
                if (status != null && status == 2) {
                    (target as RetryStateObserver).listener?.get()?.onRetry()
                }
                Unit
            }
            6 -> {
                val type = arg as ResourceType
                val reward = SuperUnlockReward.UNLOCK_REWARD
                val activity = target as RalveTraDetailActivity
                // If the reward ad is already loaded, any pending timeout is dropped and it shows
                // at once. Otherwise the tab matching the resource type is put into state
                // 2 before the unlock is requested. Unknown type values change no tab.
                if (reward.isLoaded()) {
                    // An older timeout job is cancelled here so it cannot fire after the ad is
                    // already showing.
                    activity.pendingJob?.cancel(null)
                    reward.show(activity)
                } else {
                    // The pack is marked loading before any tab state changes, so the screen shows
                    // progress while the unlock request is pending.
                    activity.packViewModel.isLoading = true
                    val value = type.value
                    if (value == "keyboard") {
                        activity.keyboardViewModel._buttonState.value = 2
                    } else if (value == "wallpaper") {
                        activity.wallpaperViewModel.status.value = 2
                    } else if (value == "cool_font") {
                        activity.zalleRioViewModel.progressLiveData.value = 2
                    }
                    reward.requestUnlock(activity, null)
                    // An active earlier job is cancelled before a new one is launched, so this
                    // path leaves at most one timeout running; lifecycleScope also cancels it when
                    // the activity is destroyed.
                    if (GalveDexRewardManager.isTimeoutEnabled()) {
                        val job = activity.pendingJob
                        if (job != null && job.isActive) {
                            activity.pendingJob?.cancel(null)
                        }
                        activity.pendingJob = activity.lifecycleScope.launch(
                            block = StartTimeoutGalvedexCoroutine(activity, null)
                        )
                    }
                }
                Unit
            }
            7 -> {
                val index = arg as Int?
                if (index != null) {
                    val fragment = target as StickerListFragment
                    (fragment.binding as ProgressBinding2?)?.root?.post(PendingIndexAction(index, 3, fragment))
                }
                Unit
            }
            8 -> {
                val listener = arg as AdListener2
                // Plain equals on listeners; unless AdListener2 overrides equals this is an
                // identity check.
                listener == target as AdListener2
            }
            9 -> {
                (target as SelleDorUnlockDialog).updateUnlockButton()
                Unit
            }
            10 -> {
                val state = arg as HomeTabType?
                val fragment = target as LoadStateFragment
                (fragment.binding!! as ErrorLoadingBinding).statusView.setErrorVisible(false)
                (fragment.binding!! as ErrorLoadingBinding).statusView.setLoadingVisible(false)
                when (state) {
                    HomeTabType.LOADING -> {
                        (fragment.binding!! as ErrorLoadingBinding).statusView.setLoadingVisible(true)
                    }
                    HomeTabType.ERROR -> {
                        (fragment.binding!! as ErrorLoadingBinding).statusView.setErrorVisible(true)
                    }
                    else -> {
                    }
                }
                Unit
            }
            11 -> {
                val list = arg as List<Item>?
                val adapter = (target as ThemePagesFragment).adapter
                // With no adapter the incoming page is dropped, and list!! is never evaluated.
                if (adapter != null) {
                    adapter.appendItems(list!!)
                }
                Unit
            }
            12 -> {
                // A null index means there is nothing to show, so the branch does nothing.
                val index = arg as Int?
                if (index != null) {
                    val fragment = target as ThemePagesFragment
                    val activity = fragment.activity
                    // A detached fragment has no activity, so the queued slot is not shown.
                    if (activity != null) {
                        fragment.viewModel.showOnMainThread(activity, index)
                    }
                }
                Unit
            }
            13 -> {
                val active = arg as Boolean?
                val activity = target as TryoutKeyboardActivity
                // Only true checks the keyboard; false does nothing and null throws at active!!.
                if (active!!) {
                    val binding = activity.binding!! as TryoutKeyboardBinding
                    // The activation mask appears only when the keyboard is not active for the
                    // chat input, so it is not shown again once the user has switched.
                    if (!InputMethodUtils.isKeyboardActive(activity, binding.chatInput)) {
                        activity.showActivateMask()
                    }
                }
                Unit
            }
            14 -> {
                (arg as RemoteConfigCache.RemoteConfigListener?) == (target as ConfigSource.Entry)
            }
            15 -> {
                // A null index leaves the screen unchanged, the same as kind 12.
                val index = arg as Int?
                if (index != null) {
                    val fragment = target as CatalogEntryFragment
                    val activity = fragment.activity
                    // A detached fragment has no activity, so the queued slot is not shown.
                    if (activity != null) {
                        fragment.viewModel.showOnMainThread(activity, index)
                    }
                }
                Unit
            }
            16 -> {
                val unlocked = arg as Boolean
                val dialog = target as UnlockConfirmDialogFragment
                // True marks step one finished and turns the button into apply; false hides the
                // mark and restores the watch-ad hint with an OK button.
                if (unlocked) {
                    ViewHelpers.show((dialog.binding!! as UnlockConfirmBinding).ivStep1Finish)
                    (dialog.binding!! as UnlockConfirmBinding).actionButton.text = dialog.getString(R.string.apply)
                    (dialog.binding!! as UnlockConfirmBinding).hintText.text =
                        dialog.getString(R.string.unlock_wallpaper_success)
                } else {
                    ViewHelpers.hide((dialog.binding!! as UnlockConfirmBinding).ivStep1Finish)
                    (dialog.binding!! as UnlockConfirmBinding).actionButton.text = dialog.getString(R.string.ok)
                    (dialog.binding!! as UnlockConfirmBinding).hintText.text =
                        dialog.getString(R.string.unlock_watch_ad_hint_text)
                }
                Unit
            }
            17 -> {
                val items = arg as List<WallpaperManagerItem>?
                items!!
                val adapter = (target as WallpaperManagementFragment).adapter
                if (adapter != null) {
                    // Items are bucketed by their wallpaper's group index, keeping input order
                    // inside each bucket; a null group index gets its own bucket.
                    val grouped = HashMap<Int?, MutableList<WallpaperManagerItem>>()
                    for (item in items) {
                        val groupIndex = item.wallpaper.groupIndex
                        var group = grouped[groupIndex]
                        if (group == null) {
                            group = ArrayList()
                            grouped[groupIndex] = group
                        }
                        group.add(item)
                    }
                    adapter.groupItems = grouped
                    // childCounts is refilled with the indices of non-empty groups rather than
                    // counts; for three titles and items only in groups 0 and 2 it becomes [0, 2].
                    val groupIndices = adapter.childCounts
                    groupIndices.clear()
                    val length = adapter.titles.size
                    // Only indices below the number of titles are listed, so items whose group
                    // index is null or beyond the titles stay in the map but get no header.
                    for (index in 0 until length) {
                        val group = grouped[index]
                        if (group != null && !group.isEmpty()) {
                            groupIndices.add(index)
                        }
                    }
                    // Data is replaced before expandAll so every listed group opens with its new
                    // children.
                    adapter.notifyDataSetChanged()
                    adapter.itemManager.expandAll()
                }
                Unit
            }
            18 -> {
                val activity = target as DiyPartSaveActivity
                // Once the unlock succeeds, the toolbar and bottom bar come back, and the apply
                // button gets its label but stays hidden.
                ViewHelpers.show(activity.binding!!.toolbar.root)
                ViewHelpers.show(activity.binding!!.bottomBar)
                activity.binding!!.applyButton
                    .setText(activity.getString(R.string.action_apply_title))
                ViewHelpers.hide(activity.binding!!.applyButton)
                // The unlock is reported as ad-based each time this runs, so calling it twice
                // reports twice.
                DiyTrackReporter.reportUnlock(UnlockType.AD)
                Unit
            }
            19 -> {
                val progress = arg as Int?
                val value = progress!!
                // Only 0 to 100 inclusive reach the bar: 100 is applied, while 101 and -1 are
                // ignored; null throws at progress!!.
                if (value >= 0 && value < 101) {
                    val fragment = target as DiyUnlockDialog
                    (fragment.binding!! as ListPanelBinding).toolbarBinding.progressBar.progress = progress
                }
                Unit
            }
            20 -> {
                val fragment = target as DownloadActionFragment
                // State 4 opens the unlock dialog, or sets shared state 1 if one is already
                // showing. State 5 fires a refresh and state 3 reports the page with "unlock". Every
                // other state, including null, falls into the download-label branch.
                val state = arg as Int?
                if (state == 4) {
                    // The sticker unlock dialog is tracked by the fragment, so a dialog already on
                    // screen is switched through the shared view model instead of a second one
                    // being stacked.
                    val unlockDialog = fragment.unlockDialog
                    if (unlockDialog != null && unlockDialog.isDialogShowing) {
                        fragment.sharedViewModel.setDialogType(1)
                    } else {
                        val bundle = Bundle()
                        bundle.putInt("key_type", 1)
                        val dialog = UnlockDialogFragmentAlt()
                        dialog.arguments = bundle
                        // The dialog is added through the child fragment manager under a fixed
                        // tag, with key_type 1 telling it which mode to open in.
                        dialog.showSafely(fragment.childFragmentManager, "DownloadDialog")
                    }
                } else if (state == 5) {
                    // Assigning Unit emits a new value, so observers of finishedData run even
                    // though it carries no data.
                    fragment.sharedViewModel.finishedData.value = Unit
                    // When Subscribe2.loaded is true the label is set and then hidden; otherwise
                    // the subtitle is shown with whatever text it already has.
                    if (Subscribe2.loaded) {
                        (fragment.binding!! as DownloadActionBinding).subtitleText
                            .setText(fragment.getString(R.string.apply))
                        ViewHelpers.hide((fragment.binding!! as DownloadActionBinding).subtitleText)
                    } else {
                        ViewHelpers.show((fragment.binding!! as DownloadActionBinding).subtitleText)
                    }
                } else if (state == 3) {
                    // The detail page is tracked with the unlock action before the label is
                    // updated.
                    fragment.stickerViewModel.trackDetailPage(fragment.stickerViewModel.intent, "unlock")
                    if (Subscribe2.loaded) {
                        (fragment.binding!! as DownloadActionBinding).subtitleText
                            .setText(fragment.getString(R.string.apply))
                        ViewHelpers.hide((fragment.binding!! as DownloadActionBinding).subtitleText)
                    } else {
                        ViewHelpers.show((fragment.binding!! as DownloadActionBinding).subtitleText)
                    }
                } else {
                    // Unlike states 3 and 5, the fallback sets the download label rather than
                    // apply.
                    if (Subscribe2.loaded) {
                        (fragment.binding!! as DownloadActionBinding).subtitleText
                            .setText(fragment.getString(R.string.download))
                        ViewHelpers.hide((fragment.binding!! as DownloadActionBinding).subtitleText)
                    } else {
                        ViewHelpers.show((fragment.binding!! as DownloadActionBinding).subtitleText)
                    }
                }
                Unit
            }
            21 -> {
                (target as WallpaperHomeFragment).updateRetryVisibility()
                Unit
            }
            22 -> {
                val ready = arg as Boolean
                if (ready) {
                    (target as CreateThemeActivity).showPreview()
                }
                Unit
            }
            23 -> {
                val hint = arg as String?
                val activity = target as ZalleRioDetailActivity
                // A null hint clears the input's hint.
                activity.binding!!.editInput.setHint(hint)
                Unit
            }
            24 -> {
                val activity = target as ZalleRioLetterActivity
                val font = activity.viewModel.resource
                // The finish broadcast goes out before the tryout screen starts, so a listening
                // detail screen can close itself first.
                LocalBroadcastManager.getInstance(activity.applicationContext)
                    .sendBroadcast(Intent("finish_cool_font_detail_action"))
                val spec = AppUtils.buildZalleRioTrackSpec(activity.trackSource, font)
                // Mode 10 and the track source are passed to the tryout screen;
                // startActivitySafely wraps the launch.
                AppUtils.startActivitySafely(
                    activity,
                    TryoutKeyboardActivity.createIntent(activity, 10, activity.trackSource, spec)
                )
                // The track spec is built again for the event bundle rather than reused from the
                // launch.
                reportEvent(
                    1,
                    "letter_detail_page",
                    "apply",
                    AppUtils.buildZalleRioTrackSpec(activity.trackSource, font).toBundle()
                )
                // This screen finishes after the launch and report, so it is not left in the back
                // stack.
                activity.finish()
                Unit
            }
            25 -> {
                (target as ImageCropActivity).finish()
                Unit
            }
            26 -> {
                val loading = arg as Boolean
                val panel = target as ActionPanelFragment
                for (view in panel.visibleButtons) {
                    // INVISIBLE keeps the buttons' space in the layout while loading, so the panel
                    // does not resize when the progress bar appears.
                    view.visibility = if (loading) View.INVISIBLE else View.VISIBLE
                }
                val progressBar: View = (panel.binding!! as ActionPanelBinding).progressBar
                // The progress bar uses GONE when idle, so it takes no space.
                progressBar.visibility = if (loading) View.VISIBLE else View.GONE
                Unit
            }
            27 -> {
                val url = arg as String?
                if (url != null && !url.isBlank()) {
                    val activity = target as ThemeContentActivity
                    // The same rounded placeholder serves as loading and error image, so a failed
                    // load still shows the 12dp frame.
                    val request = Glide.with(activity).load(url)
                        .placeholder(R.drawable.img_placeholder_corners_12dp)
                        .error(R.drawable.img_placeholder_corners_12dp)
                        .apply(
                            RequestOptions().centerCrop()
                                .transform(RoundedCornersTransform(DensityUtils.dpToPx(activity, 12.0f)))
                        )
                    request.into(activity.binding.previewImage)
                }
                Unit
            }
            28 -> {
                val view = target as ParallaxSurfaceView
                val elements = arg as List<BitmapElement>
                val renderer = view.renderer
                // Clearing and adding under the list's own lock means any code that locks the same
                // list sees the old set or the new set, never a half-filled one.
                synchronized(renderer.bitmapElements) {
                    renderer.bitmapElements.clear()
                    renderer.bitmapElements.addAll(elements)
                }
                // The dirty flag is set after the swap, so the renderer rebuilds textures from the
                // complete new list.
                renderer.texturesDirty = true
                // onLoadEnd is optional, so a view without a listener still takes the new
                // elements.
                view.onLoadEnd?.invoke()
                Unit
            }
            else -> {
                (target as ClickHandler).invoke()
                Unit
            }
        }
    }
}
