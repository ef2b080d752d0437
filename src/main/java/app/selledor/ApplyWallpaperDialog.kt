/*
 * Builds the user's auto-change setting from the shared view model's chosen wallpaper, its
 * selected children and its time settings, and stores it in AutoChangeSettings with the index
 * reset to 0. It then runs saveSettingTask and starts the alarm in a coroutine while the system
 * live-wallpaper picker opens on AutoChangeWallpaperService. The sheet closes when the picker
 * returns, whatever its result.
 */
package app.selledor

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.dialog.BaseBindingBottomSheetFragment
import app.selledor.viewmodel.AutoWallpaperViewModel
import com.bralerix.selledor.data.SelleDorContent
import com.bralerix.selledor.data.SelleDorUserSetting
import com.bralerix.selledor.service.AutoChangeWallpaperService
import com.ikeyboard.theme.silver.pink.minny.R
import kotlinx.coroutines.launch
import ui.binding2.ApplyPopupBinding

/**
 * The auto-change "set as" sheet. Apply keeps the selected wallpapers and the chosen times as the
 * user's setting, schedules the change alarm and opens the system picker on
 * AutoChangeWallpaperService; being a live wallpaper, it is offered for the home screen only.
 */
class ApplyWallpaperDialog : BaseBindingBottomSheetFragment<ApplyPopupBinding>() {

    private val viewModel by activityViewModels<AutoWallpaperViewModel>()

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires. A result
     * of any kind, accepted or cancelled, dismisses the sheet, and state loss is allowed.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        dismissAllowingStateLoss()
    }

    override fun getTheme() = R.style.ColorNavigationBarBottomSheet

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ApplyPopupBinding =
        ApplyPopupBinding.inflate(inflater, container, false)

    override fun initViews() {
        binding.homeOnly.isVisible = true
        binding.homeOnly.setOnClickListener { apply() }
    }

    private fun apply() {
        // With no chosen wallpaper, nothing is stored, tracked or launched.
        val wallpaper = viewModel.wallpaperExposed.value ?: return
        // A null child list counts as empty. For example, with three children of which one is
        // selected, the content keeps just that one.
        val selected = viewModel.childItemExposed.value.orEmpty().filter { it.isSelect }
        val content = SelleDorContent(wallpaper.key, wallpaper.title, wallpaper.thumbUrl, selected.toMutableList())
        val setting = SelleDorUserSetting(viewModel.settings, content)
        AutoChangeSettings.setting = setting
        AutoChangeSettings.index = 0
        viewModel.trackApplyButtonClick()
        // The save and the alarm run in order in the fragment's lifecycle scope, so the alarm
        // starts only after saveSettingTask returns. The picker launch below does not wait for
        // either.
        lifecycleScope.launch {
            saveSettingTask(setting)
            AutoChangeSettings.startAlarm(true)
        }
        val component = ComponentName(requireContext().applicationContext, AutoChangeWallpaperService::class.java)
        launcher.launch(
            Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component)
        )
    }
}
