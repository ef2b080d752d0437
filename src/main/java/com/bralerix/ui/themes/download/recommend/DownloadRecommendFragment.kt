/*
 * Builds a recommendation page with five RecyclerViews, four of them inside drag containers, fed
 * by LiveData from two fragment-scoped view models. createBinding inflates and checks the layout.
 * initViews gives each list its adapter, layout manager, spacing, footer and load-more callback,
 * and subscribes it to a LiveData stream. initData stores the page name, starts the page load,
 * reports a show event and registers a local broadcast receiver for added stickers. That receiver
 * and showWallpapers push changes back into the view model and the wallpaper adapter, and
 * onDestroy unregisters the receiver.
 */
package com.bralerix.ui.themes.download.recommend

import app.callback.ActivityAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.dialog.BaseBindingFragment
import com.common.util.WrapContentGridLayoutManager
import com.common.widgets.HorizontalRecyclerView
import com.ikeyboard.theme.silver.pink.minny.R
import com.mbridge.msdk.video.bt.a.d
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingViewItem
import com.bralerix.data.model.WallpaperItem
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.MultiActionThunk
import com.bralerix.ui.list.StickerResViewItem
import com.bralerix.ui.themes.download.recommend.talletor.RecommendTalleTorActivity
import com.bralerix.widget.drag.DragContainer
import databinding.FragmentDownloadRecommendBinding
import app.sticker3.ActionFunction
import font.TalleTorAdapter
import footer.FooterDrawer
import ui.wallpaperlist.WallpaperListViewModel
import theme.download.ui.Refreshable
import app.util.ItemTouchUIUtilImpl
import kotlinx.coroutines.launch
import picker.MultiCallbackAdapter
import observer.ItemListAction
import app.recommend2.WallpaperClickListener
import app.recommend2.RecommendActionCallback
import app.recommend2.RecommendDataCallback
import app.recommend2.RecommendGridSpanSizeLookup
import app.recommend2.RecommendItemClickCallback
import app.recommend2.RecommendItemDecoration
import app.recommend2.RecommendListCallback
import app.recommend2.RecommendScrollListener
import app.recommend2.RecommendSpanSizeLookup
import app.recommend2.RecommendViewModel
import app.recommend2.RecommendVoidCallback
import app.recommend2.ThemeItemClickCallback
import app.recommend2.getKeyboardPageData
import app.ui.base.putSource
import app.sticker.StickerAdapter
import ads4.AdRunnable
import app.recommend.RecommendThemeAdapter
import tracking2.reportEvent
import tracking2.toBundle
import app.util.AppUtils

class DownloadRecommendFragment : BaseBindingFragment<FragmentDownloadRecommendBinding>() {
  var themeAdapter: RecommendThemeAdapter? = null
  var zalleRioAdapter: StickerAdapter? = null
  var talleTorAdapter: TalleTorAdapter? = null
  /**
   * This is app.click.TalleTorAdapter, a different class from the font.TalleTorAdapter held in
   * talleTorAdapter, and it feeds rvTalleTor.
   */
  var themeListAdapter: app.click.TalleTorAdapter? = null
  /**
   * Exposed as a plain Java field with no getter, so Java code can read and assign
   * wallpaperAdapter directly.
   */
  @JvmField
  var wallpaperAdapter: WallpaperClickListener? = null

  /**
   * Both view models are created lazily on first access and scoped to this fragment, so they
   * persist across view recreation but not beyond the fragment.
   */
  val recommendVm: RecommendViewModel by viewModels()
  val themeVm: WallpaperListViewModel by viewModels()

  val smallSpacing = d.getScaledSize(4f)
  val largeSpacing = d.getScaledSize(10f)

