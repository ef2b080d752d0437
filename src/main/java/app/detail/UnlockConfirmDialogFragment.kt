/*
 * Bottom-sheet dialog for unlocking a wallpaper; it shares WallpaperStateViewModel with its host
 * activity. initViews stores the wallpaper from the arguments and resets unlockState to false.
 * initData then shows an ad in adContainer, passes each unlockState change to ActionDispatcher
 * with code 16, and sends clicks on the unlock row to ActionClickListener with code 19. Closing
 * the dialog clears the shared wallpaper and can hide the navigation bar again.
 */
package app.detail

import app.ui.ActionClickListener
import app.ui.ActionDispatcher
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.dialog.BaseBindingBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.wallpaper.Wallpaper
import ui.binding2.UnlockConfirmBinding
import wallpaper.event.WallpaperAutoDetailEvent

class UnlockConfirmDialogFragment :
    BaseBindingBottomSheetFragment<UnlockConfirmBinding>() {

    val viewModel: WallpaperStateViewModel by activityViewModels()

    override fun getTheme(): Int {
        return R.style.ColorNavigationBarBottomSheet
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is activity-scoped, so without this the wallpaper would outlive the
        // dialog.
        viewModel.wallpaper = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Missing arguments or a missing flag read as false, so the navigation bar is left alone.
        if (arguments?.getBoolean("extra_hide_nav_bar") == true) {
            ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //make sure bottom sheet is full screen
        try {
            (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
            // BottomSheetBehavior.from throws when the parent has no bottom-sheet behavior; the
            // catch ignores that, and the sheet keeps its default look.
            val behavior = BottomSheetBehavior.from(view.parent as View)
            // A peek height equal to the full display height makes the sheet open fully expanded.
            behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
        } catch (e: Exception) {
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ): UnlockConfirmBinding {
        return UnlockConfirmBinding.inflate(inflater, parent, false)
    }

    override fun initViews() {
        viewModel.apply {
            // Null when the argument is absent; the actions that receive codes 16 and 19 read this
            // shared field.
            wallpaper = arguments?.getParcelable<Wallpaper>("extra_wallpaper")
            // The dialog opens on a locked wallpaper; the earned reward unlocks it.
            unlockState.value = false
        }
    }

    override fun initData() {
        WallpaperAutoDetailEvent.unlockNa.showIn(
            binding.adContainer,
            requireActivity()
        )

        // Bound to viewLifecycleOwner, so the dispatcher stops receiving changes once the view is
        // destroyed.
        viewModel.unlockStateData.observe(viewLifecycleOwner, Observer(ActionDispatcher(this, 16)::invoke))

        viewModel.popupStateData.observe(viewLifecycleOwner) {
        }

        binding.apply {
            llUnlock.setOnClickListener(ActionClickListener(this@UnlockConfirmDialogFragment, 19))
        }
    }
}
