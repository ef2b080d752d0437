/*
 * Runs one of several Function1 callbacks, chosen by [kind]. Each branch casts [target] to the
 * object it serves and [p1] to the argument that callback receives. Most branches act on a view,
 * fragment or activity and return Unit. Kind 0 returns null, kind 11 returns a MatchGroup or null,
 * and kind 15 returns a Boolean. The casts do not depend on kind, so an instance built with a kind
 * that does not fit its target throws ClassCastException on invoke. Any kind outside 0 to 16 falls
 * through to the final branch, the puzzle wallpaper result.
 */
package app.sticker3

import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.diy.background.BackgroundFragment
import com.kika.kikaguide.moduleBussiness.Lock
import com.quaberia.diy.theme.crop.ImageCropActivity
import com.quaberia.diy.theme.res.bg.model.BgDownloadResult
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.quaberia.diy.theme.res.bg.model.DiyBgSelectItem
import com.kk.subscribe.ui.SubscribeActivity
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.data.model.Item
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity
import com.bralerix.plugin.manager.App
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.detail.StickerDetailActivity
import com.bralerix.ui.list.StickerResViewItem
import com.bralerix.ui.themes.download.ThemeDownloadActivity
import com.bralerix.ui.themes.download.recommend.DownloadRecommendFragment
import com.tallatro.videowallpaper.VideoWallpaperService
import config.BuildConfig
import ui.binding2.AiProgressBinding
import ui.binding2.BackgroundBinding
import ui.binding2.DiySettingsBinding
import ui.binding2.EmoticonBinding
import app.diy.button.DiyButtonFragment
import parallax.theme.DiyPreviewFragment
import editor.ThemeDetailButtonCallback
import editor.UnlockDialogFragment
import editor.UnlockDialogFragmentAlt
import emoticon.store.EmoticonAdapter
import app.home.adapter.FeedAdapter
import app.home.adapter.HomeFeedAdapter
import java.util.regex.Matcher
import app.keyboard.host.ActivityLauncher
import puzzle.wallpaper.PuzzleSetWallpaperFragment
import regex.MatcherHolder
import app.splash.SplashArgs
import tracking2.EventTracker
import tracking2.TrackSpecs
import app.util.AppUtils
import wallpaper.setdialog.WallpaperSetDialog

/**
 * Merged callback holder: Function1 lambdas for views, clicks, adapters and results.
 * [kind] discriminates the lambda invoked by [invoke].
 */
