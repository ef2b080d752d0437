/*
 * Routes a view click to one of twelve handlers chosen by kind: target is the object that owns the
 * callback and arg is the item bound to the clicked view, and each branch casts both to the types
 * it expects, so a mismatch throws. The clicked view itself is never read. Several branches stop
 * quietly when a listener, provider, context or nullable target is null. Any kind outside 0 to 10
 * goes to the final unlock branch.
 */
package com.bralerix.ui

import android.view.View
import app.selledor.viewholder.ListItemHolder
import app.selledor.time.SpecificTimeItemSelectHandler
import app.home.holder.BannerController
import bgaction.BackgroundActionHolder
import com.google.android.material.tabs.TabLayout
import com.quaberia.diy.theme.res.bg.model.BackgroundActionItem
import com.bralerix.selledor.data.SelleDorSpecificTimeItem
import com.bralerix.data.model.Item
import com.bralerix.data.model.ResStickerItem
import com.bralerix.data.model.ThemeItem
import com.bralerix.data.model.ThemePageItem
import com.bralerix.data.model.WallpaperItem
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.plugin.manager.App
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.sound.model.SoundItem
import com.bralerix.ui.detail.StickerDetailActivity
import com.bralerix.ui.list.StickerResViewItem
import app.zallerio.ZalleRioActionHolder
import state.CoolFontLetterState as ZalleRioLetterState
import app.splash.SplashArgs
import app.keyboard.host.ActivityLauncher
import app.sticker3.StickerGroupView
import app.recommend.RecommendThemeAdapter
import app.sound.list.SoundListAdapter
import app.sticker2.StickerListFragment
import app.theme.list.HotThemeListFragment
import tracking2.EventTracker
import tracking2.TrackSpecs as TrackSpecUtils
import config.BuildConfig
import wallpaper.feed.WallpaperFeedAdapter
import wallpaper.feed.WallpaperViewHolder

class MultiClickListener(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val arg: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = (target as DesignerActivity.DesignerAdapter).activity
                // The menu action runs before the menu is hidden.
                activity.onMenuItemClick(arg as String)
                activity.menuHelper.hide()
            }
            1 -> (target as RecommendThemeAdapter).listener.invoke(arg as ThemeItem)
            2 -> {
                val position = (target as WallpaperViewHolder).bindingAdapterPosition
                // A holder not bound to a position reports a negative value, so the click is
                // ignored.
                if (position < 0) return
                val adapter = arg as WallpaperFeedAdapter
                // Guards against a position past the end of the current list.
                if (position >= adapter.items.size) return
                val data = adapter.items[position]
                if (data is WallpaperItem) {
                    // Only wallpaper entries are passed on, so the clicked item's index here can
                    // differ from position: for items [header, wallA, ad, wallB], a click at 3
                    // passes [wallA, wallB] with wallB.
                    val wallpaperItems = ArrayList<Item>(adapter.items.filter { it is WallpaperItem })
                    adapter.onWallpaperSelected(wallpaperItems, data)
                }
            }
            3 -> {
                // The target may be null, in which case the click does nothing.
                val holder = target as StickerListFragment.Listener?
                if (holder != null) {
                    StickerListFragment.openStickerPreview(holder.fragment, arg as StickerResViewItem)
                }
            }
            4 -> {
                val clickHandler = (target as BannerController).provider
                if (clickHandler != null) {
                    HotThemeListFragment.openThemeDetail(clickHandler.owner, arg as ThemePageItem)
                }
            }
            5 -> (target as SoundListAdapter).clickListener?.onValue(arg as SoundItem)
            6 -> (target as BackgroundActionHolder).onAction?.invoke(arg as BackgroundActionItem)
            7 -> (target as SpecificTimeItemSelectHandler?)?.invoke(arg as SelleDorSpecificTimeItem)
            8 -> (target as ListItemHolder).onWallpaperClick.invoke(arg as Wallpaper)
            9 -> (target as TabLayout.Tab).select()
            10 -> {
                val context = (target as StickerGroupView).context
                if (context != null) {
                    // A shared static source field is set before the detail screen starts, and the
                    // same source string goes into the intent and the launch arguments.
                    BuildConfig.stickerSource = "keyboard_lock_recommend_sticker"
                    val item = arg as ResStickerItem
                    val intent = StickerDetailActivity.createIntent(context, item, "keyboard_lock_recommend_sticker")
                    val params = SplashArgs()
                    params.mainTab = 2
                    params.childTab = 5
                    params.source = "keyboard_lock_recommend_sticker"
                    ActivityLauncher.startIntent(intent, params, false)
                    val title = item.title
                    val key = item.key
                    val spec = TrackSpec()
                    spec.putExtra("source", "sticker")
                    // A missing title or key is tracked as an empty string rather than null.
                    spec.putExtra("title", title ?: "")
                    spec.putExtra("key", key ?: "")
                    // Throws if the app context is unset; the spec's extras are appended to the
                    // common extras before the event is sent.
                    val extra = TrackSpecUtils.createExtra(App.context!!)
                    TrackSpecUtils.appendSpec(extra, spec)
                    EventTracker.track("lock_recommend", "download_click", extra)
                }
            }
            else -> (target as ZalleRioActionHolder).listener?.handleUnlockAction(arg as ZalleRioLetterState)
        }
    }
}
