/*
 * Shows one category's list for a numeric type read from the fragment arguments, with
 * BritenixListViewModel holding the data and BritenixFeedAdapter drawing it. The type picks which
 * ad events get preloaded: at creation, when a downward scroll reaches the end, and when scrolling
 * stops. When scrolling stops, each placeholder row that is fully on screen gets a ready feed ad,
 * if one exists. Row actions open a preview dialog or a delete confirmation. EventBus messages of
 * type 48 and 51 unlock or relock an item; registration happens in initData and is undone in
 * onDestroy.
 */
package peltelix

import ad.manager.AdCoverManager
import tracking.event.ApplyEnterEvent
import tracking.event.DetailEnterEvent
import tracking.event.DetailExitEvent
import tracking.event.DetailNabEvent
import adslot.NabFeedEvent
import tracking.event.PreviewNabEvent
import tracking.event.UnlockRwEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.dialog.BaseBindingFragment
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.ui.britenix.list.BritenixViewItem
import databinding.FragmentKaomojiListBinding
import app.dialog3.GeneralDialog
import app.event.EventMessage
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import theme.list.BritenixPreviewDialogFragment
import subscribe.Subscribe2
import app.ui.base.getBundleSource
import app.ui.base.putSource

/**
 * 颜文字列表Fragment
 * 类名：BritenixListFragment
 */
class BritenixListFragment : BaseBindingFragment<ViewBinding>() {

    /**
     * The rest of the fragment casts binding to FragmentKaomojiListBinding, which holds only
     * because this inflates that layout.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ViewBinding {
        return FragmentKaomojiListBinding.inflate(inflater, parent, false)
    }

    /**
     * Fragment-scoped, and also read by BritenixCallback, which calls replaceWithAd on it.
     */
    val viewModel by viewModels<BritenixListViewModel>()
    internal val adapter = BritenixFeedAdapter()
    private var category: String? = null
    /**
     * Values 2 and 3 select the Third and Second ad events, and any other value selects First. It
     * is public because BritenixCallback passes it to replaceWithAd.
     */
    var type: Int = 1

    /**
     * Handed on to the preview dialog through putSource.
     */
    private var source = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        category = arguments?.getString("tab_britenix_category")
        // A missing arguments bundle also gives type 1, not 0.
        type = arguments?.getInt("tab_britenix_type", 1) ?: 1
        source = arguments?.getBundleSource() ?: ""
        // The view model gets its own copies of the type and of the category, which becomes empty
        // when absent.
        viewModel.typeCode = type
        viewModel.keyword = category.orEmpty()

        // Example: type 2 preloads NabFeedEvent.Third, type 3 preloads Second, and type 1 or any
        // unknown type preloads First; the same mapping appears again in the scroll listener.
        val feedAd = when (type) {
            2 -> NabFeedEvent.Third
            3 -> NabFeedEvent.Second
            else -> NabFeedEvent.First
        }
        feedAd.load(requireActivity(), null)

        // The detail ad and the enter ad below follow the same type mapping as the feed ad.
        val detailAd = when (type) {
            2 -> DetailNabEvent.DetailNabEventThird
            3 -> DetailNabEvent.DetailNabEventSecond
            else -> DetailNabEvent.DetailNabEventFirst
        }
        detailAd.load(requireActivity(), null)

