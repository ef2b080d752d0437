/*
 * Bottom-sheet dialog where the user picks wallpapers before unlocking automatic wallpaper
 * changes. It shares AutoWallpaperViewModel with its activity: the selection count drives the
 * start button's look and the enabled state of the select-all row, and the start button calls
 * unlockAutoWallpaper. Binding is built by hand in createBinding, the sheet expands once laid out,
 * and an ad shown in adContainer is hidden while an ad cover is on screen.
 */
package app.selledor.time

import ad.manager.AdCoverManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import app.selledor.adapter.SelleDorPopAdapter
import app.selledor.model.SelleDorSelection
import app.ui.WrapperHolder
import app.selledor.viewmodel.AutoWallpaperViewModel
import app.dialog.BaseBindingBottomSheetFragment
import app.ui.util.setDebouncedClickListener
import com.common.widgets.HorizontalRecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.plugin.ad.AdContainerView
import app.util.ViewHelpers
import tracking2.reportEvent
import tracking2.toBundle
import ui.binding2.SelleDorUnlockBinding
import wallpaper.event.WallpaperAutoSelectEvent

/**
 * 自动换壁纸解锁弹窗。
 */
class SelleDorUnlockDialog : BaseBindingBottomSheetFragment<SelleDorUnlockBinding>() {

    /**
     * Scoped to the activity, so selection state outlives this dialog and is shared with other
     * fragments.
     */
    val viewModel by activityViewModels<AutoWallpaperViewModel>()

    /**
     * Holds exactly two rows, select-all and select-none, over the same model list.
     */
    val adapter = SelleDorPopAdapter()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SelleDorUnlockBinding {
        val view = inflater.inflate(R.layout.fragment_auto_wall_unlock, container, false)
        // 记录当前查找的控件 id，缺失时用于异常信息
        var missingId = R.id.adContainer
        val adContainer = ViewBindings.findChildViewById<AdContainerView>(view, R.id.adContainer)
        if (adContainer != null) {
            missingId = R.id.llSelectTip
            val llSelectTip = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.llSelectTip)
            if (llSelectTip != null) {
                missingId = R.id.rvWall
                val rvWall = ViewBindings.findChildViewById<HorizontalRecyclerView>(view, R.id.rvWall)
                if (rvWall != null) {
                    missingId = R.id.tvSelectTip
                    val tvSelectTip = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvSelectTip)
                    if (tvSelectTip != null) {
                        missingId = R.id.tvStart
                        val tvStart = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvStart)
                        if (tvStart != null) {
                            missingId = R.id.tvUnlockTitle
                            // The title view is required to exist but is not stored in the
                            // binding.
                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvUnlockTitle) != null) {
                                return SelleDorUnlockBinding(
                                    view as LinearLayoutCompat,
                                    adContainer,
                                    llSelectTip,
                                    rvWall,
                                    tvSelectTip,
                                    tvStart
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.KeyboardUnlockDialog)
        // Reports the show event once per fragment creation, with the view model's tracking spec
        // as parameters.
        reportEvent(1, "selledor", "select_show", viewModel.createTrackSpec().toBundle())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted because the bottom-sheet parent is only attached after layout; without a parent
        // View the sheet is left in its default state.
        view.post {
            // 布局完成后展开底部弹窗
            val parent = view.parent as? View ?: return@post
            BottomSheetBehavior.from(parent).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun initData() {
        // Bound to the fragment lifecycle; each new count re-runs updateUnlockButton.
        viewModel.selectCountExposed.observe(this) { updateUnlockButton() }
    }

    override fun initViews() {
        // The rows' holders hand fold, select and deselect taps to this dialog through it.
        adapter.listener = WrapperHolder(this, 4)
        binding!!.rvWall.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@SelleDorUnlockDialog.adapter
        }
        // With no models yet, both rows are skipped and the list stays empty.
        val models = viewModel.childItemExposed.value
        if (models != null) {
            val all = SelleDorSelection(models, true)
            // Select-all is disabled only when every model is already selected; for example, 3 of
            // 3 selected gives false and 2 of 3 gives true.
            all.enabled = models.count { it.isSelect } != models.size
            val none = SelleDorSelection(models, false)
            adapter.items.clear()
            adapter.items.add(all)
            adapter.items.add(none)
            adapter.notifyDataSetChanged()
        }
        // Sets the initial button state before any count update arrives.
        updateUnlockButton()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding!!.tvSelectTip.setLines(1)
        }
        binding!!.tvStart.setDebouncedClickListener { unlock() }

        // The cover listener is tied to the view lifecycle, so it stops when the view is
        // destroyed.
        AdCoverManager.addCover(
            viewLifecycleOwner,
            AdContainerCallback(this)
        )
        // No ad is shown if the fragment is no longer attached to an activity.
        activity?.let {
            WallpaperAutoSelectEvent.autoSelectNab.showIn(binding!!.adContainer, it)
        }
    }

    private fun unlock() {
        viewModel.unlockAutoWallpaper()
        // State-loss dismissal allows closing even after the host has saved its state.
        dismissAllowingStateLoss()
    }

    fun updateUnlockButton() {
        // A missing count is treated as zero.
        val count = viewModel.selectCountExposed.value ?: 0
        // More than one selection is needed for full opacity; the tip is hidden then but never
        // shown again here.
        if (count > 1) {
            binding!!.tvStart.alpha = 1F
            ViewHelpers.hide(binding!!.llSelectTip)
        } else {
            binding!!.tvStart.alpha = 0.5F
        }
        if (adapter.items.size > 0) {
            // With nothing selected, the first row (select-all) is re-enabled before the list is
            // refreshed.
            if (count <= 0) {
                val first = adapter.items.firstOrNull() as SelleDorSelection?
                first?.enabled = true
                adapter.notifyDataSetChanged()
            } else {
                adapter.notifyDataSetChanged()
            }
        }
    }
}
