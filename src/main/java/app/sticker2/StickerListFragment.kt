/*
 * Shows sticker packs and ad slots in a RecyclerView, filled from StickerListViewModel's LiveData.
 * initViews must run first: it sets up the list, a scroll trigger that loads more rows near the
 * end, and a click callback that opens a preview dialog as a child fragment. initData then
 * observes the view model, copies the source and request key from the arguments, and starts the
 * first load. Ad events feed back into the same list: a loaded ad swaps in the pending position, a
 * cover hides or shows ad rows, and ad-free VIP users get their ad slots emptied.
 */
package app.sticker2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ad.callback.AdListener2
import app.ads5.ViewAd
import app.dialog.BaseBindingFragment
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.ui.list.StickerResViewItem
import com.bralerix.ui.weiget.StatusPageView
import java.util.ArrayList
import ui.binding2.ProgressBinding2
import sticker.preview.StickerPreviewFragment
import theme.animation.FeedNab
import theme.animation.DetailNa
import theme.animation.DetailEnterIn
import theme.animation.UnlockRw
import theme.animation.PreviewNab
import theme.animation.DetailExitIn
import subscribe.Subscribe2
import ad.manager.AdCoverManager
import app.log.LogConfig as DebugLog

class StickerListFragment : BaseBindingFragment<ProgressBinding2>() {
    private val tag = "StickerListFragment"

    val viewModel: StickerListViewModel by viewModels()

    /**
     * Built with a Listener that only exposes this fragment; initViews later sets adapter.listener
     * to a SelectorCallback that also handles row clicks.
     */
    internal val adapter = StickerListAdapter(object : Listener {
        override val fragment get() = this@StickerListFragment
    })

    private val listener = object : AdListener2 {
        override fun onEvent(ad: ViewAd?) {
        }

        // The oid is ignored; only a position already pending in the view model is replaced, so an
        // ad loaded with nothing pending changes nothing.
        override fun onAdLoaded(oid: String) {
            viewModel.pendingPosition.value?.let {
                viewModel.replaceWithDetail(it)
            }
        }
    }