        val enterAd = when (type) {
            2 -> DetailEnterEvent.TaDetailEnterEvent
            3 -> DetailEnterEvent.QtDetailEnterEvent
            else -> DetailEnterEvent.KmDetailEnterEvent
        }
        enterAd.load(requireActivity(), null)
    }

    override fun initViews() {
        with(binding as FragmentKaomojiListBinding) {
            val layoutManager = LinearLayoutManager(requireActivity())
            rvList.layoutManager = layoutManager
            rvList.adapter = adapter
            rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    //最低滚动至倒数第2个item之后
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    layoutManager?.run {
                        val lastVisiblePosition = findLastVisibleItemPosition()
                        // With 20 items, a last visible position of 18 gives 2 and nothing
                        // happens, while 19 gives 1 and paging starts, so this needs the very last
                        // row on screen.
                        if (itemCount - lastVisiblePosition < 2) {
                            // Only downward scrolls page. onScrolled fires many times per gesture,
                            // so load and the feed preload can run repeatedly while the end stays
                            // visible.
                            if (dy > 0) {
                                viewModel.load()

                                val feedAd = when (type) {
                                    2 -> NabFeedEvent.Third
                                    3 -> NabFeedEvent.Second
                                    else -> NabFeedEvent.First
                                }
                                feedAd.load(requireActivity(), null)
                            }
                        }
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Stops before binding or activity are used once the fragment has been
                    // removed.
                    if (!isAdded) return
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 获取屏幕上完全可见的Item范围
                        val layoutManager =
                            (binding as FragmentKaomojiListBinding).rvList.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            // Both positions can be -1 when no row is fully visible; the bounds
                            // check below then skips the range.
                            val firstVisiblePosition =
                                layoutManager.findFirstCompletelyVisibleItemPosition()
                            val lastVisiblePosition =
                                layoutManager.findLastCompletelyVisibleItemPosition()

                            for (position in firstVisiblePosition..lastVisiblePosition) {
                                if (position < 0 || position >= adapter.itemCount) {
                                    continue
                                }
                                // Rows are read from the adapter's list but written to
                                // viewModel.listData, so the index is checked again against that
                                // list before writing.
                                val listItem = adapter.currentList[position]
                                if (listItem is BritenixPlaceholderItem) {
                                    // If no ad is ready, break ends the scan for the rest of the
                                    // visible range instead of trying later placeholders.
                                    val placeholderAdLoader = (when (type) {
                                        2 -> NabFeedEvent.Third
                                        3 -> NabFeedEvent.Second
                                        else -> NabFeedEvent.First
                                    }).getReadyAd() ?: break
                                    // Replace the placeholder with the loaded ad
                                    val value = viewModel.listData.value
                                    if (value != null && position >= 0 && position < value.size) {
                                        // A new list is assigned rather than the old one changed,
                                        // so observers see a new value. Later passes of this loop
                                        // read the list just written.
                                        val list = ArrayList(value)
                                        list[position] = BritenixAdItem(placeholderAdLoader)
                                        viewModel.listData.value = list
                                    }
                                }
                            }
                        }

                        // After each idle scan another feed ad is preloaded; a null activity skips
                        // this.
                        activity?.let { activity ->
                            val feedAd = when (type) {
                                2 -> NabFeedEvent.Third
                                3 -> NabFeedEvent.Second
                                else -> NabFeedEvent.First
                            }
                            feedAd.load(activity, null)
                        }
                    }
                }
            })
            adapter.listener = object : FeedListener {
                override val fragment get() = this@BritenixListFragment

                override fun onAction(actionId: Int, item: BritenixViewItem) {
                    when (actionId) {
                        1 -> {
                            showPreview(item)
                        }

                        2 -> {
                            // GeneralDialog is set up through its shared setters before create(),
                            // so each field is assigned here, including an empty cancel callback.
                            GeneralDialog.setContent(getString(R.string.britenix_delete_confirm))
                            GeneralDialog.setNegative(getString(R.string.dialog_cancel))
                            GeneralDialog.negativeCallback = { }
                            GeneralDialog.setPositive(getString(R.string.action_delete))
                            GeneralDialog.setPositiveColor(R.color.font_create_positive_text_color)
                            // The delete runs in the view model's scope, not the dialog's.
                            GeneralDialog.positiveCallback = {
                                viewModel.viewModelScope.launch { viewModel.delete(item) }
                            }
                            GeneralDialog.create()
                                .showSafely(childFragmentManager, "delete_confirm")
                        }

                        3 -> {
                            showPreview(item)
                        }
                    }
                }

            }
            // Retry simply calls load again with the type and keyword already set.
            statusView.retryListener = {
                viewModel.load()
            }
        }
    }

    override fun initData() {
        // A null loading value hides the status view.
        viewModel.loadingLiveData.observe(this) {
            (binding as FragmentKaomojiListBinding).statusView.isVisible = it ?: false
        }
        // Any empty signal shows the empty-list text in the error state, whatever value it
        // carries.
        viewModel.emptyLiveData.observe(this) {
            val statusView = (binding as FragmentKaomojiListBinding).statusView
            statusView.errorText = getString(R.string.empty_britenix_title)
            statusView.setErrorVisible(true)
        }
        // The value is ignored; any change shows the error state.
        viewModel.lastUpdatedIndexAlias.observe(this) {
            (binding as FragmentKaomojiListBinding).statusView.setErrorVisible(true)
        }
        viewModel.listDataAlias.observe(this) {
            adapter.submitList(it)
        }
        // Only an exact true shows the view; false or null hides it.
        viewModel.errorLiveDataAlias.observe(this) {
            (binding as FragmentKaomojiListBinding).statusView.isVisible = it == true
        }
        viewModel.load()
        EventBus.getDefault().register(this)

        // Tied to the view lifecycle. The cover shows or hides, and with it rows are deselected or
        // reselected, only while this fragment is not hidden.
        AdCoverManager.addCover(viewLifecycleOwner, object : AdCoverManager.CoverAdapter() {
            override fun onShow() {
                if (!isHidden) adapter.setAllSelected(false)
            }

            override fun onHide() {
                if (!isHidden) adapter.setAllSelected(true)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, which lets the handler set LiveData values directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: EventMessage) {
        val obj = eventMsg.obj
        // A type 48 message whose object is not a BritenixViewItem is dropped without unlocking
        // anything.
        if (eventMsg.type == 48) {
            val item = obj as? BritenixViewItem ?: return
            viewModel.viewModelScope.launch {
                viewModel.unlock(item)
            }
        }
        // The string is an item key, and an empty key is ignored. The list copy only shares item
        // objects, so the first match is relocked in place, then the error flag is set and type 49
        // is posted with that item's britenixType.
        if (eventMsg.type == 51) {
            val sourceKey = obj as? String ?: return
            val list = viewModel.listData.value?.toMutableList() ?: return
            if (sourceKey.isNotEmpty()) {
                list.find { it is BritenixViewItem && it.key == sourceKey }?.let {
                    (it as? BritenixViewItem)?.apply {
                        unlocked = false
                        viewModel.errorLiveData.value = true
                        EventBus.getDefault()
                            .post(EventMessage(49, britenixType))
                    }
                }
            }
        }
    }

    /**
     * A null item key is sent as an empty string.
     */
    private fun showPreview(item: BritenixViewItem) {
        val args = Bundle()
        args.putString("res_key", item.key.orEmpty())
        args.putInt("res_type", item.britenixType)
        args.putSource(source)

        val dialog = BritenixPreviewDialogFragment()
        dialog.arguments = args
        dialog.showSafely(
            childFragmentManager,
            "BritenixPreviewFragment"
        )
    }

    override fun onUserVisibilityChanged(visible: Boolean) {
        // Runs only when the fragment becomes visible.
        if (!visible) return

        activity?.let {
            // These four preloads are the same for every list type.
            DetailExitEvent.TaDetailExitEvent.load(it, null)
            ApplyEnterEvent.TaApplyEnterEvent.load(it, null)
            UnlockRwEvent.TaUnlockRwEvent.load(it, null)
            PreviewNabEvent.PreviewNabEventFirst.load(it, null)
        }

        // Continues only when both Subscribe2 flags are true.
        if (!Subscribe2.isLoading || !Subscribe2.loaded) return
        // Reset every ad item so it gets a fresh ad
        val changedPositions = ArrayList<Int>()
        val value = viewModel.listData.value ?: return
        val list = ArrayList(value)
        // Scans the original list and writes into the copy. For example, ads at positions 3 and 8
        // both become BritenixAdItem(null), and changedPositions becomes [3, 8].
        value.forEachIndexed { index, item ->
            if (item is BritenixAdItem) {
                list[index] = BritenixAdItem(null)
                changedPositions.add(index)
            }
        }
        // Nothing is assigned when the list holds no ad items.
        if (changedPositions.isNotEmpty()) {
            viewModel.listData.value = list
        }
        // Each reset row is also notified directly after the new list is assigned.
        for (position in changedPositions) {
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * What a row's clicks and the list's ad slots reach: the fragment, and [onAction] with the
     * clicked item (1 and 3 preview it, 2 deletes it).
     */
    interface FeedListener {
        val fragment: BritenixListFragment

        fun onAction(actionId: Int, item: BritenixViewItem)
    }
}
