/*
 * Drives the home screen RecyclerView, which mixes a theme top banner section, keyboard previews,
 * titles, theme pages, native ads, a subscribe action and a loading footer in one mutable list.
 * Item classes become layout ids in getItemViewType, and onCreateViewHolder turns those ids back
 * into holders, keeping the banner holder in themeTopHolder. onBindViewHolder fills each holder,
 * setting up the top banner only once and reporting empty ad slots through loadMoreCallback.
 * setItems and appendItems keep a LoadingViewItem footer last, startLoadMore switches it to
 * loading, and removeLoadMore drops it. setEmbeddedAd and resetNativeAds replace ad items by
 * position.
 */
package app.home.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ads5.ViewAd
import app.callback4.PositionListener
import app.callback4.ValueListener
import app.callback.SwitchCallback
import app.click.ClickHandler
import app.config2.RemoteConfigCache
import app.integration.MultiCallbackAdapter
import app.databinding.ItemThemeTopBinding
import ui.binding2.MoreAppsItemBinding
import viewholder.list.AdPlaceholderViewHolder
import viewholder.list.LoadingViewHolder as LoadMoreViewHolder
import viewholder.list.NativeAdViewHolder
import viewholder.list.TitleViewHolder
import app.home.holder.BannerController
import app.home.holder.DiyClickListener
import app.home.holder.PreviewViewHolder
import app.home.holder.ThemePageViewHolder
import feed.action.FeedActionViewHolder
import app.theme.list.HomeFragment
import app.ui.base.setDebouncedClickListener
import app.ui.callback.ViewActionCallback
import app.util2.DispatchLambda
import app.dispatch.SwitchLambda
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.kk.subscribe.ui.model.SubscribeFeedItem
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingViewItem
import com.bralerix.data.model.NativeAdItem
import com.bralerix.data.model.ThemePageItem
import com.bralerix.data.model.ThemeTopItem
import com.bralerix.data.model.TitleItem
import com.bralerix.data.model.keyboard.PreviewItem
import com.bralerix.ui.MultiClickListener
import com.bralerix.ui.banner.indicator.HomeBannerIndicator

