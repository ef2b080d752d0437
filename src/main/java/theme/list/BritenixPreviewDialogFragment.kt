/*
 * Previews one resource chosen by the "res_key" and "res_type" arguments, loading its detail
 * through a view model and showing it in a list or a three-column grid. Observers push the view
 * model's loading, error, item, progress and state values into the status view and the adapter.
 * Choosing an unlock mode opens an unlock sheet with this fragment as its callback, and the
 * no-argument onDismiss then tracks the unlock and starts the download. onLoadMore opens the
 * try-out keyboard screen and closes the dialog. While an ad cover is showing, the dialog's own ad
 * container is hidden.
 */
package theme.list

import ad.manager.AdCoverManager
import ad.manager.FullScreenAd
import ad.manager.BannerAd
import tracking.event.ApplyEnterEvent
import tracking.event.DetailEnterEvent
import tracking.event.DetailExitEvent
import tracking.event.PreviewNabEvent
import tracking.event.UnlockNaEvent
import tracking.event.UnlockRwEvent
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import viewholder.list.WallpaperListActions
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.ui.britenix.list.BritenixViewItem
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import com.bralerix.utils.app.DensityUtils
import databinding.DialogKaomojiPreviewBinding
import ui.decoration.EdgeSpacingDecoration
import app.dialog.BaseBindingDialogFragment
import britenix.BritenixDetailViewModel
import app.ui.util.ScreenSize
import unlock.UnlockSheetFragment
import java.lang.ref.WeakReference

class BritenixPreviewDialogFragment : BaseBindingDialogFragment<DialogKaomojiPreviewBinding>(), WallpaperListActions {

    /**
     * Null until initViews builds it, so the observers below skip updates that arrive before then.
     */
    internal var adapter: BritenixPreviewAdapter? = null
    var resKey: String? = null
    var resType = 1

    /**
     * Set only through onSelect; the weak reference does not keep the sheet from being garbage
     * collected.
     */
    private var listener: WeakReference<UnlockSheetFragment>? = null

    val viewModel: BritenixDetailViewModel by viewModels()

    override val title: String
        get() = getString(R.string.keyboards_unlock_title)

    override val bannerAd: BannerAd get() = UnlockNaEvent.UnlockNaEventThird
    override val fullScreenAd: FullScreenAd get() = UnlockRwEvent.TaUnlockRwEvent

    /**
     * The status view's retry button also calls startDownload, but only this path tracks the
     * unlock first.
     */
    override fun onDismiss() {
        viewModel.trackDetailUnlock()
        viewModel.startDownload()
    }

    override fun onSelect(listener: UnlockSheetFragment) {
        this.listener = WeakReference(listener)
    }

    override fun onTagChange(tag: String) {
        viewModel.trackUnlockPopup(tag)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogKaomojiPreviewBinding =
        DialogKaomojiPreviewBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Preloading is skipped when the fragment has no activity.
        activity?.apply {
            ApplyEnterEvent.TaApplyEnterEvent.preload(this, null)
            UnlockRwEvent.TaUnlockRwEvent.preload(this, null)
            UnlockNaEvent.UnlockNaEventThird.preload(this, null)
        }
    }

    override fun initData() {
        viewModel.loading.observe(this, loadingObserver)
        viewModel.error.observe(this, errorObserver)
        viewModel.item.observe(this, itemObserver)
        viewModel.progress.observe(this, progressObserver)
        viewModel.state.observe(this, stateObserver)

        // resKey and resType are filled from the arguments only in initViews, so this fetch relies
        // on initViews having run first.
        viewModel.fetchDetail(resType, resKey)
        // Type 2 is font, 3 is emoji, anything else britenix.
        val theCheckedTa: FullScreenAd = when (resType) {
            2 -> DetailEnterEvent.QtDetailEnterEvent
            3 -> DetailEnterEvent.TaDetailEnterEvent
            else -> DetailEnterEvent.KmDetailEnterEvent
        }
        // requireActivity throws if the fragment is not attached at this point.
        theCheckedTa.show(requireActivity())
    }

    /**
     * The exit ad is shown before the dialog is dismissed, and the cover is hidden afterwards,
     * undoing showAdCovered2 from initViews.
     */
    override fun onDismiss(dialog: DialogInterface) {
        activity?.let {
            DetailExitEvent.TaDetailExitEvent.show(it)
        }
        super.onDismiss(dialog)
        AdCoverManager.hideAdCovered2()
    }

