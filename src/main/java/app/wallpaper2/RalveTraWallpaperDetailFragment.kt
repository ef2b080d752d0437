/*
 * Shows a pack's wallpapers in a horizontal list and drives their download, unlock and apply
 * through two view models scoped to the host activity. createBinding binds the layout by hand,
 * initViews copies the selected pack into the wallpaper view model and starts the download and the
 * unlock check, and initData maps that view model's LiveData onto progress, content, status and
 * button visibility. Button clicks and the status view's retry call back into the view model.
 * onDestroyView clears the wallpaper content of each item still bound to the list before the view
 * goes away.
 */
package app.wallpaper2

import android.app.WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER
import android.app.WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT
import android.content.ComponentName
import android.graphics.Rect
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.dialog.BaseBindingFragment
import app.ralvetra.RalveTraDetailViewModel
import app.ui.base.setDebouncedClickListener
import app.util.LibUtility
import app.util2.DispatchLambda
import com.common.widgets.HorizontalRecyclerView
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.ui.weiget.CenterTextLayout
import com.bralerix.ui.weiget.StatusPageView
import com.bralerix.utils.app.AppUtils
import com.bralerix.utils.app.DensityUtils
import app.ui.util.EventObserver
import kotlinx.coroutines.launch
import task.ManagedTask
import tracking2.ResourceType
import ui.binding2.ProgressBarBinding2
import ui.binding2.RalveTraWallpaperDetailBinding
import ui.decoration.EdgeSpacingDecoration
import kotlin.reflect.KClass

class RalveTraWallpaperDetailFragment : BaseBindingFragment<RalveTraWallpaperDetailBinding>() {

    /**
     * Because both view models are activity scoped, their state outlives this fragment's view.
     */
    val detailViewModel by activityViewModels<RalveTraWallpaperDetailViewModel>()

    val ralveTraViewModel by activityViewModels<RalveTraDetailViewModel>()

    /**
     * Views are looked up one at a time, and missingId moves to each id before its lookup, so the
     * exception names the first view not found. For example, if btnApply is found but btnUnlock is
     * not, the message names btnUnlock. The progress bar is an included layout, bound through
     * ProgressBarBinding2.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RalveTraWallpaperDetailBinding {
        val view = inflater.inflate(R.layout.fragment_theme_pack_wallpaper_detail, container, false)
        // Id of the view looked up last, reported when it is missing
        var missingId = R.id.btnApply
        val btnApply = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnApply)
        if (btnApply != null) {
            missingId = R.id.btnUnlock
            val btnUnlock = ViewBindings.findChildViewById<CenterTextLayout>(view, R.id.btnUnlock)
            if (btnUnlock != null) {
                missingId = R.id.contentGroup
                val contentGroup = ViewBindings.findChildViewById<Group>(view, R.id.contentGroup)
                if (contentGroup != null) {
                    missingId = R.id.flControl
                    val flControl = ViewBindings.findChildViewById<FrameLayout>(view, R.id.flControl)
                    if (flControl != null) {
                        missingId = R.id.progressBar
                        val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progressBar)
                        if (progressBar != null) {
                            val progressBarBinding = ProgressBarBinding2.bind(progressBar)
                            missingId = R.id.rvWallpaper
                            val rvWallpaper =
                                ViewBindings.findChildViewById<HorizontalRecyclerView>(view, R.id.rvWallpaper)
                            if (rvWallpaper != null) {
                                missingId = R.id.statusView
                                val statusView = ViewBindings.findChildViewById<StatusPageView>(view, R.id.statusView)
                                if (statusView != null) {
                                    return RalveTraWallpaperDetailBinding(
                                        view as ConstraintLayout, btnApply, btnUnlock, contentGroup, flControl,
                                        progressBarBinding, rvWallpaper, statusView
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * One adapter lives as long as the fragment: initViews attaches it to each new list, and
     * onDestroyView reads its items.
     */
    val adapter = WallpaperAdapter()

    override fun initData() {
        // Some observers use the fragment itself as owner rather than viewLifecycleOwner, and they
        // reach views only through binding?, so an update is skipped when no binding is present.
        detailViewModel.loadingData.observe(this) { loading ->
            binding?.progressBar?.root?.visibility = if (loading) View.VISIBLE else View.GONE
        }
        detailViewModel.noContentData.observe(this) { empty ->
            binding?.contentGroup?.visibility = if (empty) View.GONE else View.VISIBLE
        }
        detailViewModel.wallpapersData.observe(viewLifecycleOwner) { adapter.submitList(it) }
        detailViewModel.statusData.observe(viewLifecycleOwner) { binding?.statusView?.status = it }
        // A second observer of the same status also hands each value to WallpaperStatusHandler.
        detailViewModel.statusData.observe(viewLifecycleOwner, Observer(WallpaperStatusHandler(this, 0)))
        detailViewModel.resultData.observe(viewLifecycleOwner, EventObserver { DispatchLambda(this, 12)(it) })
        // Exactly one of the two buttons is shown: true shows apply and hides unlock, false does
        // the reverse.
        detailViewModel.unlockState.observe(this, EventObserver { unlocked ->
            binding?.btnUnlock?.visibility = if (unlocked) View.GONE else View.VISIBLE
            binding?.btnApply?.visibility = if (unlocked) View.VISIBLE else View.GONE
        })
        // True disables the apply button and false enables it again.
        detailViewModel.applyState.observe(this, EventObserver { binding?.btnApply?.isEnabled = !it })
        // This and the next observer force every bound item to rebind without submitting a new
        // list.
        detailViewModel.sourceState.observe(this, EventObserver { adapter.notifyDataSetChanged() })
        ralveTraViewModel.selectedResType.observe(this) { adapter.notifyDataSetChanged() }
    }

