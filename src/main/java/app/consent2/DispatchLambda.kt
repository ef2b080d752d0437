/*
 * Runs one of many small callbacks, chosen by the integer kind, against the object captured as
 * target, so a single class can stand in for many single-argument handlers. Kinds 0 through 28
 * each have their own branch, and any other kind falls to the wallpaper-list branch. Most branches
 * cast both the argument and target to fixed types, so a kind paired with the wrong target throws
 * ClassCastException. The branches push observed data such as lists, progress values and flags
 * into adapters, bindings and view models, and kind 0 turns a settings row into an activity
 * launch. Kinds 6, 12 and 13 return a Boolean and work as predicates; all others return Unit.
 */
package app.consent2

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.fragment.app.Fragment
import theme.ai.dialog.AiUnlockDialogFragment
import selledor.SelleDorSelectDialog
import selledor.RalveTraItemPopupWindow
import ui.wallpaperlist.TabSelectedListener
import ui.wallpaperlist.WallpaperHomeFragment
import ui.wallpaperlist.WallpaperListFragment
import wallpaper.manager.WallpaperManagementFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.internal.consent_sdk.zzc
import com.google.android.material.tabs.TabLayoutMediator
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.ai.AiChooseStyleActivity
import com.quaberia.diy.theme.complete.DiyPartSaveActivity
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingViewItem
import com.bralerix.data.model.Multiple
import com.bralerix.data.model.keyboard.TryoutKeyboardAd
import com.bralerix.data.model.pack.RalveTraPageItem
import com.bralerix.data.model.pack.RalveTraUnlockState
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.data.model.wallpaper.WallpaperCategory
import com.bralerix.model.Sticker2
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.subtype.SubtypeContainer
import com.bralerix.ui.LanguageChooserActivity
import com.bralerix.ui.SettingsActivity
import com.bralerix.ui.Sticker2ContentActivity
import com.bralerix.ui.WebViewActivity
import com.bralerix.ui.detail.StickerDetailActivity
import com.bralerix.ui.britenix.detail.BritenixDetailActivity
import com.bralerix.ui.settings.AboutActivity
import com.bralerix.ui.settings.AppSettingsActivity
import com.bralerix.ui.themes.group.detail.RalveTraDetailActivity
import com.bralerix.ui.themes.group.keyboard.RalveTraKeyboardDetailFragment
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import tracking2.reportEvent
import tracking2.ResourceType
import tracking2.toBundle
import app.status.ErrorStateFragment
import app.theme.list.LoadStateFragment
import app.theme.action.DiyTrackReporter
import download.DownloadProgressHelper
import app.diy.font.FontPickerFragment
import app.subtype.SubtypeRegistry
import java.util.Locale
import app.util.ViewHelpers
import app.ralvetra.DetailPagerCallback
import app.ralvetra.DetailTabSelectedListener
import zallerio.detail.ZalleRioDetailFragment
import app.wallpaper2.RalveTraWallpaperDetailFragment
import viewholder.list.ViewPagerAdapter
import app.themes.group.RalveTraListFragment
import app.soundlist.SoundListFragment
import app.misc.TabTextColorListener
import app.theme.list.HotThemeListFragment
import app.theme.list.ThemeListFragment
import app.theme.list.ThemePagesFragment
import editor.UnlockDialogFragment
import app.diy.unlock.DiyUnlockDialog
import ui.binding2.ErrorLoadingBinding
import ui.binding2.ListPanelBinding
import ui.binding2.LoadingBinding

/**
 * Single-argument function whose body is chosen by [kind] and run against the captured [target].
 */
class DispatchLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    /**
     * Every cast is unchecked, so the caller must build this object with a target whose type
     * matches the branch for kind. Kinds 15, 20 and 26 ignore p1.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // item.type picks the action. Types with no case here, such as 2 or 4, do nothing
                // and still return Unit.
                val item = p1 as SettingsItem
                val activity = target as AppSettingsActivity
                when (item.type) {
                    1 -> {
                        // The dictionary settings open only when startSetupKeyboard returns false;
                        // a true result ends this branch with nothing else started.
                        if (!activity.startSetupKeyboard()) {
                            val intent = Intent()
                            intent.action = android.provider.Settings.ACTION_USER_DICTIONARY_SETTINGS
                            // NEW_TASK is added to every launch in this branch.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            activity.startActivity(intent)
                        }
                    }

                    3 -> {
                        // Two conditions must hold: startSetupKeyboard returns false and the
                        // registry has a richInputMethodManager. If either fails, nothing opens
                        // and no message is shown.
                        if (!activity.startSetupKeyboard() &&
                            SubtypeRegistry.getInstance().richInputMethodManager != null
                        ) {
                            val intent = Intent()
                            intent.setClass(activity, LanguageChooserActivity::class.java)
                            // The flags are OR-ed together. CLEAR_TOP brings an existing chooser
                            // forward and closes the activities above it instead of stacking a
                            // second copy.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                            activity.startActivity(intent)
                        }
                    }

                    5 -> {
                        if (!activity.startSetupKeyboard()) {
                            // SettingsActivity opens only when SubtypeContainer.instance exists.
                            // Otherwise the user sees a setting_load_failed toast.
                            if (SubtypeContainer.instance != null) {
                                activity.startActivity(Intent(activity, SettingsActivity::class.java))
                            } else {
                                activity.showToast(R.string.setting_load_failed)
                            }
                        }
                    }

                    14 -> {
                        // Type 14 passes the activity and a new ConsentDismissListener into the
                        // consent SDK call chain.
                        val form = ConsentDismissListener()
                        zzc.zza(activity).zzc().zze(activity, form)
                    }

                    15 -> {
                        // startActivity throws when no installed app handles the URI. The catch
                        // logs the error so the settings screen keeps running.
                        try {
                            val intent = Intent()
                            intent.action = Intent.ACTION_VIEW
                            intent.data = Uri.parse("https://play.google.com/store/account/subscriptions")
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            activity.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    9 -> {
                        activity.startActivity(Intent(activity, AboutActivity::class.java))
                    }

                    6 -> {
                        val email = activity.getString(R.string.email)
                        val subject = activity.getString(R.string.title_feedback)
                        try {
                            // ACTION_SENDTO with a mailto URI limits the handlers to mail apps.
                            // The subject comes from title_feedback and the body starts empty. Any
                            // failure is swallowed without feedback.
                            val emailUri = Uri.parse("mailto:$email")
                            val intent = Intent(Intent.ACTION_SENDTO)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.data = emailUri
                            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                            intent.putExtra(Intent.EXTRA_TEXT, "")
                            activity.startActivity(intent)
                        } catch (e: Exception) {
                        }
                    }

                    11 -> {
                        try {
                            // The formatted about_share_content, which includes the app name, is
                            // followed directly by the store link. No separator is added between
                            // them.
                            var shareContent = activity.getString(
                                R.string.about_share_content,
                                activity.getString(com.kika.modulesystem.R.string.app_name),
                            ) + "https://play.google.com/store/apps/details?id=com.example.keyboard.app"
                            val intent = Intent(Intent.ACTION_SEND)
                            intent.type = "text/plain"
                            intent.putExtra(Intent.EXTRA_TEXT, shareContent)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            // Wrapping the send intent in createChooser shows a picker titled
                            // title_about each time, rather than a remembered default app.
                            activity.startActivity(Intent.createChooser(intent, activity.resources.getString(R.string.title_about)))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    7 -> {
                        // The language comes from the resource configuration's locale and the
                        // country from the default Locale. "US" is used only if reading the
                        // default country throws.
                        val language = activity.resources.configuration.locale.language
                        var country = "US"
                        try {
                            country = Locale.getDefault().country
                        } catch (e: Exception) {
                        }
                        // The FAQ address is the language, the country, a fixed version of 0,
                        // Build.MANUFACTURER and type=faq appended as query parameters. For
                        // example, a German configuration in Austria produces lang=de&country=AT.
                        val langTag = "https://api.vendor.example/assets/getAssets?packageName=com.example.theme.app&lang=" +
                            language + "&country=" + country +
                            "&version=0" + "&phone=" + Build.MANUFACTURER + "&type=faq"
                        val title = activity.getString(R.string.title_faq)
                        // The page title and the assembled address go to WebViewActivity as the
                        // extras keyed title and url.
                        val intent = Intent(activity, WebViewActivity::class.java)
                        intent.putExtra("title", title)
                        intent.putExtra("url", langTag)
                        activity.startActivity(intent)
                    }
                }
                return Unit
            }

            1 -> {
                // The sticker list may be null.
                val stickers = p1 as List<Sticker2>?
                val activity = target as Sticker2ContentActivity
                // The rounded background is set even when the list is null or empty and the
                // adapter content stays untouched.
                activity.binding.contentLayout.setBackgroundResource(R.drawable.bg_white_corners_12dp)
                if (!stickers.isNullOrEmpty()) {
                    val adapter = activity.stickerAdapter
                    val items = adapter.stickers
                    // The adapter's own list is cleared and refilled in place, then fully
                    // refreshed. No new list is handed to the adapter.
                    items.clear()
                    if (stickers.isNotEmpty()) {
                        items.addAll(stickers)
                    }
                    adapter.notifyDataSetChanged()
                    activity.binding.recyclerView.scrollBarSize
                }
                return Unit
            }

            2 -> {
                val fonts = p1 as List<Item>
                val fragment = target as FontPickerFragment
                val adapter = fragment.fontAdapter
                val items: ArrayList<Item> = adapter.items
                items.clear()
                // The font list is replaced, and a LoadingViewItem(false) footer is always
                // appended, even when fonts is empty.
                items.addAll(fonts)
                items.add(LoadingViewItem(false))
                adapter.notifyDataSetChanged()
                // -1 means no earlier selection. When there is one, a runnable built from the
                // fragment is posted to recyclerList, so it runs after this change has been queued
                // rather than in the middle of the refresh.
                if (fragment.lastSelectPosition != -1) {
                    val binding = fragment.binding
                    binding.recyclerList.post(com.google.android.material.textfield.b(fragment, 2))
                }
                return Unit
            }

            3 -> {
                // p1 is a progress value that is compared against 100 below.
                val progress = p1 as Int
                val activity = target as BritenixDetailActivity
                activity.binding.progressLayout.progressBar.setProgress(progress)
                val helper = activity.downloadHelper
                // listenerRef and its referent may each be absent. In either case the progress
                // callback is skipped.
                helper.listenerRef?.get()?.onDownloadProgress(progress)
                // Completion fires only on exactly 100. A stream that stops at 99 never reports
                // completion, and receiving 100 twice reports it twice.
                if (progress == 100) {
                    helper.listenerRef?.get()?.onDownloadComplete()
                }
                return Unit
            }

            4 -> {
                val isLoading = p1 as Boolean
                val fragment = target as LoadStateFragment
                // The fragment's binding must be an ErrorLoadingBinding, or this cast throws.
                val binding = fragment.binding as ErrorLoadingBinding
                binding.statusView.setLoadingVisible(isLoading)
                return Unit
            }

            5 -> {
                val newItems = p1 as List<Item>
                val fragment = target as RalveTraListFragment
                val adapter = fragment.adapter
                val items = adapter.items
                // Every LoadingViewItem is removed first, so a page of results never leaves a
                // stale footer in the middle of the list.
                if (items.removeAll { it is LoadingViewItem }) {
                    adapter.notifyItemRangeRemoved(items.size, 1)
                }
                // Example: 20 items plus a footer, then 10 new items. The footer is removed,
                // leaving 20, so index is 20. Ten items and a new footer are added, and 11
                // insertions are reported starting at 20. An empty page removes the footer and
                // adds none back, which ends the load-more footer.
                val index = items.size
                if (newItems.isNotEmpty()) {
                    items.addAll(newItems)
                    items.add(LoadingViewItem(false))
                    adapter.notifyItemRangeInserted(index, newItems.size + 1)
                }
                return Unit
            }

            6 -> {
                val wallpaper = p1 as Wallpaper
                // Used as a predicate: two wallpapers match when their keys are equal, whatever
                // their other fields.
                return (wallpaper.key == (target as Wallpaper).key)
            }

            7 -> {
                // Forwards progress the same way kind 3 does, but with no progress bar to update.
                val progress = p1 as Int
                val helper = target as DownloadProgressHelper
                helper.listenerRef?.get()?.onDownloadProgress(progress)
                if (progress == 100) {
                    helper.listenerRef?.get()?.onDownloadComplete()
                }
                return Unit
            }

            8 -> {
                val activity = target as RalveTraDetailActivity
                // The loading view is hidden and the content shown before the pack is checked. If
                // ralveTra is null, the branch returns with that empty content still visible.
                ViewHelpers.hide(activity.binding.loadingView)
                activity.binding.contentLayout.setVisibility(View.VISIBLE)
                val ralveTra = activity.packViewModel.ralveTra ?: return Unit
                val wallContent = ralveTra.wallContent
                // The wallpaper page is offered when either the wall content or the lock content
                // has a non-blank imageUrl.
                val wallNull = wallContent?.imageUrl.isNullOrBlank()
                val lockerContent = ralveTra.lockContent
                val lockerNull = lockerContent?.imageUrl.isNullOrBlank()
                val wallpaperFilter = !(wallNull && lockerNull)
                val keyboardContent = ralveTra.themeContent
                // The keyboard page needs a non-empty key, and the font page needs a non-null
                // zallerioContent.
                val keyboardFilter = keyboardContent?.key?.isNotEmpty() == true
                val zalleRioContent = ralveTra.fontContent
                val zalleRioFilter = zalleRioContent?.zallerioContent != null
                // With no page to show, the activity closes itself.
                if (!wallpaperFilter && !keyboardFilter && !zalleRioFilter) {
                    activity.finish()
                } else {
                    val pageInfoList = arrayListOf<RalveTraPageItem>()
                    val fragmentList = arrayListOf<Fragment>()
                    // Unlock states are seeded only when the list starts empty, so running this
                    // branch again adds no duplicates. Entries are added in page order: keyboard,
                    // wallpaper, cool_font.
                    val unlockDataEmpty = activity.packViewModel.unlockStates.isEmpty()
                    // pageInfoList and fragmentList are filled in step, so tab i and fragment i
                    // always describe the same resource.
                    if (keyboardFilter) {
                        pageInfoList.add(
                            RalveTraPageItem(
                                activity.getString(R.string.keyboard),
                                ResourceType.KEYBOARD,
                            ),
                        )
                        fragmentList.add(RalveTraKeyboardDetailFragment())
                        if (unlockDataEmpty) {
                            activity.packViewModel.unlockStates
                                .add(
                                    RalveTraUnlockState("keyboard", false),
                                )
                        }
                    }
                    if (wallpaperFilter) {
                        pageInfoList.add(
                            RalveTraPageItem(
                                activity.getString(R.string.wallpaper),
                                ResourceType.WALLPAPER,
                            ),
                        )
                        fragmentList.add(RalveTraWallpaperDetailFragment())
                        if (unlockDataEmpty) {
                            activity.packViewModel.unlockStates
                                .add(
                                    RalveTraUnlockState("wallpaper", false),
                                )
                        }
                    }
                    if (zalleRioFilter) {
                        pageInfoList.add(
                            RalveTraPageItem(
                                activity.getString(R.string.zallerio),
                                ResourceType.COOL_FONT,
                            ),
                        )
                        fragmentList.add(ZalleRioDetailFragment())
                        if (unlockDataEmpty) {
                            activity.packViewModel.unlockStates
                                .add(
                                    RalveTraUnlockState("cool_font", false),
                                )
                        }
                    }
                    // selectedType follows the same priority as the page order, so the initial
                    // selection matches the first tab.
                    if (keyboardFilter) {
                        activity.packViewModel.selectedType = "keyboard"
                    } else if (wallpaperFilter) {
                        activity.packViewModel.selectedType = "wallpaper"
                    } else if (zalleRioFilter) {
                        activity.packViewModel.selectedType = "cool_font"
                    } else {
                        activity.packViewModel.selectedType = "0"
                    }
                    activity.pagerAdapter = ViewPagerAdapter(
                        activity,
                        pageInfoList,
                        fragmentList,
                    )
                    // With three pages at most, an offscreen limit of 3 keeps every page alive
                    // while the user switches tabs.
                    activity.binding.viewPager.setOffscreenPageLimit(3)
                    activity.binding.viewPager.setAdapter(activity.pagerAdapter)
                    activity.binding.tabLayout.addOnTabSelectedListener(
                        DetailTabSelectedListener(
                            activity,
                        ),
                    )
                    // The adapter is set before the mediator is built, and attach is called last.
                    // attach creates the tabs from the adapter, and DetailPagerCallback configures
                    // each one.
                    val mediator = TabLayoutMediator(
                        activity.binding.tabLayout,
                        activity.binding.viewPager,
                        DetailPagerCallback(activity),
                    )
                    activity.binding.tabLayout.addOnTabSelectedListener(
                        TabTextColorListener(
                            activity.binding.tabLayout,
                            activity.tabStyle,
                        ),
                    )
                    mediator.attach()
                }
                return Unit
            }

            9 -> {
                val isError = p1 as Boolean
                val fragment = target as ErrorStateFragment
                fragment.binding.statusView.setErrorVisible(isError)
                return Unit
            }

            10 -> {
                val type = p1 as ResourceType
                val fragment = target as RalveTraKeyboardDetailFragment
                // Only a selected tab whose type differs from this fragment's packType matters.
                // Then a button state of 2 is reset to 1, and any other state is left alone.
                if (type.value != fragment.packType.value) {
                    val viewModel = fragment.previewViewModel
                    if (viewModel.buttonStateLive.value == 2) {
                        fragment.previewViewModel._buttonState.value = 1
                    }
                }
                return Unit
            }

            11 -> {
                val extras = p1 as TrackSpec
                // Title extras are added to the captured spec, but the reported event carries the
                // bundle of the spec passed as p1.
                DiyTrackReporter.addTitleExtras(target as TrackSpec)
                reportEvent(17, "diy_theme_page", "apply", extras.toBundle())
                return Unit
            }

            12 -> {
                // Equality predicate using equals. Kind 13 below behaves identically.
                return (p1 == target)
            }

            13 -> {
                return (p1 == target)
            }

            14 -> {
                val uri = p1 as Uri
                val activity = target as AiChooseStyleActivity
                // Skipping the memory cache and using DiskCacheStrategy.NONE makes Glide decode
                // the URI again on every call, so new content at the same URI is displayed.
                val request = Glide.with(activity.binding.ivPreview)
                    .load(uri)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                request.into(activity.binding.ivPreview)
                return Unit
            }

            15 -> {
                val dialog = target as RalveTraItemPopupWindow
                // p1 is ignored. The work runs only when the popup is not showing, and
                // dismissAllowingStateLoss avoids an exception if state has already been saved.
                if (!dialog.isPopupShowing()) {
                    dialog.dismissAllowingStateLoss()
                    val activity = dialog.activity
                    // The select dialog needs an attached activity, but the click event below is
                    // reported either way.
                    if (activity != null) {
                        val selectDialog = SelleDorSelectDialog()
                        selectDialog.showSafely(activity.supportFragmentManager, "selleDorSelect")
                    }
                    // Reading value creates the view model on first access.
                    val viewModel = dialog.viewModelLazy.value
                    val trackSpec = viewModel.createTrackSpec()
                    trackSpec.putExtra(
                        "settings",
                        viewModel.buildSettingsKey(),
                    )
                    // The event bundle carries the view model's track spec with an added settings
                    // entry.
                    reportEvent(1, "selledor", "set_startclick", trackSpec.toBundle())
                }
                return Unit
            }

            16 -> {
                val items = p1 as List<Item>
                val fragment = target as ThemePagesFragment
                // If the adapter is null, the update is dropped. Kind 16 replaces the items, and
                // kind 17 below appends them.
                fragment.adapter?.setItems(items)
                return Unit
            }

            17 -> {
                val items = p1 as List<Item>
                val fragment = target as HotThemeListFragment
                fragment.adapter?.appendItems(items)
                return Unit
            }

            18 -> {
                // A null group id is ignored, and so is a fragment that is no longer attached to
                // an activity.
                val groupId = p1 as Int?
                if (groupId != null) {
                    val fragment = target as ThemeListFragment
                    val activity = fragment.activity
                    if (activity != null) {
                        fragment.viewModel.showOnMainThread(activity, groupId)
                    }
                }
                return Unit
            }

            19 -> {
                val items = p1 as List<Multiple>
                val activity = target as TryoutKeyboardActivity
                // The tryout adapter's list is replaced in place and then fully refreshed.
                activity.wallAdapter.items.clear()
                activity.wallAdapter.items.addAll(items)
                activity.wallAdapter.notifyDataSetChanged()
                val adWallData = activity.viewModel.tryoutList.value
                if (adWallData != null) {
                    val obj = adWallData.find { it is TryoutKeyboardAd }
                    if (obj == null) {
                        activity.binding.adContainer.visibility
                    }
                }
                return Unit
            }

            20 -> {
                val fragment = target as AiUnlockDialogFragment
                // p1 is ignored and the current selected style is read instead. A null value or a
                // status of 0 leaves the view unchanged.
                val value = fragment.viewModel.selectedStyleLiveData.value
                if (value != null && value.status != 0) {
                    fragment.renderItemState(value)
                }
                return Unit
            }

            21 -> {
                val items = p1 as List<Item>
                val fragment = target as SoundListFragment
                val adapter = fragment.adapter
                if (adapter != null) {
                    val old = adapter.items
                    old.clear()
                    old.addAll(items)
                    // currentSoundPkg is cleared before updateCurrentSound(false) runs and before
                    // the full refresh.
                    adapter.currentSoundPkg = ""
                    adapter.updateCurrentSound(false)
                    adapter.notifyDataSetChanged()
                }
                (fragment.binding as LoadingBinding).recyclerView.setVisibility(if (items.isEmpty()) View.GONE else View.VISIBLE)
                return Unit
            }

            22 -> {
                val progress = p1 as Int
                val activity = target as StickerDetailActivity
                // The same progress value goes to the bar and to the unlock view model's
                // progressData.
                activity.binding.pbDownloadPercent.setProgress(progress)
                activity.unlockViewModel.progressData.value = progress
                return Unit
            }

            23 -> {
                val isLoading = p1 as Boolean
                val fragment = target as UnlockDialogFragment
                // The two views are shown in turn: loading shows the bar and hides the unlock
                // layout, and not loading does the reverse.
                fragment.binding.flUnlock.setVisibility(if (isLoading) View.GONE else View.VISIBLE)
                fragment.binding.loadingBar.setVisibility(if (isLoading) View.VISIBLE else View.GONE)
                return Unit
            }

            24 -> {
                val isShow = p1 as Boolean
                val fragment = target as WallpaperManagementFragment
                val skeletonLayout = fragment.binding.llEmpty
                // llEmpty is visible only while the argument is true.
                skeletonLayout.setVisibility(if (isShow) View.VISIBLE else View.GONE)
                return Unit
            }

            25 -> {
                val progress = p1 as Int
                val activity = target as DiyPartSaveActivity
                // Only the toolbar progress bar changes. No listener or view model is notified.
                activity.binding.toolbar.progressDownload.setProgress(progress)
                return Unit
            }

            26 -> {
                // llUnlockNumber, the unlock layout and btnApply of dialog_diy_unlock.
                val binding = (target as DiyUnlockDialog).binding as ListPanelBinding
                ViewHelpers.hide(binding.linearContainer)
                ViewHelpers.hide(binding.toolbarBinding.rootLayout)
                ViewHelpers.show(binding.button)
                return Unit
            }

            27 -> {
                val progress = p1 as Int
                val fragment = target as RalveTraKeyboardDetailFragment
                val sharedViewModel = fragment.previewViewModel
                // Progress goes only into the shared preview view model. Views observing
                // _downloadProgress update from there.
                sharedViewModel._downloadProgress.setValue(progress)
                return Unit
            }

            28 -> {
                val categories = p1 as List<WallpaperCategory>
                val fragment = target as WallpaperHomeFragment
                // The container is made visible and the categories are replaced in the adapter. If
                // categoryAdapter is null, each of the three calls is skipped.
                fragment.binding.frameContainer.setVisibility(View.VISIBLE)
                fragment.categoryAdapter?.categories?.clear()
                fragment.categoryAdapter?.categories?.addAll(categories)
                fragment.categoryAdapter?.notifyDataSetChanged()
                fragment.reportPageView()

                // The tab listener is added after the data refresh and the page-view report.
                fragment.binding.tabLayout.addOnTabSelectedListener(TabSelectedListener(fragment))
                // A pending tab title is applied last, after the listener is registered.
                fragment.pendingTabTitle?.let {
                    fragment.selectCategoryByTitle(it)
                }
                return Unit
            }

            else -> {
                // Reached by any kind outside 0 through 28, so a wrong kind lands here and fails
                // on the casts.
                val items = p1 as List<Item>
                val fragment = target as WallpaperListFragment
                val adapter = fragment.adapter
                val isLastPage = fragment.viewModel.isLoadMoreDisabled()
                adapter.items.clear()
                adapter.items.addAll(items)
                // The footer is added only when loading more is still allowed. Example: 30 items
                // with more pages available become 31 entries, but on the last page they stay 30.
                if (isLastPage.not()) {
                    adapter.items.add(LoadingViewItem(false))
                }
                adapter.notifyDataSetChanged()
                return Unit
            }
        }
    }
}
