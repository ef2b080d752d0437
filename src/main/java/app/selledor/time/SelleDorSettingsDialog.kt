/*
 * A bottom sheet edits a working copy of the activity-scoped view model's settings: two toggles,
 * plus an interval or a specific time picked from drop-down popups. initViews copies the stored
 * settings in, binds them to the views and wires the listeners. Every change calls
 * updateApplyAlpha, which dims the start button unless the copy differs from the stored settings.
 * An enabled start tap writes the copy back and dismisses, and onDestroyView also writes it back
 * and closes any open popup.
 */
package app.selledor.time

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.selledor.data.SelleDorIntervalTimeItem
import com.bralerix.selledor.data.SelleDorSetting
import com.bralerix.selledor.data.SelleDorSpecificTimeItem
import app.selledor.adapter.SelleDorIntervalAdapter
import app.selledor.adapter.SelleDorSpecificTimeAdapter
import app.selledor.viewmodel.AutoWallpaperViewModel
import app.ui.base.setDebouncedClickListener
import app.dialog.BaseBindingBottomSheetFragment
import ui.binding2.SelleDorSettingsBinding
import wallpaper.event.WallpaperAutoSetEvent
import tracking2.reportEvent
import tracking2.toBundle

class SelleDorSettingsDialog : BaseBindingBottomSheetFragment<SelleDorSettingsBinding>() {

    /**
     * Scoped to the activity, so the same view model instance and its settings are shared with
     * whatever else in that activity uses it.
     */
    val viewModelLazy = activityViewModels<AutoWallpaperViewModel>()
    private val viewModel by viewModelLazy
    /**
     * Working copy: filled from viewModel.settings in initViews, and only assigned back on an
     * enabled start tap or in onDestroyView.
     */
    val settings = SelleDorSetting()