class ActionFunction(
    val target: Any,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // If the item or its res is null, or the panel has no context, the click does
                // nothing and returns null before anything is launched or tracked.
                val item = p1 as StickerResViewItem?
                val context = (target as RecentStickerPanel).context
                if (context == null || item == null || item.res == null) { return null }
                // The global sticker source is set before launch, with the same string passed to
                // createIntent.
                BuildConfig.stickerSource = "keyboard_top_recommend_sticker"
                // Starts the detail intent through ActivityLauncher with SplashArgs holding
                // mainTab 2 and childTab 5, a different source string from the intent's, and false
                // as the last argument.
                ActivityLauncher.startIntent(StickerDetailActivity.createIntent(context, item, "keyboard_top_recommend_sticker"), SplashArgs().apply {
                    mainTab = 2
                    childTab = 5
                    source = "keyboard_lock_recommend_sticker"
                }, false)
                val title = item.res?.title
                val key = item.res?.key
                // Title and key fall back to empty strings, so the tracking extras never hold
                // null.
                val spec = TrackSpec().apply {
                    putExtra("source", "sticker")
                    putExtra("title", title ?: "")
                    putExtra("key", key ?: "")
                }
                // App.context!! throws NullPointerException when the app context is unset, and by
                // then the detail screen has already been launched.
                val builder = TrackSpecs.createExtra(App.context!!)
                TrackSpecs.appendSpec(builder, spec)
                EventTracker.track("top_recommend", "click", builder)
                return null
            }
            1 -> {
                // The delivered bitmap goes to the crop view unchanged, null included.
                val bitmap = p1 as Bitmap?
                (target as ImageCropActivity).binding!!.let { b -> (b as BackgroundBinding).cropView.setImageBitmap(bitmap) }
                return Unit
            }
            2 -> {
                // The Unit argument is only type-checked; the dialog then starts the live
                // wallpaper flow for VideoWallpaperService.
                p1 as Unit
                (target as WallpaperSetDialog).launchLiveWallpaper(VideoWallpaperService::class)
                return Unit
            }
            3 -> {
                // The Boolean is ignored; every emission reapplies the key border style from the
                // view model's current theme.
                p1 as Boolean?
                (target as DiyPreviewFragment).run {
                    (binding!! as DiySettingsBinding).run { keyboardView.setKeyBorderStyle(viewModel.theme) }
                }
                return Unit
            }
            4 -> {
                p1 as Boolean
                target as HomeFeedAdapter
                return Unit
            }
            5 -> {
                p1 as Boolean
                target as FeedAdapter
                return Unit
            }
            6 -> {
                // The clicked View is not used; the click is forwarded to the callback's
                // no-argument invoke.
                p1 as View
                (target as ThemeDetailButtonCallback).invoke()
                return Unit
            }
            7 -> {
                // Kinds 7 and 8 differ only in the fragment class. Both ignore the value and show
                // the long download-failed toast, and requireActivity throws IllegalStateException
                // if the fragment is detached.
                p1 as Boolean?
                Toast.makeText(((target as UnlockDialogFragment).requireActivity()), com.ikeyboard.theme.silver.pink.minny.R.string.download_failed, Toast.LENGTH_LONG).show()
                return Unit
            }
            8 -> {
                p1 as Boolean?
                Toast.makeText(((target as UnlockDialogFragmentAlt).requireActivity()), com.ikeyboard.theme.silver.pink.minny.R.string.download_failed, Toast.LENGTH_LONG).show()
                return Unit
            }
            9 -> {
                // Marks the downloaded background in the adapter, passing an empty path when there
                // is no local URI.
                val bgDownloadResult = p1 as BgDownloadResult
                (target as BackgroundFragment).run {
                    backgroundAdapter.updateSelection(
                        imageLocalPath = bgDownloadResult.imgLocalUri?.toString() ?: "",
                        url = bgDownloadResult.downloadUrl
                    )
                    // The search runs after updateSelection, so the lock comes from the selection
                    // state that call leaves. Lock.DEFAULT is used when no DiyBackgroundItem is
                    // selected.
                    @Suppress("UNCHECKED_CAST")
                    val selectedItem = (backgroundAdapter.items as ArrayList<Item?>).find { it is DiyBackgroundItem && it.hasSelect }
                    // listener is optional; without one the adapter selection still changes but
                    // nothing is reported.
                    listener?.onBgSelected(
                        DiyBgSelectItem(
                            bgDownloadResult.imgLocalUri,
                            bgDownloadResult.downloadUrl,
                            (selectedItem as? DiyBackgroundItem)?.lock ?: Lock.DEFAULT,
                            bgDownloadResult.hasShowPreview
                        )
                    )
                }
                return Unit
            }
            10 -> {
                // A null or empty list leaves the screen unchanged. Otherwise the container gets
                // the gray rounded background and the list gets a new adapter bound to this
                // activity and these emoticons.
                val emoticonLists = p1 as ArrayList<*>?
                if (emoticonLists != null && !emoticonLists.isEmpty()) {
                    val activity = target as EmoticonContentActivity
                    (activity.binding!! as EmoticonBinding).emoticonContainer
                        .setBackgroundResource(com.ikeyboard.theme.silver.pink.minny.R.drawable.bg_gray_corners_12dp)
                    (activity.binding!! as EmoticonBinding).run {
                        emoticonList.setAdapter(EmoticonAdapter().apply {
                            this.activity = activity
                            emoticons = emoticonLists
                        })
                    }
                }
                return Unit
            }
            11 -> {
                val p1Int = p1 as Int
                return (target as MatcherHolder).let { self ->
                    val cache = self.cache
                    // Reads group p1Int from the Matcher cached in cache.primary.
                    val matcher = cache.primary as Matcher
                    // start and end return -1 for a group that took no part in the match. For
                    // example, an unmatched group gives the range -1 until -1, so first is -1 and
                    // the result is null rather than a MatchGroup.
                    val range = matcher.start(p1Int) until matcher.end(p1Int)
                    when {
                        range.first < 0 -> null
                        else -> MatchGroup(matcher.group(p1Int), range)
                    }
                }
            }
            12 -> {
                val p1Int = p1 as Int
                (target as SubscribeActivity).run {
                    // The Int argument is handed to AppUtils.showToast with the activity as
                    // context.
                    AppUtils.showToast(this, p1Int)
                }
                return Unit
            }
            13 -> {
                // The value is ignored; each emission switches the activity to its downloading
                // state.
                p1 as Boolean?
                (target as ThemeDownloadActivity).showDownloadingState()
                return Unit
            }
            14 -> {
                // When the adapter exists, the list must be non-null or list!! throws. When the
                // adapter is null, the safe call skips setItems and list!! is never evaluated.
                val list = p1 as List<Item>?
                (target as DownloadRecommendFragment).talleTorAdapter?.setItems(list!!)
                return Unit
            }
            15 -> {
                // Returns whether the target list contains the item's resource, compared with the
                // list's contains and therefore equals.
                return (target as List<*>).contains((p1 as ZalleRioResourceItem).resource)
            }
            // Shows or hides the status page's loading indicator according to the Boolean; a
            // non-Boolean argument throws ClassCastException.
            16 -> {
                (target as DiyButtonFragment).run { (binding!! as AiProgressBinding).run { statusPage.setLoadingVisible(p1 as Boolean) } }
                return Unit
            }
            else -> {
                // requestType selects the published target: 1 gives "wallpaper", 2 gives
                // "screenlock", and any other value gives "both".
                val requestType = p1 as Int
                target as PuzzleSetWallpaperFragment
                // The dialog is dismissed first, allowing state loss, and the success toast is
                // then shown on the application context.
                target.dismissAllowingStateLoss()
                Toast.makeText(target.requireContext().applicationContext, com.ikeyboard.theme.silver.pink.minny.R.string.wallpaper_set_success_msg, Toast.LENGTH_SHORT).show()
                // Publishes the choice under request key "puzzle_wallpaper_set" with the key
                // "puzzle_target". ResultCallbacks.onFragmentResult tracks only when that key is
                // present.
                target.setFragmentResult(
                    "puzzle_wallpaper_set",
                    bundleOf(
                        "puzzle_target" to when (requestType) {
                            1 -> "wallpaper"
                            2 -> "screenlock"
                            else -> "both"
                        }
                    )
                )
                return Unit
            }
        }
    }
}
