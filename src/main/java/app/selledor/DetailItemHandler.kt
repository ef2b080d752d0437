/*
 * Handles detail-screen callbacks. In case 0, tapping a different item scrolls the banner to it.
 * Tapping the item already shown, if it is locked and not loading, starts the reward unlock flow
 * and stores the item in viewModel.selectedItem, which DetailUpdateAction's unlock case reads
 * later. Other cases refresh the start button's page text.
 */
package app.selledor

import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.selledor.AutoWallpaperDetailActivity
import com.bralerix.selledor.data.SelleDorChildItem
import com.bralerix.data.model.wallpaper.isLocked
import tracking2.reportEvent
import tracking2.toBundle
import wallpaper.event.WallpaperUnlockReward

/**
 * case 0 expects an SelleDorChildItem. Any other case expects the current page number as an Int.
 */
class DetailItemHandler(private val activity: AutoWallpaperDetailActivity, private val case: Int) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (case) {
            // item selected
            0 -> {
                val item = value as SelleDorChildItem
                val currentItem = activity.binding.bannerView.viewPager2.currentItem
                // The pager position goes through toRealPosition before indexing the list;
                // getOrNull gives null for an out-of-range result, which counts as a different
                // item.
                val adapterItem = activity.adapter.items.getOrNull(activity.adapter.toRealPosition(currentItem))
                if (adapterItem?.url != item.url) {
                    val index = activity.adapter.items.indexOfFirst { it.url == item.url }
                    if (index != -1) {
                        // The pager position is one more than the list index; an unknown url
                        // leaves the page unchanged.
                        activity.binding.bannerView.viewPager2.setCurrentItem(index + 1, true)
                    }
                } else if (item.isLocked() && !item.isLoading) {
                    activity.viewModel.previewMode = "preview"
                    val data = activity.viewModel.createTrackSpec()
                    data.putExtra("click_type", activity.viewModel.previewMode)
                    reportEvent(1, "rs_detail_page", "unlock_click", data.toBundle())
                    activity.viewModel.selectedItem = item
                    if (WallpaperUnlockReward.unlockRw.canShow()) {
                        WallpaperUnlockReward.unlockRw.show(activity)
                    } else {
                        // With no reward ready, the item is marked loading, isUnlockPending is
                        // set, and an unlock request and an ad load are started.
                        activity.setItemLoading(item)
                        activity.isUnlockPending = true
                        WallpaperUnlockReward.unlockRw.requestUnlock(activity, null)
                        activity.requestAdLoad()
                    }
                }
            }
            // current page changed
            else -> {
                val count = value as Int
                // Shows the page number against the total number of child items, using 0 while
                // that list is unset.
                val content = activity.getString(R.string.wallpaper_page_action_text, count, activity.viewModel.childItemExposed.value?.size ?: 0)
                activity.binding.tvStart.text = content
            }
        }
    }
}