    override fun initViews() {
        val source = arguments?.getString("key_source")
        viewModel.pageName = "popup"
        if (!source.isNullOrEmpty()) {
            viewModel.pageType = source
        }

        val params = binding!!.cvContent.layoutParams
        // The content card takes two thirds of the screen height, e.g. 1920 px becomes 1280 px.
        params.height = ScreenSize.getScreenHeight(requireContext()) * 2 / 3
        binding!!.cvContent.layoutParams = params

        resKey = arguments?.getString("res_key")
        // Missing arguments or a missing key both fall back to type 1.
        resType = arguments?.getInt("res_type", 1) ?: 1

        adapter = BritenixPreviewAdapter(resType) { mode -> showUnlockSheet(mode) }
        // GridLayoutManager extends LinearLayoutManager, so either choice fits this type; adapter
        // view type 1 gets three columns.
        val layoutManager: LinearLayoutManager? = adapter?.let {
            if (it.viewType == 1) {
                GridLayoutManager(requireContext(), 3)
            } else {
                LinearLayoutManager(requireContext())
            }
        }
        binding!!.rvResList.layoutManager = layoutManager
        binding!!.rvResList.adapter = adapter

        val padding = DensityUtils.dpToPx(requireContext(), 4f)
        // All three rects put 4 dp above an item, and only the second also adds 4 dp below it.
        val decraction = EdgeSpacingDecoration(Rect(0, padding, 0, 0), Rect(0, padding, 0, padding), Rect(0, padding, 0, 0))
        binding!!.rvResList.addItemDecoration(decraction)

        binding!!.ivClose.setOnClickListener { dismissAllowingStateLoss() }
        binding!!.viewDetailStatus.retryListener = { viewModel.startDownload() }
        AdCoverManager.showAdCovered2()
        // The level is read once, before this dialog's own cover is added.
        val level = AdCoverManager.coverPageMethodCount
        AdCoverManager.addCover(viewLifecycleOwner, object : AdCoverManager.CoverListener {
            override val level: Int = level
            override fun onShow() {
                // binding is null-checked because the callback may run after the view is
                // destroyed.
                binding?.adContainer?.let { app.util.ViewHelpers.hide(it) }
            }

            override fun onHide() {
                binding?.adContainer?.let { app.util.ViewHelpers.show(it) }
            }
        })
    }

    private val loadingObserver = Observer<Boolean> { loading ->
        if (loading) {
            binding?.viewDetailStatus?.setLoadingVisible(true)
        } else {
            binding?.viewDetailStatus?.setLoadingVisible(false)
        }
    }

    private val errorObserver = Observer<Boolean> { error ->
        binding?.viewDetailStatus?.setErrorVisible(error)
    }

    /**
     * Null items and items that arrive before the adapter exists are dropped, not queued.
     */
    private val itemObserver = Observer<BritenixViewItem?> { item ->
        if (item == null) {
            return@Observer
        }
        if (adapter == null) {
            return@Observer
        }
        adapter!!.setTheme(item)
    }

    private val progressObserver = Observer<Int> { progress ->
        adapter?.progress = progress
    }

    private val stateObserver = Observer<Int> { state ->
        adapter?.setThemeState(state)
    }

    override fun onLoadMore() {
        val activity = activity
        if (activity != null) {
            viewModel.trackDetailPage("apply")
            // Maps the resource type to a try-out mode, e.g. type 2 gives 17, and any unknown type
            // gives 15.
            val mode = when (resType) {
                1 -> 16
                2 -> 17
                3 -> 18
                else -> 15
            }
            val intent = TryoutKeyboardActivity.createIntent(activity, mode, "", null)
            val value = viewModel.item.value
            // If the detail has not loaded yet, the extra is null.
            intent.putExtra("extra_britenix_group_key", if (value == null) null else value.kbGroupKey)
            activity.startActivity(intent)
            // Tells any listening download screen to close before this dialog dismisses itself.
            LocalBroadcastManager.getInstance(activity.applicationContext)
                .sendBroadcast(Intent("action_close_download_activity"))
            dismissAllowingStateLoss()
        }
    }

    /**
     * paramsMode reaches the sheet only through the "key_mode_params" argument; nothing happens
     * without an activity.
     */
    fun showUnlockSheet(paramsMode: Int) {
        activity?.apply {
            val sheet = UnlockSheetFragment()
            sheet.callback = this@BritenixPreviewDialogFragment
            val bundle = bundleOf()
            bundle.putInt("key_mode_params", paramsMode)
            sheet.arguments = bundle
            sheet.showSheet(supportFragmentManager, "UnlockSheetFragment")
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the banner is attached again each time; binding!! throws if the
        // view is gone.
        binding!!.adContainer.also {
            PreviewNabEvent.PreviewNabEventFirst.attachView(it, requireActivity())
        }
    }

}
