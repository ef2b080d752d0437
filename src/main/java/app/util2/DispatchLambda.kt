/*
 * A single Function1 class bundles many unrelated callbacks. The caseIndex given at construction
 * picks one branch of the when, and that branch casts receiver and input to the types it expects.
 * Each (receiver, caseIndex) pair must therefore be matched when the instance is created, or
 * invoke throws ClassCastException. Most branches update a view, adapter or view model, or start
 * an activity, and return Unit. Cases 0, 7, 14 and 25 return a String or Boolean instead. No state
 * is kept beyond the two constructor fields.
 */
package app.util2

import app.diy.DiyAiHelper
import app.callback.SwitchCallback
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.MarginPageTransformer
import app.galvedex.GalveDexRewardManager
import diy.event.DiyUnlockRewardEvent
import app.selledor.DetailItemHandler
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.quaberia.diy.theme.ai.AiChooseStyleActivity
import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity
import com.quaberia.diy.theme.complete.model.DiyUnlockItem
import com.quaberia.diy.theme.create.CreateThemeActivity
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.bralerix.selledor.AutoWallpaperDetailActivity
import com.bralerix.zallerio.ZalleRioDetailActivity
import com.bralerix.data.model.Item
import com.bralerix.data.ai.data.AiPicToPicFeatureItem
import com.bralerix.data.model.LoadingViewItem
import com.bralerix.data.model.Multiple
import com.bralerix.data.model.keyboard.HomeCategory
import com.bralerix.data.model.keyboard.TryoutDiyKeyboard
import com.bralerix.selledor.data.SelleDorChildItem
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.manager.PermissionChecker
import com.bralerix.plugin.manager.App
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.sound.ui.SoundDetailActivity
import com.bralerix.ui.PartnerWebPageActivity
import com.bralerix.ui.banner.BannerView
import com.bralerix.ui.detail.StickerDetailActivity
import com.bralerix.ui.detail.WallpaperDetailActivity
import com.bralerix.ui.britenix.detail.BritenixDetailActivity
import com.bralerix.ui.main.MainActivity
import com.bralerix.ui.main.home2.data.HomeBannerItem
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import com.bralerix.ui.wallpaper.detail.WallpaperDetailNewActivity
import com.bralerix.utils.app.AppConstants
import zallerio.detail.ZalleRioDetailFragment
import app.zallerio.ZalleRioActionItem
import theme.list.BritenixPreviewDialogFragment
import app.util3.dpToPx
import app.diy.font.FontPickerFragment
import state.CoolFontLetterState as ZalleRioLetterState
import app.home.holder.BannerController
import peltelix.BritenixListFragment
import com.bralerix.ui.britenix.list.BritenixBaseItem
import kotlinx.coroutines.launch
import app.ui.util.ConsumableEvent
import app.ui.util.runIfStarted
import sticker.preview.StickerPreviewFragment
import app.theme.action.DiyTrackReporter
import app.theme.action.UnlockTrackAction
import setup.SetupAnalytics
import diy.sound.DiySoundFragment
import app.sticker2.StickerAdItem
import app.sticker2.StickerListFragment
import app.theme.list.HotThemeListFragment
import app.theme.list.KeyboardHomeFragment
import app.theme.list.ThemeListFragment
import app.wallpaper2.ActionRunnable
import app.wallpaper2.RalveTraWallpaperDetailFragment
import tracking2.ListEntryType
import tracking2.createInstallBundle
import tracking2.fillOpenParams
import tracking2.getTrackSpecFromIntent
import tracking2.logEvent
import tracking2.putTrackSpec
import app.diy.unlock.TimeoutGalvedexCoroutine
import app.util.AppUtils
import wallpaper.manager.WallpaperManagementFragment
import wallpaper.manager.WallpaperManagerAdapter

/**
 * The receiver is the object every branch casts and acts on. caseIndex never changes, so one
 * instance always runs the same branch, and any index outside 0 to 28, including a negative one,
 * runs the else branch.
 */
class DispatchLambda(val receiver: Any, val caseIndex: Int) : Function1<Any?, Any> {

