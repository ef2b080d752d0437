/*
 * Dispatches clicks from many lists through one listener class, choosing the action by the integer
 * tag fixed at construction. Each branch casts the owner and the clicked item to the types its tag
 * expects, so whoever creates the listener must pair tag, owner and item consistently, or the
 * click throws a ClassCastException. Most branches hand the item to a callback, listener or
 * LiveData held by the owner. A few launch activities, post to the EventBus or change selection
 * state directly.
 */
package app.common.click

import aipic.AiPicToPicHolder
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import diy.sound.DiySoundAdapter
import app.event.EventMessage
import app.keyboard.ui.KeyboardUtils
import app.sticker2.StickerListFragment
import app.ui.util.ConsumableEvent
import app.util.AppUtils
import app.selledor.viewholder.SelleDorHolder
import app.selledor.viewholder.GroupItemHolder
import selledor.WallpaperItemHolder
import banner.HomeBannerAdapter
import app.board.BoardType
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.kk.subscribe.ui.model.ProductConfig
import com.bralerix.selledor.data.SelleDorChildItem
import com.bralerix.zallerio.ZalleRioDetailActivity
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.data.ai.data.AiPicToPicFeatureItem
import com.bralerix.data.model.WallpaperItem
import com.bralerix.data.model.wallpaper.isLocked
import com.bralerix.manager.ClipHistoryManager
import com.bralerix.ui.entry.EntryActivity
import com.bralerix.ui.britenix.list.BritenixViewItem
import com.bralerix.ui.list.StickerResViewItem
import com.bralerix.ui.main.home2.data.HomeBannerItem
import peltelix.BritenixListFragment
import app.lanberen.MixedItemAdapter
import org.greenrobot.eventbus.EventBus
import permissions.MarketLauncher
import subscribe.ProductAdapter
import app.selledor.model.SelleDorSelection
import wallpaper.feed.WallpaperFeedAdapter
import ui.wallpaperlist.WallpaperFeedAdapter as WallpaperListAdapter
import keyboard.menu.ClipboardPanelHolder
import com.bralerix.data.model.Item