    // ===== Popup State =====
    var intervalPopup: PopupWindow? = null
    /**
     * Both popups are held so each show method can close the other, and onDestroyView can close
     * whichever is open.
     */
    var specificPopup: PopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.KeyboardUnlockDialog)

        // Sent once for each fragment creation, tagged with the view model's tracking spec.
        reportEvent(
            1,
            "selledor",
            "set_show",
            viewModel.createTrackSpec().toBundle()
        )
    }

    override fun onDestroyView() {
        viewModel.settings = settings
        // Popups are dismissed before the references are cleared, and nulling them makes
        // isPopupShowing return false afterwards.
        intervalPopup?.dismiss()
        specificPopup?.dismiss()
        intervalPopup = null
        specificPopup = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.post {

        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SelleDorSettingsBinding {
        return SelleDorSettingsBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // Must run before the view bindings below, which read the copied values.
        settings.update(viewModel.settings)
        val phoneUnlockEnable = settings.phoneUnlockEnable
        binding.ivPhoneUnlock.isSelected = phoneUnlockEnable
        binding.ivDoubleTab.isSelected = settings.doubleTapEnable
        binding.tvIntervalTime.text = settings.intervalName
        binding.tvSpecificTime.text = settings.specificName
        // Sets the start button's initial state; it stays dimmed as long as isChange reports no
        // difference from the stored settings.
        updateApplyAlpha()

        binding.llIntervalTimeChoice.setDebouncedClickListener { anchorView ->
            showIntervalTimePopup(anchorView)
        }
        binding.llSpecificTimeChoice.setDebouncedClickListener {
            showSpecificTimePopup(it)
        }
        binding.ivPhoneUnlock.setDebouncedClickListener {
            binding.ivPhoneUnlock.isSelected = !binding.ivPhoneUnlock.isSelected
            settings.phoneUnlockEnable = binding.ivPhoneUnlock.isSelected
            updateApplyAlpha()
        }
        binding.ivDoubleTab.setDebouncedClickListener {
            binding.ivDoubleTab.isSelected = !binding.ivDoubleTab.isSelected
            settings.doubleTapEnable = binding.ivDoubleTab.isSelected
            updateApplyAlpha()
        }
        binding.tvStart.setDebouncedClickListener {
            // Alpha doubles as the enabled flag: only updateApplyAlpha's 1.0 (settings changed)
            // lets the tap save, so a 0.5 tap does nothing.
            if (binding.tvStart.alpha == 1.0f) {
                viewModel.settings = settings
                dismiss()
            }
        }

        // The ad needs a non-null activity; returning here skips only the ad, since everything
        // else is already wired.
        val activity = activity ?: return
        WallpaperAutoSetEvent.autoSetNab.showIn(binding.adContainer, activity)
    }

    // region Popup Logic

    private fun showIntervalTimePopup(anchorView: View) {
        // Tapping the choice row again while its popup is open just closes it.
        if (intervalPopup?.isShowing == true) {
            intervalPopup?.dismiss()
            return
        }
        // Keeps at most one popup on screen.
        specificPopup?.dismiss()

        val adapter = SelleDorIntervalAdapter().apply {
            clickListener = IntervalItemSelectHandler(this@SelleDorSettingsDialog)
            // The adapter marks the row whose name matches the current label as chosen.
            selectedName = binding.tvIntervalTime.text.toString()
            items.addAll(SelleDorSetting.intervalTimeItems)
        }

        val recyclerView = RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }

        // Width matches the choice row so the list lines up under it, shown directly below the
        // anchor with no offset.
        intervalPopup = createDropDownPopup(recyclerView, binding.llIntervalTimeChoice.width).also { popup ->
            popup.showAsDropDown(
                anchorView,
                0,
                0,
                Gravity.START,
            )
        }
    }

    private fun showSpecificTimePopup(anchorView: View) {
        // Same toggle and single-popup rules as the interval popup.
        if (specificPopup?.isShowing == true) {
            specificPopup?.dismiss()
            return
        }
        intervalPopup?.dismiss()

        val adapter = SelleDorSpecificTimeAdapter().apply {
            selectListener = SpecificTimeItemSelectHandler(this@SelleDorSettingsDialog)
            selectedName = binding.tvSpecificTime.text.toString()
            items.addAll(SelleDorSetting.specificTimeItems)
        }

        val recyclerView = RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }

        specificPopup = createDropDownPopup(recyclerView, binding.llSpecificTimeChoice.width).also { popup ->
            popup.showAsDropDown(
                anchorView,
                0,
                0,
                Gravity.START,
            )
        }
    }

    private fun createDropDownPopup(contentView: View, width: Int): PopupWindow {
        return PopupWindow(
            contentView,
            width,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Transparent background keeps the list's own look; outside-touchable plus focusable
            // lets an outside tap or back dismiss the popup.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            isFocusable = true
        }
    }

    // endregion

    fun onIntervalTimeSelected(item: SelleDorIntervalTimeItem) {
        settings.intervalName = item.name
        binding.tvIntervalTime.text = item.name
        // An interval and a specific time exclude each other
        if (item.name != SelleDorSetting.DEFAULT_TIME_NAME){
            // Recursion stops after one hop: picking interval "X" resets specific time to the
            // default name, which does not match the non-default check, so it never calls back
            // here.
            onSpecificTimeSelected(SelleDorSpecificTimeItem(SelleDorSetting.DEFAULT_TIME_NAME))
        }
        updateApplyAlpha()
    }

    fun onSpecificTimeSelected(item: SelleDorSpecificTimeItem) {
        settings.specificName = item.name
        binding.tvSpecificTime.text = item.name
        if (item.name != SelleDorSetting.DEFAULT_TIME_NAME){
            // Mirror of the interval reset; the reset item carries the default name with a 0L
            // value.
            onIntervalTimeSelected(SelleDorIntervalTimeItem(SelleDorSetting.DEFAULT_TIME_NAME, 0L))
        }
        updateApplyAlpha()
    }

    fun updateApplyAlpha(){
        // The comparison is against the stored settings, not the view's previous state, so
        // toggling a switch on and off again dims the button back to 0.5 when isChange finds no
        // difference.
        val oldSettings = viewModel.settings
        if (settings.isChange(oldSettings)) {
            binding.tvStart.alpha = 1.0f
        } else {
            binding.tvStart.alpha = .5f
        }
    }

    /**
     * True while either drop-down is open.
     */
    fun isPopupShowing() = intervalPopup?.isShowing == true || specificPopup?.isShowing == true

}