    override fun initViews() {
        // With no pack in the shared view model nothing is set up: no download, no list adapter
        // and no click listeners.
        val ralveTra = ralveTraViewModel.ralveTra ?: return
        detailViewModel.packItem = ralveTra
        // The values are read back from packItem, which was assigned just above, so it is not null
        // here.
        detailViewModel.pack.apply {
            key = ralveTra.key
            wallContent = detailViewModel.packItem?.wallContent
            lockContent = detailViewModel.packItem?.lockContent
        }
        detailViewModel.download()
        // The unlock check runs only when LibUtility.isLoaded is false and the lock type is not 0.
        // A null lock also runs it, because null != 0. Otherwise status is set straight to 3.
        if (!LibUtility.isLoaded && ralveTra.lock?.type != 0) {
            detailViewModel.viewModelScope.launch { detailViewModel.checkIfUnlocked() }
        } else {
            detailViewModel.status.value = 3
        }
        binding!!.rvWallpaper.apply {
            // The Rect values are left, top, right and bottom. The two outer edges get edgeSize,
            // and each gap gets spaceSize on both sides, so neighbouring items end up 2 ×
            // spaceSize apart.
            val spaceSize = DensityUtils.dpToPx(requireContext(), 5.0f)
            val edgeSize = DensityUtils.dpToPx(requireContext(), 16.0f)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // first item, last item, items in between
            addItemDecoration(
                EdgeSpacingDecoration(
                    Rect(edgeSize, 0, spaceSize, 0),
                    Rect(spaceSize, 0, edgeSize, 0),
                    Rect(spaceSize, 0, spaceSize, 0)
                )
            )
            // The qualified this is needed because inside apply a bare adapter names the
            // RecyclerView's own property.
            adapter = this@RalveTraWallpaperDetailFragment.adapter
        }

        binding!!.btnApply.setDebouncedClickListener {
            detailViewModel.applyResource()
        }
        binding!!.btnUnlock.setDebouncedClickListener {
            detailViewModel.unlock()
        }
        // Retry restarts the same download that initViews began.
        binding!!.statusView.retryListener = { detailViewModel.download() }
    }

    val packType = ResourceType.WALLPAPER


    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the fragment is started. The returned result is ignored.
     */
    private val liveWallpaperLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    /**
     * ComponentName(context, class) uses this app's package, so only a wallpaper service class of
     * this app can be named. ACTION_CHANGE_LIVE_WALLPAPER opens the system picker with that
     * component preselected.
     */
    fun launchLiveWallpaper(wallpaperClass: KClass<*>) {
        val context = requireContext().applicationContext
        val componentName =
            ComponentName(context, wallpaperClass.java)
        val intent = Intent(ACTION_CHANGE_LIVE_WALLPAPER)
        intent.putExtra(EXTRA_LIVE_WALLPAPER_COMPONENT, componentName)
        liveWallpaperLauncher.launch(intent)
    }

    override fun onDestroyView() {
        // 简单粗暴的方法：销毁所有WallpaperLayout中的WallPackView
        binding?.rvWallpaper?.let { rv ->
            val itemCount = adapter.items.size
            // findViewHolderForAdapterPosition returns null for positions without a laid-out
            // holder, so only items currently bound to views are cleaned up.
            for (i in 0 until itemCount) {
                val viewHolder = rv.findViewHolderForAdapterPosition(i)
                if (viewHolder is WallpaperAdapter.WallpaperViewHolder) {
                    val wallpaperLayout = viewHolder.binding.wallpaperLayout
                    wallpaperLayout.removeAllViews()
                    // 如果contentView是ManagedTask，调用其release方法
                    wallpaperLayout.contentView?.let { view ->
                        if (view is ManagedTask<*>) {
                            // release is called only when contentView is a ManagedTask; any other
                            // content is left alone.
                            view.release()
                        }
                    }
                }
            }
        }
        // The cleanup runs before super.onDestroyView, so the binding and its list are still read
        // first.
        super.onDestroyView()
    }

}