// Shared click listener: [tag] picks the action, data1 is the owner, data2 the clicked item.
class MultiClickListener(
    val tag: Int,
    val data1: Any?,
    val data2: Any?,
) : View.OnClickListener {

    override fun onClick(parent: View) {
        // The locals are crossed over: mData1 holds the clicked item from data2 and mData2 holds
        // the owner from data1, and every branch below relies on that order.
        val mData1: Any? = data2
        val mData2: Any? = data1
        when (tag) {
            0 -> {
                val theme = mData1 as Theme
                val impulseSource = mData2 as MenuThemeAdapter
                try {
                    val context = parent.context
                    KeyboardUtils.dispatch(BoardType.BOARD_MENU)
                    // Local themes hand their download_url to MarketLauncher, while other themes
                    // open EntryActivity with the Theme attached as an extra.
                    if (theme.isLocalData) {
                        MarketLauncher.open(
                            context,
                            theme.download_url,
                            "KeyboardMenuMoreTheme%26utm_content%3Dkbdbrand2019"
                        )
                    } else {
                        val intent = EntryActivity.newIntent(context, "keyboard_more_theme")
                        intent.putExtra("key_theme", theme)
                        intent.putExtra(
                            "key_source_from_more_theme",
                            true
                        )
                        intent.putExtra("from_third", true)
                        // Starting an activity from a non-Activity context such as an input method
                        // service requires FLAG_ACTIVITY_NEW_TASK, and CLEAR_TASK also finishes
                        // any activities already in that task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        context.startActivity(intent)
                    }
                    // The keyboard window and the adapter are hidden only after a launch call
                    // returns; an exception from either launch path skips both and is only logged.
                    impulseSource.ime.hideWindow()
                    impulseSource.onHide()
                } catch (e: Exception) {
                    // The inner try keeps a failure inside logging itself from escaping the click
                    // handler.
                    try {
                        Log.e("acmekbd", null, e)
                    } catch (ignored: Throwable) {
                    }
                }
            }

            1 -> {
                val item = mData1 as BritenixViewItem
                val britenix = mData2 as BritenixListFragment.FeedListener
                britenix.onAction(1, item)
            }

            2 -> {
                val diySoundAdapter = mData2 as DiySoundAdapter
                val itemcListener = diySoundAdapter.itemClickListener
                // The click does nothing when the adapter has no item click listener set.
                itemcListener?.invoke(mData1 as DiySoundItem)
            }

            3 -> {
                // A null owner is allowed here and makes the click a no-op.
                val listener = mData2 as StickerListFragment.Listener?
                listener?.let {
                    StickerListFragment.openStickerPreview(
                        it.fragment,
                        mData1 as StickerResViewItem
                    )
                }
            }

            4 -> {
                val adapter = mData2 as HomeBannerAdapter
                adapter.callback?.invoke(mData1 as HomeBannerItem)
            }

            5 -> {
                (mData2 as AiPicToPicHolder).callback?.invoke(mData1 as AiPicToPicFeatureItem)
            }

            6 -> {
                val adapter = mData2 as ClipboardPanelHolder
                val text = mData1 as String?
                if (!text.isNullOrEmpty()) {
                    // Null or empty clipboard text posts nothing and leaves lastCopyTime
                    // untouched.
                    EventBus.getDefault().post(EventMessage(17, text))
                    ClipHistoryManager.getInstance().lastCopyTime = 0L
                }
            }

            7 -> {
                val selleDorHolder = mData2 as SelleDorHolder
                val binding = selleDorHolder.binding
                val selectVisibility = binding.ivSelect.visibility
                val selection = mData1 as SelleDorSelection
                val callback = selleDorHolder.callback
                // If the select mark is hidden, the first unlocked item is selected; if it is
                // shown, the last item goes to setSelectedItem with "add". Example: list [locked
                // A, B, C] gives selectItem(B) when hidden and setSelectedItem(C, "add") when
                // shown. An empty list does nothing in either case, as does an all-locked list
                // when the mark is hidden.
                if (selectVisibility != View.VISIBLE) {
                    val last = selection.list.firstOrNull { !it.isLocked() }
                    if (last != null) {
                        callback?.selectItem(last)
                    }
                } else {
                    val last = selection.list.lastOrNull()
                    if (last != null) {
                        callback?.setSelectedItem(last, "add")
                    }
                }
            }

            8 -> {
                val holder = mData2 as GroupItemHolder
                holder.callback?.deselectItem(mData1 as SelleDorChildItem)
            }

            9 -> {
                val adapter = mData2 as WallpaperFeedAdapter
                // bindingAdapterPosition is NO_POSITION (-1) while the holder is unbound or
                // pending, and getOrNull turns that index, or any stale one, into null, so such
                // clicks are ignored.
                val pos = (mData1 as WallpaperItemHolder).bindingAdapterPosition
                val data = adapter.items.getOrNull(pos)
                if (data is WallpaperItem) {
                    // The callback receives every WallpaperItem in the adapter in adapter order,
                    // plus the clicked one. Example: items [header, W1, W2] clicked at position 2
                    // give list [W1, W2] and data W2.
                    val wallpaperList = ArrayList<Item>()
                    for (similar in adapter.items) {
                        if (similar is WallpaperItem) {
                            wallpaperList.add(similar as WallpaperItem)
                        }
                    }
                    adapter.onWallpaperSelected(wallpaperList, data)
                }
            }

            10 -> {
                val adapter = mData2 as WallpaperListAdapter
                val pos = (mData1 as WallpaperItemHolder).bindingAdapterPosition
                val data = adapter.items.getOrNull(pos)
                if (data is WallpaperItem) {
                    // Only the wallpaper wrapped by the item reaches the callback, not the item
                    // itself.
                    adapter.itemClickCallback?.invoke(data.wallpaper)
                }
            }

            // Assigning LiveData.value directly is only allowed on the main thread, which is where
            // click callbacks run.
            11 -> {
                (mData2 as MixedItemAdapter).itemsLiveData.value =
                    ConsumableEvent(mData1 as ZalleRioResourceItem)
            }
            12 -> {
                val adapter = mData2 as ProductAdapter
                adapter.items.forEachIndexed { index, item ->
                    if (item is ProductConfig) {
                        // Each ProductConfig is re-marked so that only those whose sku equals the
                        // clicked config's sku are selected. A null clicked config selects only
                        // configs whose sku is also null, and items of other types are left alone.
                        item.select = item.sku == (mData1 as ProductConfig?)?.sku
                    }
                }
                // A full refresh rebinds every row, because the selection can move between any two
                // rows.
                adapter.notifyDataSetChanged()
            }

            else -> {
                // Every other tag lands here and expects a ViewHolder owner and a
                // ZalleRioResourceItem.
                val context = (mData2 as RecyclerView.ViewHolder).itemView.context
                AppUtils.startActivitySafely(
                    context, ZalleRioDetailActivity.DetailIntentBuilder.createIntent(
                        context, "keyboard_page_recommend_cool_font",
                        (mData1 as ZalleRioResourceItem).resource))
            }
        }
    }
}