  // Inflates the layout and reports the first required child view that is missing.
  override fun createBinding(
    inflater: LayoutInflater,
    parent: ViewGroup?,
  ): FragmentDownloadRecommendBinding {
    val view = inflater.inflate(R.layout.fragment_download_recommend, parent, false)
    // missingId is set to each ID before that view is looked up, so if a check fails, the message
    // at the end names the first view that was not found.
    var missingId = R.id.dcZalleRio
    val dcZalleRio = ViewBindings.findChildViewById<DragContainer>(view, missingId)
    if (dcZalleRio != null) {
      missingId = R.id.dcSticker
      val dcSticker = ViewBindings.findChildViewById<DragContainer>(view, missingId)
      if (dcSticker != null) {
        missingId = R.id.dcTalleTor
        val dcTalleTor = ViewBindings.findChildViewById<DragContainer>(view, missingId)
        if (dcTalleTor != null) {
          missingId = R.id.dcTheme
          val dcTheme = ViewBindings.findChildViewById<DragContainer>(view, missingId)
          if (dcTheme != null) {
            missingId = R.id.rlWallpaper
            // rlWallpaper is only checked for presence and is not passed into the binding.
            if (ViewBindings.findChildViewById<LinearLayout>(view, missingId) != null) {
              missingId = R.id.rvZalleRio
              val rvZalleRio = ViewBindings.findChildViewById<HorizontalRecyclerView>(view, missingId)
              if (rvZalleRio != null) {
                missingId = R.id.rvSticker
                val rvSticker = ViewBindings.findChildViewById<HorizontalRecyclerView>(view, missingId)
                if (rvSticker != null) {
                  missingId = R.id.rvTalleTor
                  val rvTalleTor = ViewBindings.findChildViewById<HorizontalRecyclerView>(view, missingId)
                  if (rvTalleTor != null) {
                    missingId = R.id.rvTheme
                    val rvTheme = ViewBindings.findChildViewById<HorizontalRecyclerView>(view, missingId)
                    if (rvTheme != null) {
                      missingId = R.id.rvWallpaper
                      val rvWallpaper = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
                      if (rvWallpaper != null) {
                        // The root is cast to NestedScrollView and passed twice, as the binding
                        // root and as its scrollView field. Any other root type raises
                        // ClassCastException here.
                        val scrollView = view as NestedScrollView
                        return FragmentDownloadRecommendBinding(
                          scrollView,
                          dcZalleRio,
                          dcSticker,
                          dcTalleTor,
                          dcTheme,
                          rvZalleRio,
                          rvSticker,
                          rvTalleTor,
                          rvTheme,
                          rvWallpaper,
                          scrollView
                        )
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun initData() {
    // A missing arguments bundle and a missing key both give an empty page name.
    val pageName: String = arguments?.getString("key_page_name", "") ?: ""
    val viewModel: RecommendViewModel = getRecommendViewModel()
    // pageName is set before the load is launched and before the tracking bundle is built, so both
    // see the value from the arguments.
    viewModel.pageName = pageName
    viewModel.viewModelScope.launch {
      viewModel.getKeyboardPageData()
    }
    val bundle = TrackSpec().apply {
      this.pageName = viewModel.pageName
    }.toBundle()
    reportEvent(1, "recommend", "show", bundle)

    binding.scrollView.setOnScrollChangeListener(RecommendScrollListener(this))

    val filter = IntentFilter()
    filter.addAction("com.ikeyboard.theme.silver.pink.minny.sticker_added")
    // The receiver is registered on every initData call. onDestroy removes it.
    // LocalBroadcastManager.getInstance returns the same application-wide manager whichever
    // context is passed, so the two calls reach the same registry.
    LocalBroadcastManager.getInstance(requireContext())
      .registerReceiver(stickerReceiver, filter)
  }

  override fun initViews() {
    val context: Context = requireContext()
    themeAdapter = RecommendThemeAdapter(ThemeItemClickCallback(this, context))
    // The layout manager is a horizontal grid with two spans. The spacing decoration assumes this
    // layout, reading even positions as the first row and odd positions as the second.
    val layoutManager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
    layoutManager.spanSizeLookup = RecommendSpanSizeLookup(themeAdapter)
    binding.rvTheme.apply {
      this.layoutManager = layoutManager
      adapter = this@DownloadRecommendFragment.themeAdapter
      setHasFixedSize(true)
      addItemDecoration(itemSpacingDecoration)
    }
    // Each drag container gets its own freshly built footer drawer. The drag listener and the
    // adapter's load-more callback are set separately, and each gets a different callback object.
    binding.dcTheme.footerDrawer = FooterDrawer.FooterDrawerBuilder(binding.root.context).build()
    binding.dcTheme.dragListener = MultiCallbackAdapter(this)
    themeAdapter?.loadMoreCallback = ActivityAction(this, 10)
    recommendVm.themeLiveDataView.observe(
      this,
      RecommendDataCallback(this, 1)::invoke
    )

    // zalleRioAdapter is a StickerAdapter and feeds rvSticker, while talleTorAdapter below feeds
    // rvZalleRio. The field names do not match the views they fill.
    zalleRioAdapter = StickerAdapter(RecommendItemClickCallback(this, 1))
    // This block uses the same two-span horizontal grid as the theme list, but fills rvSticker
    // through zalleRioAdapter.
    val stickerLayoutManager = GridLayoutManager(requireActivity(), 2, RecyclerView.HORIZONTAL, false)
    stickerLayoutManager.spanSizeLookup = RecommendSpanSizeLookup(zalleRioAdapter)
    binding.rvSticker.apply {
      this.layoutManager = stickerLayoutManager
      adapter = zalleRioAdapter
      setHasFixedSize(true)
      addItemDecoration(itemSpacingDecoration)
    }
    binding.dcSticker.footerDrawer = FooterDrawer.FooterDrawerBuilder(binding.root.context).build()
    binding.dcSticker.dragListener = RecommendActionCallback(this, 1)
    zalleRioAdapter?.loadMoreCallback = RecommendVoidCallback(this, 1)

    recommendVm.stickerLiveDataView.observe(this, RecommendListCallback(this, 2)::invoke)

    talleTorAdapter = TalleTorAdapter()
    val talleTorLayoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.HORIZONTAL, false)
    talleTorLayoutManager.spanSizeLookup = RecommendSpanSizeLookup(talleTorAdapter)
    binding.rvZalleRio.apply {
      this.layoutManager = talleTorLayoutManager
      adapter = talleTorAdapter
      setHasFixedSize(true)
      addItemDecoration(itemSpacingDecoration)
    }
    binding.dcZalleRio.footerDrawer = FooterDrawer.FooterDrawerBuilder(binding.root.context).build()
    binding.dcZalleRio.dragListener = RecommendScrollListener(this)
    // Unlike the other adapters, this load-more callback is a lambda. It builds a new
    // MultiActionThunk on every call.
    talleTorAdapter?.loadMoreCallback = { MultiActionThunk(this, 10).invoke() }
    recommendVm.fontLiveDataView.observe(this, Observer { ActionFunction(this, 14).invoke(it) })

    themeListAdapter = app.click.TalleTorAdapter(
      RecommendItemClickCallback(
        this,
        0
      )
    )

    // rvTalleTor is the only horizontal list that uses a linear layout and RecommendItemDecoration
    // instead of the grid spacing. It also does not set a fixed size.
    val themeListLayoutManager = LinearLayoutManager(
      requireContext(),
      RecyclerView.HORIZONTAL,
      false
    )
    binding.rvTalleTor.apply {
      this.layoutManager = themeListLayoutManager
      adapter = themeListAdapter
      addItemDecoration(RecommendItemDecoration(this@DownloadRecommendFragment))
    }
    binding.dcTalleTor.footerDrawer = FooterDrawer.FooterDrawerBuilder(binding.root.context).build()
    binding.dcTalleTor.dragListener = RecommendActionCallback(this, 0)
    themeListAdapter?.loadMoreCallback = RecommendVoidCallback(this, 0)
    recommendVm.talleTorLiveDataView.observe(this, RecommendListCallback(this, 1)::invoke)

    wallpaperAdapter = WallpaperClickListener(this)
    // The wallpaper grid is built with 3 as its span argument. Its span sizes come from a lookup
    // that gets both the fragment and the layout manager.
    val wallPaperLayoutManager = WrapContentGridLayoutManager(requireActivity(), 3)

    wallPaperLayoutManager.spanSizeLookup =
      RecommendGridSpanSizeLookup(this, wallPaperLayoutManager)
    binding.rvWallpaper.apply {
      this.layoutManager = wallPaperLayoutManager
      adapter = wallpaperAdapter
      setHasFixedSize(true)
    }
    recommendVm.keyLiveDataView.observe(this, ItemListAction(this, 4)::invoke)

    // themeVm supplies two streams to separate callbacks: items and moreItems.
    themeVm.items.observe(this, RecommendListCallback(this, 0)::invoke)
    themeVm.moreItems.observe(this, RecommendDataCallback(this, 0)::invoke)
  }

  override fun onDestroy() {
    // Without an attached activity, activity is null and the unregister call is skipped.
    activity?.let {
      LocalBroadcastManager.getInstance(it.applicationContext)
        .unregisterReceiver(stickerReceiver)
    }
    super.onDestroy()
  }

  // Two-row horizontal grid: outer margin before the first column, none after the last one.
  val itemSpacingDecoration = object : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
      outRect: Rect,
      view: View,
      parent: RecyclerView,
      state: RecyclerView.State,
    ) {
      val position = parent.getChildAdapterPosition(view)
      if (position != RecyclerView.NO_POSITION) {
        // Despite its name, spanCount holds the item count, and it is used to find the last
        // column. For example, with 6 items, (6+1)/2-1 = 2, so positions 4 and 5 (column 2) get no
        // right margin. With 5 items, the result is also 2, so position 4 alone is the last
        // column.
        val spanCount = state.itemCount
        // Positions 0 and 1 form the first column of a two-row grid, so both get the larger
        // leading margin.
        if (position == 0 || position == 1) {
          outRect.left = largeSpacing
        }
        if (position / 2 == (spanCount + 1) / 2 - 1) {
          outRect.right = 0
        } else {
          outRect.right = smallSpacing
        }
        // Even positions sit in the first row, so only they get a bottom gap, which separates the
        // two rows.
        if (position % 2 == 0) {
          outRect.bottom = smallSpacing
        }
      }
    }
  }

  val stickerReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      // The receiver can fire after the host activity is gone, so it returns early when the
      // finishing-or-destroyed check succeeds.
      if (ItemTouchUIUtilImpl.isFinishingOrDestroyed(activity)) {
        return
      }
      val viewModel: RecommendViewModel = getRecommendViewModel()
      // If the sticker list has never been set, there is nothing to refresh and the broadcast is
      // ignored.
      val stickers: List<Item> = viewModel.stickerLiveData.value ?: return
      // Only StickerResViewItem entries are passed on. Any other Item type in the current list is
      // dropped before the update.
      val validStickers: MutableList<StickerResViewItem> =
        stickers.filterIsInstance<StickerResViewItem>().toMutableList()
      viewModel.viewModelScope.launch {
        viewModel.updateStickerList(validStickers)
      }
    }
  }

  fun getRecommendViewModel(): RecommendViewModel {
    return recommendVm
  }

  fun openTalleTor() {
    // The view model's talleTorKey travels to the new activity as the request_key extra, together
    // with a fixed source tag.
    val requestKey: String = getRecommendViewModel().talleTorKey
    val intent = Intent(requireActivity(), RecommendTalleTorActivity::class.java).apply {
      putSource("keyboard_page_recommend_talletor")
      putExtra("request_key", requestKey)
    }
    AppUtils.startFragmentActivitySafely(this, intent)
    // The more-click event is tracked after the start call returns.
    getRecommendViewModel().trackMoreClick("talletor")
  }

  fun refreshFromActivity() {
    (activity as? Refreshable)?.refresh()
  }

  fun showWallpapers(
    items: List<Item>,
    append: Boolean,
  ) {
    // Only WallpaperItem entries are kept. Other Item types in the input are ignored for both the
    // append and replace paths.
    val validItems: MutableList<WallpaperItem> = ArrayList()
    for (i in items) {
      if (i is WallpaperItem) {
        validItems.add(i)
      }
    }
    if (append) {
      // Appending is posted to the RecyclerView's message queue, so it runs after the current
      // frame's work rather than inside this call.
      binding.rvWallpaper.post(
        AdRunnable(
          4,
          this,
          validItems
        )
      )
    } else {
      wallpaperAdapter?.let {
        // An empty filtered list leaves the adapter unchanged instead of clearing it. A non-empty
        // list replaces the contents, and a LoadingViewItem(false) is added at the end. For
        // example, 3 wallpapers give 4 adapter items.
        if (validItems.isNotEmpty()) {
          it.items.clear()
          it.items.addAll(validItems)
          it.items.add(LoadingViewItem(false))
          // The whole list was replaced, so the adapter is fully rebound rather than notified of a
          // range change.
          it.notifyDataSetChanged()
        }
      }
    }
  }
}