    /**
     * missingId always holds the ID of the lookup about to fail, so the exception names the right
     * view: if rvList is found but statusView is not, the message names statusView. The layout's
     * root must be a ConstraintLayout or the cast throws.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProgressBinding2 {
        val view = inflater.inflate(R.layout.fragment_sticker_list, container, false)
        var missingId = R.id.rvList
        val rvList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvList)
        if (rvList != null) {
            missingId = R.id.statusView
            val statusView = ViewBindings.findChildViewById<StatusPageView>(view, R.id.statusView)
            if (statusView != null) {
                return ProgressBinding2(view as ConstraintLayout, rvList, statusView)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews() {
        binding!!.statusView.retryListener = {
        }
        binding!!.rvList.layoutManager = LinearLayoutManager(requireContext())
        binding!!.rvList.adapter = adapter
        val scrollListener = object : RecyclerView.OnScrollListener() {

            private val layoutManager = (binding!!.rvList.layoutManager as? LinearLayoutManager)

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lm = layoutManager ?: return
                val totalItemCount = lm.itemCount
                val lastVisibleItem = lm.findLastVisibleItemPosition()
                // With 20 items and the last visible at position 17, 20 - 17 = 3, so the next page
                // is fetched. This happens only on a downward scroll (dy > 0) and while no load is
                // running, so upward scrolls and layout passes with dy 0 never fetch.
                if (totalItemCount - lastVisibleItem <= 3) {
                    if (dy > 0 && !viewModel.isLoading) {
                        // Posting runs the next page's fetch after the scroll callback returns, so
                        // the adapter is not changed during RecyclerView's scroll dispatch.
                        recyclerView.post(SwitchRunnable(this@StickerListFragment, 0))
                    }
                }
            }
        }
        binding!!.rvList.addOnScrollListener(scrollListener)
        val callback = object : SelectorCallback {
            override val fragment get() = this@StickerListFragment

            override fun select(data: Any?) {
                when (data) {
                    is StickerResViewItem -> {
                        openStickerPreview(data)
                    }
                }
            }
        }
        adapter.listener = callback
    }

    override fun initData() {
        // 广告
        FeedNab.addListener(listener)
        viewModel.loadingData.observe(viewLifecycleOwner) { isLoading ->
            binding!!.statusView.setLoadingVisible(isLoading)
        }
        viewModel.refresh.observe(viewLifecycleOwner) {
            if (it) {
                adapter.notifyItemRangeClear()
            }
        }
        // The refresh is posted to the list's queue, so it runs after the observer returns instead
        // of inside LiveData's dispatch.
        viewModel.pendingPosition.observe(viewLifecycleOwner) {
            binding!!.rvList.run {
                post {
                    viewModel.refresh(it)
                }
            }
        }
        // An empty list turns on the error state, and the adapter's rows are always replaced in
        // full.
        viewModel.stickerList.observe(viewLifecycleOwner) { items ->
            binding!!.statusView.setErrorVisible(items.isEmpty())
            adapter.replaceAll(items)
        }
        viewModel.replaceItem.observe(viewLifecycleOwner) {
            adapter.replaceItem(it)
        }

        // Missing arguments become empty strings, and both fields are set before updateStickerList
        // so the first load already sees them.
        val source = arguments?.getString("key_source")
        val requestKey = arguments?.getString("request_key")
        viewModel.sourceTag = source.orEmpty()
        viewModel.sourceId = requestKey.orEmpty()
        viewModel.updateStickerList()
        // The preview has closed: the packs added there show as added.
        childFragmentManager.setFragmentResultListener("StickerPreview", viewLifecycleOwner) { requestKey, result ->
            viewModel.updateStickerList()
        }
        // onShow hides every ad row and onHide shows them again; both do nothing while the
        // fragment is hidden, so a hidden fragment's ad rows keep their state.
        AdCoverManager.addCover(viewLifecycleOwner, object : AdCoverManager.CoverAdapter() {
            override fun onHide() {
                if (DebugLog.enabled) {
                    Log.d(tag, "onCoverClose()")
                }
                if (!isHidden) {
                    if (DebugLog.enabled) {
                        Log.d(tag, "onCoverClose() realCall")
                    }
                    adapter.setAllAdsVisible(true)
                }
            }

            override fun onShow() {
                if (DebugLog.enabled) {
                    Log.d(tag, "onCoverShow()")
                }
                if (!isHidden) {
                    if (DebugLog.enabled) {
                        Log.d(tag, "onCoverShow() realCall")
                    }
                    adapter.setAllAdsVisible(false)
                }
            }
        })
    }

    /**
     * Returns without showing anything if the item has no res, no stickerContent or no first
     * sticker config; only that first config is passed to the preview. The tag is the same string
     * initData listens to on this childFragmentManager.
     */
    private fun openStickerPreview(item: StickerResViewItem) {
        val res = item.res ?: return
        val content = res.stickerContent ?: return
        val firstElement = content.stickerConfigs?.firstOrNull() ?: return
        val pageName = viewModel.sourceTag
        val args = Bundle()
        args.putParcelable("extra_sticker_res", item)
        args.putParcelable("extra_sticker_element", firstElement)
        args.putString("page_name", pageName)
        val preview = StickerPreviewFragment()
        preview.arguments = args
        preview.showSafely(childFragmentManager, "StickerPreview")
    }

    /**
     * Calls load(activity, null) on five objects. It runs from onResume and whenever the fragment
     * becomes visible, and requireActivity throws if the fragment is not attached.
     */
    private fun unregisterTrackers() {
        val activity = requireActivity()
        DetailEnterIn.load(activity, null)
        DetailExitIn.load(activity, null)
        DetailNa.load(activity, null)
        UnlockRw.load(activity, null)
        PreviewNab.load(activity, null)
    }

    /**
     * Undoes the addListener made in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        FeedNab.removeListener(listener)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()

        unregisterTrackers()
    }

    /**
     * Every StickerAdItem slot, even one that is already empty, becomes StickerAdItem(null) and is
     * rebound. For example, ad slots at 4 and 9 give two notifyItemChanged calls. The item count
     * never changes, so the other positions stay valid.
     */
    override fun onUserVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            unregisterTrackers()
            if (Subscribe2.isVip && Subscribe2.removeAds) {
                val adapter = this.adapter
                val removedIndexes = ArrayList<Int>()
                adapter.items.forEachIndexed { index, ad ->
                    if (ad is StickerAdItem) {
                        adapter.items[index] = StickerAdItem(null)
                        removedIndexes.add(index)
                    }
                }
                for (index in removedIndexes) {
                    adapter.notifyItemChanged(index)
                }
            }
        }
    }

    /** The fragment that the list's rows and ad slots reach. */
    interface Listener {
        val fragment: StickerListFragment
    }

    /** A row's click: [select] gets the clicked row's item. */
    interface SelectorCallback : Listener {
        fun select(data: Any?)
    }

    companion object {
        @JvmStatic
        fun openStickerPreview(fragment: StickerListFragment, item: StickerResViewItem) {
            fragment.openStickerPreview(item)
        }
    }
}