    /**
     * The return type is Any because branches return Unit, String or Boolean. A nullable cast such
     * as input as Boolean? lets null through, while a non-null cast such as input as Boolean
     * throws on null.
     */
    operator override fun invoke(input: Any?): Any {
        when (caseIndex) {
            0 -> {
                val elem: Any? = input
                // Case 0 renders one element of a collection as text. It compares by identity with
                // receiver, so a collection that contains itself prints a placeholder instead of
                // recursing. A null element prints as "null" through Kotlin's Any?.toString.
                return if (elem === receiver) "(this Collection)" else elem.toString()
            }
            1 -> {
                // The non-null cast means a null result throws here, before any intent is built.
                val result: Boolean = input as Boolean
                val intent: Intent = Intent()
                intent.putExtra(
                    "request",
                    (receiver as PartnerWebPageActivity).viewModel.requestCode,
                )
                intent.putExtra("galvedex_reward_result", result)
                val activity: PartnerWebPageActivity = receiver
                // -1 is Activity.RESULT_OK. The result intent carries the view model's request
                // code together with the reward flag under "galvedex_reward_result".
                activity.setResult(-1, intent)
                return Unit
            }
            2 -> {
                val loading: Boolean? = input as Boolean?
                (receiver as FontPickerFragment).binding.statusPage.setLoadingVisible(loading == true)
                return Unit
            }
            3 -> {
                val viewType: Int? = input as Int?
                val activity: BritenixDetailActivity = receiver as BritenixDetailActivity
                // When the permission check passes, viewType is ignored. Keyboard setup starts
                // with a bundle built from the activity's res type tag and "other".
                if (PermissionChecker.hasPermission(activity as Context)) {
                    val bundle: Bundle =
                        SetupAnalytics.buildKeyboardBundle(activity.getResTypeTag(), "other")
                    val inten: Intent = Intent(activity as Context, SetupKeyboardActivity::class.java)
                    inten.putExtra("extra_bundle", bundle)
                    activity.startActivity(inten)
                    return Unit
                } else {
                    // Only viewType 0 shows view state 1 and starts the download. Null and every
                    // other value show view state 0 and report the unlock popup's "show".
                    if (viewType != null && viewType == 0) {
                        SwitchCallback(activity, 4).invoke(1)
                        activity.viewModel.startDownload()
                    } else {
                        SwitchCallback(activity, 4).invoke(0)
                        activity.viewModel.trackUnlockPopup("show")
                    }
                    return Unit
                }
            }
            4 -> {
                val items: List<BritenixBaseItem>? = input as List<BritenixBaseItem>?
                (receiver as BritenixListFragment).adapter.submitList(items)
                return Unit
            }
            5 -> {
                val index: Int? = input as Int?
                (receiver as ZalleRioDetailFragment).binding.zalleRioLayout.setIndex(index)
                return Unit
            }
            6 -> {
                // The input must be a non-null Pair of sound name and selected flag.
                val pair: Pair<String, Boolean> = input as Pair<String, Boolean>
                val name: String = pair.component1()
                val selected: Boolean = pair.component2()
                val fragment: DiySoundFragment = receiver as DiySoundFragment
                // On select, the adapter picks the sound by name. The listener, if any, then gets
                // whatever item the adapter now reports as selected.
                if (selected) {
                    fragment.soundAdapter.selectSound(name)
                    val soundItem = fragment.soundAdapter.getSelectedSoundItem()
                    val listener = fragment.listener
                    if (listener != null) {
                        listener.onSoundSelected(soundItem)
                    }
                } else {
                    // On deselect, every sound still downloading is reset to unselected and not
                    // downloading, and its position is collected. Rows are refreshed only after
                    // all items are changed. For example, with items [header, sound A downloading,
                    // sound B idle], ids becomes [1] and only row 1 is refreshed.
                    val adapter = fragment.soundAdapter
                    val ids = ArrayList<Int>()
                    adapter.items.forEachIndexed { index, obj ->
                        if (obj is DiySoundItem) {
                            val sound = obj.sound
                            if (sound.isDownloading) {
                                ids.add(index)
                                sound.isSelect = false
                                sound.isDownloading = false
                            }
                        }
                    }

                    for (i in ids) {
                        if (i >= 0) {
                            adapter.notifyItemChanged(i)
                        }
                    }
                }
                return Unit
            }
            7 -> {
                val w: Wallpaper = input as Wallpaper
                // Case 7 is a predicate. It is true when the input wallpaper's key equals the
                // receiver's key, compared with == and so by value.
                return (w.key == (receiver as Wallpaper).key)
            }
            8 -> {
                val loading: Boolean? = input as Boolean?
                val dialog: BritenixPreviewDialogFragment = receiver as BritenixPreviewDialogFragment
                // 4 is View.INVISIBLE, so the loading view is hidden on every emission. The status
                // error is shown only when the input is true; null and false hide it.
                dialog.binding.loadingView.setVisibility(4)
                dialog.binding!!.viewDetailStatus.setErrorVisible(loading == true)
                return Unit
            }
            9 -> {
                val result: Pair<Int, StickerAdItem> = input as Pair<Int, StickerAdItem>
                val fragment: StickerListFragment = receiver as StickerListFragment
                val adapter = fragment.adapter
                val position: Int = result.component1()
                val data: StickerAdItem = result.component2()
                // The item is replaced only when 0 <= position < size. For a three-item list,
                // position 3 or -1 is dropped without any refresh.
                if (position >= 0) {
                    val items = adapter.items
                    if (position < items.size) {
                        items[position] = data
                        adapter.notifyItemChanged(position)
                    }
                }
                return Unit
            }
            10 -> {
                val thumbnails: List<SelleDorChildItem> = input as List<SelleDorChildItem>
                val activity: AutoWallpaperDetailActivity = receiver as AutoWallpaperDetailActivity
                val adapter = activity.adapter
                // The banner is set up once. When the adapter already holds items, any later
                // thumbnail list is ignored and never replaces the first.
                if (adapter.items.size >= 1) {
                    return Unit
                } else {
                    adapter.clickHandler = DetailItemHandler(activity, 0)

                    // runCatching swallows any exception thrown during banner setup. The click
                    // handler assigned above stays set even if setup fails partway.
                    runCatching {
                        val banner: BannerView = activity.binding.bannerView
                        adapter.setItems(thumbnails)
                        val screenWidth: Int = AppConstants.screenWidth(banner.getContext())
                        val minWidth: Int = dpToPx(660)
                        var pageMargin: Int = dpToPx(20)
                        var offset: Int = dpToPx(53)
                        // The screen width is compared with dpToPx(660). A narrower screen uses a
                        // 16dp margin and an 86dp offset, so the spacing is 102dp. Otherwise it
                        // uses 20dp and 53dp, so the spacing is 73dp.
                        if (screenWidth < minWidth) {
                            pageMargin = dpToPx(16)
                            offset = dpToPx(86)
                        }

                        val transformer: MarginPageTransformer = MarginPageTransformer(pageMargin)
                        banner.compositeTransformer.addTransformer(transformer)
                        // Both sides get the same spacing, offset plus page margin, in pixels.
                        banner.setItemSpacing(offset + pageMargin, offset + pageMargin)
                        banner.bindLifecycle(activity)
                        banner.setAutoScroll(true)
                        banner.getInfinite()
                        // The transformer, spacing, lifecycle and auto scroll are all configured
                        // before the adapter is attached.
                        banner.setAdapter(adapter)
                        banner.bindLifecycle(activity)
                    }
                }

                return Unit
            }
            11 -> {
                val content: List<AiPicToPicFeatureItem>? = input as List<AiPicToPicFeatureItem>?
                val activity: AiChooseStyleActivity = receiver as AiChooseStyleActivity
                app.util.ViewHelpers.show(
                    activity.binding!!.groupContent,
                )
                // Items are replaced wholesale: cleared, refilled from content, then fully
                // refreshed. The content group is shown first.
                val adapter = activity.adapter
                val items = adapter.items
                items.clear()
                items.addAll(content!!)
                adapter.notifyDataSetChanged()
                return Unit
            }
            12 -> {
                input as Int
                val fragment: RalveTraWallpaperDetailFragment =
                    receiver as RalveTraWallpaperDetailFragment
                // The Int value itself is not read. ActionRunnable(fragment, 0) is built and
                // invoked inside the block passed to runIfStarted.
                fragment.runIfStarted { ActionRunnable(fragment, 0)() }
                return Unit
            }
            13 -> {
                val loading: Boolean = input as Boolean
                val activity: SoundDetailActivity = receiver as SoundDetailActivity
                if (loading) {
                    // 0 is View.VISIBLE. The image is shown only when loading is true, and false
                    // leaves its visibility as it was.
                    activity.binding.imageFive.setVisibility(0)
                    return Unit
                } else {
                    return Unit
                }
            }
            14 -> {
                input as kotlin.reflect.KTypeProjection
                receiver as kotlin.jvm.internal.TypeReference
                // Case 14 always yields "*", the text Kotlin uses for a star projection. Both
                // casts only check types.
                return "*"
            }
            15 -> {
                val bannerItem: HomeBannerItem = input as HomeBannerItem
                val controller: BannerController = receiver as BannerController
                // Nothing happens, and nothing is logged, unless the controller has a provider
                // whose owner's parent fragment is a KeyboardHomeFragment.
                val listener = controller.provider
                if (listener != null) {
                    val parent: Fragment? = listener.owner.getParentFragment()
                    if (parent != null && parent is KeyboardHomeFragment) {
                        val homeFragment: KeyboardHomeFragment = parent
                        // A "keyboard" banner moves the home pager to a category. Every other type
                        // may switch a tab of MainActivity instead.
                        if ((bannerItem.type == "keyboard")) {
                            val adapter = homeFragment.homePagerAdapter
                            var targetIndex: Int = -1
                            // Last category whose title matches the banner's page name.
                            val listIterator: ListIterator<HomeCategory> =
                                adapter.categories.listIterator(adapter.categories.size)

                            while (listIterator.hasPrevious()) {
                                if ((listIterator.previous().title == bannerItem.pageName)) {
                                    // After previous(), nextIndex() is the index of the element
                                    // just returned. For categories [A, B, A] and page name A, the
                                    // scan starts at 3 and matches at index 2, so targetIndex is
                                    // 2. It stays -1 when nothing matches, and the pager does not
                                    // move.
                                    targetIndex = listIterator.nextIndex()
                                    break
                                }
                            }

                            if (targetIndex >= 0) {
                                homeFragment.binding.viewPager2.setCurrentItem(
                                    targetIndex,
                                )
                            }
                        } else {
                            val activity = homeFragment.getActivity()
                            if (activity is MainActivity) {
                                val mainActivity: MainActivity = activity as MainActivity
                                // cool_font, talletor, textface, sound and sticker open tab 2 with
                                // pending store pages 1, 2, 3, 4 and 5. wallpaper opens tab 1 and
                                // picks a category by page name. Any other type switches nothing
                                // but is still tracked below.
                                when (bannerItem.type) {
                                    "cool_font" -> {
                                        mainActivity.selectTab(2, true)
                                        mainActivity.stickerStoreFragment.onPendingSelected(1)
                                    }
                                    "sticker" -> {
                                        mainActivity.selectTab(2, true)
                                        mainActivity.stickerStoreFragment.onPendingSelected(5)
                                    }
                                    "sound" -> {
                                        mainActivity.selectTab(2, true)
                                        mainActivity.stickerStoreFragment.onPendingSelected(4)
                                    }
                                    "talletor" -> {
                                        mainActivity.selectTab(2, true)
                                        mainActivity.stickerStoreFragment.onPendingSelected(2)
                                    }
                                    "textface" -> {
                                        mainActivity.selectTab(2, true)
                                        mainActivity.stickerStoreFragment.onPendingSelected(3)
                                    }
                                    "wallpaper" -> {
                                        mainActivity.selectTab(1, true)
                                        mainActivity.wallpaperFragment
                                            .selectCategoryByTitle(bannerItem.pageName)
                                    }
                                }
                            }
                        }

                        // Tracking runs for every banner that reaches this point, whatever its
                        // type and whether or not a pager page or tab was found.
                        val hostActivity = homeFragment.getActivity()
                        val intent = if (hostActivity != null) hostActivity.getIntent() else null
                        val trackSpec = TrackSpec()
                        val bannerType = bannerItem.type
                        // An empty banner type is recorded as "0".
                        if (bannerType.length == 0) {
                            trackSpec.type = "0"
                        } else {
                            trackSpec.type = bannerType
                        }

                        trackSpec.title = bannerItem.title
                        // App.context!! throws if the context is null, and that happens before the
                        // event is logged.
                        val bundle = createInstallBundle(App.context!!)
                        bundle.fillOpenParams(trackSpec)
                        // The entry type is written into the host activity's intent only when the
                        // fragment currently has an activity.
                        intent?.putExtra("extra_home_list_entry_type", ListEntryType.HOME_SLIDE)
                        logEvent("interval_banner", "click", bundle)
                        return Unit
                    } else {
                        return Unit
                    }
                } else {
                    return Unit
                }
            }
            16 -> {
                input as Boolean?
                (receiver as KeyboardHomeFragment).updateEmptyState()
                return Unit
            }
            17 -> {
                val error: Boolean? = input as Boolean?
                (receiver as HotThemeListFragment).binding.statusPage.setErrorVisible(
                    error == true,
                )
                return Unit
            }
            18 -> {
                val themes: List<Item> = input as List<Item>
                val adapter = (receiver as ThemeListFragment).adapter
                // With no adapter, the themes are dropped. Otherwise the list becomes the themes
                // plus one trailing LoadingViewItem(false), so 10 themes give 11 rows.
                if (adapter != null) {
                    val items = adapter.items
                    items.clear()
                    items.addAll(themes)
                    items.add(LoadingViewItem(false))
                    adapter.notifyDataSetChanged()
                    return Unit
                } else {
                    return Unit
                }
            }
            19 -> {
                val keyboard: Multiple = input as Multiple
                // Only a TryoutDiyKeyboard acts. Any other Multiple returns without effect.
                if (keyboard is TryoutDiyKeyboard) {
                    val activity: TryoutKeyboardActivity = receiver as TryoutKeyboardActivity
                    val originalIntent: Intent = activity.getIntent()
                    // The track spec from the launching intent is reused when present, otherwise a
                    // new one is made. Either way its pageName is overwritten with "apply_page".
                    var trackSpec: TrackSpec? = getTrackSpecFromIntent(originalIntent)
                    if (trackSpec == null) {
                        trackSpec = TrackSpec()
                    }

                    trackSpec.pageName = "apply_page"
                    // DiyAiHelper is reset before the create-theme activity is started.
                    DiyAiHelper.reset()
                    val diyIntent = Intent(
                        activity as Context,
                        CreateThemeActivity::class.java,
                    )
                    putTrackSpec(diyIntent, trackSpec)
                    diyIntent.putExtra("user_current_theme", true)
                    AppUtils.startActivitySafely(activity, diyIntent)
                    // The finishing flag is set before finish() is called on the tryout activity.
                    activity.finishing = true
                    activity.finish()
                    return Unit
                } else {
                    return Unit
                }
            }
            20 -> {
                input as Boolean
                (receiver as StickerDetailActivity).applySticker()
                return Unit
            }
            21 -> {
                val wallpaper: Wallpaper = input as Wallpaper
                val companion = WallpaperDetailActivity.Launcher
                // Opens the given wallpaper from this detail activity, with "detail" as the
                // source.
                companion.open(
                    receiver as WallpaperDetailActivity,
                    wallpaper,
                    "detail",
                )
                return Unit
            }
            22 -> {
                val wallpaper: Wallpaper = input as Wallpaper
                val adapter: WallpaperManagerAdapter = receiver as WallpaperManagerAdapter
                // The receiver is the adapter itself, so the click is routed back to its own
                // delete handler.
                adapter.onDeleteClick(wallpaper)
                return Unit
            }
            23 -> {
                val changed: Boolean? = input as Boolean?
                (receiver as WallpaperManagementFragment).viewModel.fetchWallpapers()
                return Unit
            }
            24 -> {
                val item: DiyUnlockItem = input as DiyUnlockItem
                val activity: DiyThemeCompleteActivity = receiver as DiyThemeCompleteActivity
                // A loaded reward is shown at once. Otherwise the unlock is marked pending, a load
                // starts, and the item's type is posted as a one-shot result event.
                if (DiyUnlockRewardEvent.UNLOCK_REWARD.isLoaded()) {
                    DiyUnlockRewardEvent.UNLOCK_REWARD.show(activity)
                } else {
                    activity.saveViewModel.hasUnlockPending = true
                    DiyUnlockRewardEvent.UNLOCK_REWARD.load(activity, null)
                    activity.saveViewModel.resultEvent.setValue(ConsumableEvent(item.type))
                    if (GalveDexRewardManager.isTimeoutEnabled()) {
                        // Any active save job is cancelled before a new timeout coroutine is
                        // launched, so this path leaves at most one running. It is tied to the
                        // activity's lifecycle scope.
                        if (activity.saveJob?.isActive == true) {
                            activity.saveJob?.cancel(null)
                        }
                        activity.saveJob =
                            activity.lifecycleScope.launch(block = TimeoutGalvedexCoroutine(activity))
                    }
                }

                // Tracking runs on both branches, with fixed "ad" unlock values and a cost count
                // of "1".
                val unlockType: Int = item.type
                val unlockedSet: HashSet<String> = activity.saveViewModel.lockedTypes
                val trackSpec: TrackSpec = DiyTrackReporter.createSpec()
                trackSpec.putExtra("unlock_list", "ad").putExtra("cost_cnt", 1.toString())
                    .putExtra("unlock_type", "ad")
                DiyTrackReporter.fillSelectedExtras(
                    trackSpec,
                    unlockedSet,
                    UnlockTrackAction(trackSpec, unlockType),
                )
                return Unit
            }
            25 -> {
                val name: String = input as String
                val baseName: String = receiver as String
                // Case 25 is a predicate, with receiver as the base name. It matches only exact
                // names with one of five endings, and the match is case-sensitive. For base "bg",
                // "bg.9.png" and "bg.webp" match, while "bg.PNG" and "bg" do not.
                return name == baseName + ".jpeg" ||
                    name == baseName + ".jpg" ||
                    name == baseName + ".png" ||
                    name == baseName + ".9.png" ||
                    name == baseName + ".webp"
            }
            26 -> {
                (input as Boolean)
                (receiver as StickerPreviewFragment).applyAndClose()
                return Unit
            }
            27 -> {
                val success: Boolean? = input as Boolean?
                val binding = (receiver as CreateThemeActivity).binding
                if (binding != null) {
                    binding.viewPager.setCurrentItem(1)
                    return Unit
                } else {
                    return Unit
                }
            }
            28 -> {
                val state: ZalleRioLetterState = input as ZalleRioLetterState
                val activity: ZalleRioDetailActivity = receiver as ZalleRioDetailActivity
                val adapter = activity.previewAdapter
                // Every ZalleRioActionItem gets the same state and other items are left untouched.
                // A single full refresh follows the loop.
                for (actionItem in adapter.items) {
                    if (actionItem is ZalleRioActionItem) {
                        actionItem.status = state
                    }
                }

                adapter.notifyDataSetChanged()
                return Unit
            }
            else -> {
                // Every caseIndex not handled above lands here, so this branch expects a non-null
                // wallpaper list.
                val list: List<Wallpaper> = input as List<Wallpaper>
                val activity: WallpaperDetailNewActivity = receiver as WallpaperDetailNewActivity
                val adapter = activity.previewAdapter
                val items = adapter.wallpapers
                items.clear()
                items.addAll(list)
                // A full refresh, because the new list may differ in size.
                adapter.notifyDataSetChanged()

                // After the refresh, the pager jumps to the view model's current index with no
                // smooth scroll.
                activity.binding.pagerPreview.setCurrentItem(
                    activity.wallpaperViewModel.currentIndex,
                    false,
                )
                return Unit
            }
        }
    }
}
