/*
 * One View.OnClickListener class serves many lists and screens. kind picks the branch, and target
 * and payload are cast to the types that branch expects, so a mismatched pair fails with
 * ClassCastException on click. Each branch forwards the item to its owner's callback. In several
 * branches that callback may be null, and then the click does nothing.
 */
package ui.listeners

import android.view.View
import app.selledor.viewholder.SectionItemHolder
import app.consent2.SettingsAdapter
import app.consent2.SettingsItem
import app.zallerio.ZalleRioActionHolder
import app.newtheme2.NewThemeItem
import app.sticker2.StickerListFragment
import app.sticker3.StickerTopAdapter
import ui.wallpaperlist.CategoryViewHolder
import ui.wallpaperlist.WallpaperFeedAdapter
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.selledor.data.SelleDorChildItem
import com.bralerix.ui.DesignerActivity
import com.bralerix.ui.britenix.list.BritenixViewItem
import com.bralerix.ui.list.StickerResViewItem
import com.bralerix.ui.maker.data.InsStoryTemplate
import state.CoolFontLetterState as ZalleRioLetterState
import peltelix.BritenixListFragment

/**
 * kind must match the pair given; for example, kind 1 needs a SettingsAdapter target and a
 * SettingsItem payload.
 */
class ClickListener(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : View.OnClickListener {
    /** Kind 0: a theme card's click hands its item to the holder's clickListener. */
    constructor(holder: BindingViewHolder, item: NewThemeItem) : this(0, holder, item)

    override fun onClick(view: View) {
        val payload = payload
        val target = target
        when (kind) {
            0 -> {
                val holder = target as BindingViewHolder
                val func = holder.clickListener
                if (func != null) {
                    val item = payload as NewThemeItem
                    func.invoke(item)
                }
            }
            1 -> {
                val adapter = target as SettingsAdapter
                val func = adapter.onItemClickListener
                if (func != null) {
                    val item = payload as SettingsItem
                    // indexOf gives the position of the first equal item, or -1 when the item is
                    // no longer in the list.
                    func.invoke(item, adapter.items.indexOf(item))
                }
            }
            2 -> {
                val item = target as DesignerActivity.KeywordAdapter
                val actv = item.owner
                val kw = payload as String
                // The keyword is handed over before the popup closes.
                actv.onKeywordSelected(kw)
                actv.keywordPopup.dismiss()
            }
            3 -> {
                val callback = target as BritenixListFragment.FeedListener
                val britenix = payload as BritenixViewItem
                callback.onAction(3, britenix)
            }
            4 -> {
                // A null target makes the click do nothing.
                val handler = target as StickerListFragment.Listener?
                if (handler != null) {
                    val sticker = payload as StickerResViewItem
                    StickerListFragment.openStickerPreview(handler.fragment, sticker)
                }
            }
            5 -> {
                val holder = target as SectionItemHolder
                val binding = holder.binding
                // The first click swaps the centre text for the loading view,
                // and later clicks skip this.
                if (binding.centerText.visibility == View.VISIBLE) {
                    app.util.ViewHelpers.hide(binding.centerText)
                    binding.innerBinding.root.visibility = View.VISIBLE
                    binding.innerBinding.progressText.text = view.context.getString(R.string.loading)
                }
                // The callback runs on every click, whether or not the loading view was just
                // shown.
                val func = holder.callback
                if (func != null) {
                    val wallItem = payload as SelleDorChildItem
                    func.invoke(wallItem)
                }
            }
            6 -> {
                val adapter = target as WallpaperFeedAdapter
                val item = payload as CategoryViewHolder
                // The position is read at click time, not bind time. getOrNull turns NO_POSITION
                // (-1) or a stale index into null, and only an InsStoryTemplate item reaches the
                // callback.
                val actualItem = adapter.items.getOrNull(item.bindingAdapterPosition)
                if (actualItem is InsStoryTemplate) {
                    val func = adapter.itemCallback
                    if (func != null) {
                        func.invoke(actualItem)
                    }
                }
            }
            7 -> {
                val adapter = target as StickerTopAdapter
                // Here the callback is invoked directly, with no null check.
                adapter.callback.invoke(payload as StickerResViewItem)
            }
            else -> {
                // Every kind not listed above, 8 or any other value, takes this branch.
                val holder = target as ZalleRioActionHolder
                val listener = holder.listener
                if (listener != null) {
                    val state = payload as ZalleRioLetterState
                    listener.handleUnlockAction(state)
                }
            }
        }
    }
}