@SuppressLint("NotifyDataSetChanged")
class HomeFeedAdapter(activity: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(activity)
    /**
     * The list is public and mutable; any direct change must be followed by a matching notify
     * call, as the methods below do.
     */
    val items = arrayListOf<Item>()

    var itemListener: ValueListener<Item>? = null

    /**
     * Called with the position of each NativeAdItem that is bound while its ad is null.
     */
    var loadMoreCallback: PositionListener? = null

    var themeListener: HomeFragment.ThemeTopCallback? = null
    /**
     * Holds the most recently created BannerController, assigned in onCreateViewHolder.
     */
    var themeTopHolder: BannerController? = null

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Layout ids double as view types, so this mapping and the one in onCreateViewHolder must list
     * the same ids; any unmatched item class becomes an ad placeholder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is PreviewItem -> R.layout.preview_keyboard_item
            is TitleItem -> R.layout.title_item
            is LoadingViewItem -> R.layout.item_list_loading
            is NativeAdItem -> R.layout.native_ad_item
            is ThemePageItem -> R.layout.more_apps_item_no_title
            is ThemeTopItem -> R.layout.item_theme_top
            is SubscribeFeedItem -> R.layout.item_subscribe_feed_action
            else -> R.layout.ad_placeholder_item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when {
            holder is PreviewViewHolder && item is PreviewItem -> {
                holder.bind(item, ViewActionCallback(this, 4))
            }
            holder is TitleViewHolder && item is TitleItem -> {
                holder.bind(item)
            }
            holder is ThemePageViewHolder && item is ThemePageItem -> {
                holder.bind(item)
            }
            holder is NativeAdViewHolder && item is NativeAdItem -> {
                holder.bind(item)
                if (item.ad == null) {
                    // The property is read once into a local so the null check and the call act on
                    // the same value.
                    val loadMoreCallback = loadMoreCallback
                    loadMoreCallback?.onPositionSelected(position)
                }
            }
            holder is BannerController && item is ThemeTopItem -> {
                //diy.ai切换
                val isUseDiyAi = RemoteConfigCache.getString("diy_icon") == "1"
                val binding = holder.binding
                binding.KeyboardContainer.setDebouncedClickListener { SwitchCallback(holder, 11).invoke(it) }
                binding.KeyboardContainer.refresh()
                if (isUseDiyAi) {
                    binding.ivDiy.visibility = View.GONE
                    binding.cardDiyAi.visibility = View.VISIBLE
                } else {
                    binding.ivDiy.visibility = View.VISIBLE
                    binding.cardDiyAi.visibility = View.GONE
                }

                // The banner is set up only once, while its adapter is still empty
                val bannerAdapter = holder.bannerAdapter
                // A non-empty banner adapter means this holder has already been set up, so
                // rebinding the same holder does not reset the loop, listener or indicator; any
                // exception thrown during setup is caught by runCatching and the remaining setup
                // steps are skipped.
                if (bannerAdapter.items.size < 1) {
                    bannerAdapter.callback = { DispatchLambda(holder, 15).invoke(it) }
                    runCatching {
                        val bannerData = item.bannerData
                        val banner = binding.bannerView
                        // intervalTime is multiplied by 1000 before it is passed to setLoopTime,
                        // so a value of 5 becomes 5000.
                        banner.setLoopTime(bannerData.intervalTime * 1000L)
                        bannerAdapter.setItems(bannerData.bannerList ?: arrayListOf())
                        holder.provider?.let { listener ->
                            val viewLifecycleOwner = listener.getLifecycleOwner()
                            banner.bindLifecycle(viewLifecycleOwner)
                        }
                        // The elvis operator binds tighter than the comparison, so a null list
                        // counts as 0; for example, 3 banners give true, while 1 banner or none
                        // gives false.
                        val hasIndicator = bannerData.bannerList?.size ?: 0 > 1
                        banner.setPageChangeListener(
                            MultiCallbackAdapter(
                                holder
                            )
                        )
                        // With a single banner, looping and auto-loop are turned off, the start
                        // index is forced to 0 and no indicator is added.
                        banner.loopEnabled = hasIndicator
                        if (!hasIndicator) {
                            banner.autoLoop = false
                        }
                        banner.startIndex = if (hasIndicator) banner.startIndex else 0
                        banner.setAdapter(bannerAdapter)
                        banner.context?.let {
                            if (hasIndicator) banner.setIndicator(HomeBannerIndicator(it))
                        }
                        // The first banner is selected only after the adapter has been attached.
                        holder.selectBanner(0)
                    }
                }

                // Only the first two entries of themeList are shown; a missing entry leaves its
                // image view and click listener unchanged.
                val left = item.themeList.firstOrNull()
                val right = item.themeList.getOrNull(1)
                if (left != null) {
                    var url = left.pageItem.thumbUrlGif
                    // The GIF thumbnail is used when present; a null or empty GIF url falls back
                    // to thumbUrl.
                    if (url.isNullOrEmpty()) {
                        url = left.pageItem.thumbUrl
                    } else {
                        url = left.pageItem.thumbUrlGif
                    }
                    Glide.with(holder.itemView.context)
                        .load(url)
                        .placeholder(R.drawable.promotion_theme_placeholder)
                        .into(binding.previewIV1)
                    binding.previewIV1.setOnClickListener(MultiClickListener(4, holder, left))
                }
                if (right != null) {
                    var url = right.pageItem.thumbUrlGif
                    // Same choice as for the left preview: the GIF url, or thumbUrl when the GIF
                    // url is null or empty.
                    url = if (url.isNullOrEmpty()) {
                        right.pageItem.thumbUrl
                    } else {
                        right.pageItem.thumbUrlGif
                    }
                    Glide.with(holder.itemView.context)
                        .load(url)
                        .placeholder(R.drawable.promotion_theme_placeholder)
                        .into(binding.previewIV2)
                    binding.previewIV2.setOnClickListener(ClickHandler(3, holder, right))
                }
                binding.flDiy.setDebouncedClickListener(DiyClickListener(holder, isUseDiyAi))
            }
            holder is LoadMoreViewHolder && item is LoadingViewItem -> {
                val loading = item.isLoading
                // INVISIBLE keeps the footer's space in the layout while no page is loading;
                // startLoadMore sets isLoading and rebinds the footer to show it.
                if (loading) {
                    holder.binding.root.visibility = View.VISIBLE
                } else {
                    holder.binding.root.visibility = View.INVISIBLE
                }
            }
            holder is FeedActionViewHolder && item is SubscribeFeedItem -> {
                // 绑定ViewHolder数据
                holder.refreshVisibility()
                // 设置点击事件
                holder.itemView.setOnClickListener(ClickHandler(10, this, item))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            R.layout.preview_keyboard_item -> PreviewViewHolder.Factory.create(parent)
            R.layout.title_item -> TitleViewHolder.Factory.create(inflater, parent)
            R.layout.item_list_loading -> LoadMoreViewHolder.Factory.create(parent)
            R.layout.native_ad_item -> NativeAdViewHolder.Factory.create(inflater, parent)
            R.layout.more_apps_item_no_title -> ThemePageViewHolder(
                MoreAppsItemBinding.inflate(inflater, parent),
                SwitchLambda(this, 27)
            )
            R.layout.item_theme_top ->
                BannerController(ItemThemeTopBinding.inflate(inflater, parent, false), themeListener).also {
                    themeTopHolder = it
                }
            R.layout.item_subscribe_feed_action ->
                FeedActionViewHolder.Factory.create(inflater, parent)
            else -> AdPlaceholderViewHolder.Factory.create(inflater, parent)
        }
        return holder
    }

    fun setItems(newItems: List<Item>) {
        items.clear()
        items.addAll(newItems)
        // A fresh non-loading footer is always appended, so startLoadMore can fire after a full
        // replace even when newItems is empty.
        items.add(LoadingViewItem(false))
        notifyDataSetChanged()
    }

    fun appendItems(newItems: List<Item>) {
        val oldSize: Int
        // The footer is removed before the page is added; the removal notice at items.size assumes
        // there was a single footer in last place, which is where setItems and appendItems put it.
        if (items.removeAll { it is LoadingViewItem }) {
            notifyItemRangeRemoved(items.size, 1)
        }
        oldSize = items.size
        // An empty page leaves the list without a footer, so startLoadMore returns early from then
        // on and no further pages are requested through it.
        if (newItems.isNotEmpty()) {
            items.addAll(newItems)
            items.add(LoadingViewItem(false))
            // The new items plus the trailing loading item
            notifyItemRangeInserted(oldSize, newItems.size + 1)
        }
    }

    /** Drops the loading footer (a page failed to load), which also stops startLoadMore. */
    fun removeLoadMore() {
        val index = items.indexOfLast { it is LoadingViewItem }
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun setEmbeddedAd(position: Int, embeddedAd: ViewAd?) {
        // Positions outside the current list are ignored, for example when the list has been
        // replaced or shortened before the ad arrived.
        if (position !in 0..items.lastIndex) {
            return
        }
        // A new NativeAdItem wraps the ad, which may be null, and replaces whatever item was at
        // that position.
        items[position] = NativeAdItem(embeddedAd)
        notifyItemChanged(position)
    }

    fun startLoadMore() {
        val loading = items.lastOrNull()
        // Only a footer in last place that is not already loading is switched, so repeated scroll
        // triggers start one load until appendItems or setItems puts in a new footer.
        if (loading !is LoadingViewItem || loading.isLoading) {
            return
        }
        loading.isLoading = true
        notifyItemChanged(items.lastIndex)
    }

    fun setNativeAdsShown(shown: Boolean) {
        if (items.isEmpty()) return
        // hasShow is changed in place on the existing items, so only the full rebind below makes
        // the holders see it; an empty list sends no notification.
        items.filterIsInstance<NativeAdItem>().forEach {
            it.hasShow = shown
        }
        notifyDataSetChanged()
    }

    /**
     * 重置广告，保证下次请求广告
     */
    fun resetNativeAds() {
        val positions = ArrayList<Int>()
        // Setting an element by index is not a structural change to an ArrayList, so replacing
        // items inside forEachIndexed is allowed.
        items.forEachIndexed { index, i ->
            if (i is NativeAdItem) {
                // A fresh item with a null ad makes the next bind of this slot report its position
                // through loadMoreCallback again.
                items[index] = NativeAdItem(null)
                positions.add(index)
            }
        }
        for (pos in positions) {
            notifyItemChanged(pos)
        }
    }
}
