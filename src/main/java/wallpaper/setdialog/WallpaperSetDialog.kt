/*
 * Shows a bottom sheet that applies the wallpaper passed in its arguments to the home screen, the
 * lock screen or both, with WallpaperSetupViewModel doing the work. setupViews stores the
 * wallpaper in the view model and picks which buttons to show. A click calls viewModel.apply with
 * a WallpaperManager flag, and the model's result events come back to onClickIntResult. That
 * handler shows a toast or, when a result is neither a success nor SDK_ERROR, opens the system
 * live wallpaper picker through launcher. Outcomes reach the parent as a "wallpaper_set" fragment
 * result built by notifyWallpaperSet.
 */
package wallpaper.setdialog

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import app.ads4.InsStoryViewHolder
import app.callback.SwitchCallback
import app.dialog.BaseBindingBottomSheetFragment
import app.sticker3.ActionFunction
import app.ui.util.EventObserver
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.ikeyboard.theme.silver.pink.minny.R
import kotlin.reflect.KClass
import ui.binding2.ApplyPopupBinding
import wallpaper.event.WallpaperUnlockEvent

class WallpaperSetDialog : BaseBindingBottomSheetFragment<ApplyPopupBinding>(), View.OnClickListener {


    /**
     * The owner is this fragment, so the view model lives in the fragment's own store; extras and
     * factory fall back to empty extras and the fragment's default factory.
     */
    private val viewModelLazy: Lazy<WallpaperSetupViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        this
    }.run {
        createViewModelLazy(WallpaperSetupViewModel::class, { value.viewModelStore }, {
            (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }, {
            (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        })
    }

    private val viewModel: WallpaperSetupViewModel
        get() {
            return viewModelLazy.value
        }

    /**
     * Only views added here are made visible in setupViews; the rest keep the state they have in
     * the layout.
     */
    private val visibleButtons = arrayListOf<View>()

    /**
     * The picker is preselected with the given service class, resolved against the application
     * context.
     */
    fun launchLiveWallpaper(serviceClass: KClass<*>) {
        val component = ComponentName(requireContext().applicationContext, serviceClass.java)
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component)
        launcher.launch(intent)
    }

    /**
     * Registered as a field initializer so registration happens before the fragment is created.
     * Whatever the picker returns, both flags are reported together, which notifyWallpaperSet maps
     * to "both".
     */
    private val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        notifyWallpaperSet(WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK)
    }

    override fun getTheme() = R.style.ColorNavigationBarBottomSheet

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The navigation bar is hidden again only when the caller set extra_hide_nav_bar to true.
        if (arguments?.getBoolean("extra_hide_nav_bar") == true) {
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ApplyPopupBinding {
        return ApplyPopupBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting defers setupViews to a later pass of the main thread's queue, after
        // onViewCreated has returned.
        view.post {
            setupViews()
        }
    }

    override fun initViews() {
        binding.run {
            lockAndHome.setOnClickListener(this@WallpaperSetDialog)
            lockOnly.setOnClickListener(this@WallpaperSetDialog)
            homeOnly.setOnClickListener(this@WallpaperSetDialog)
        }
        // The sheet can't be cancelled while loading is true; false or null makes it cancelable
        // again.
        viewModel.loadingExposed.observe(viewLifecycleOwner) { loading ->
            isCancelable = loading != true
        }
        viewModel.intResultExposed.observe(
            viewLifecycleOwner, EventObserver(this::onClickIntResult)
        )
        viewModel.parallaxResultExposed.observe(
            this, EventObserver<Unit> { InsStoryViewHolder(this, 1).invoke(it) }
        )
        viewModel.gravityResultExposed.observe(
            this, EventObserver<Unit> { SwitchCallback(this, 29).invoke(it) }
        )
        viewModel.videoResultExposed.observe(this, EventObserver<Unit> { ActionFunction(this, 2).invoke(it) })
    }

    fun setupViews() {
        // The view model has to hold the wallpaper before any apply call, because
        // notifyWallpaperSet reads it back from there.
        viewModel.wallpaper = arguments?.getParcelable("wallpaper")
        val wallpaper = viewModel.wallpaper
        // Live wallpapers can only be applied to the home screen
        when {
            // A null wallpaper or null content takes the else branch and shows all three buttons.
            wallpaper?.content?.isLive() == true -> {
                visibleButtons.add(binding.homeOnly)
            }
            else -> {
                visibleButtons.add(binding.homeOnly)
                visibleButtons.add(binding.lockOnly)
                visibleButtons.add(binding.lockAndHome)
            }
        }
        for (button in visibleButtons) {
            button.isVisible = true
        }
        binding.googleAdWrapper.run {
            WallpaperUnlockEvent.setNa.showIn(this, requireActivity())
        }
        // Reported on each call, with no target.
        viewModel.reportApplyPopup(arguments, "show", null)
    }

    private fun onClickIntResult(result: ResultSetBg) {
        dismissAllowingStateLoss()
        // An error no live wallpaper can help set nothing, so no set result is sent for it.
        if (result.error != LiveResult.SDK_ERROR) notifyWallpaperSet(result.flag)
        when {
            result.success -> {
                // The flag is matched exactly, so FLAG_SYSTEM or FLAG_LOCK combined falls through
                // to the home-and-lock message.
                val resId = when (result.flag) {
                    WallpaperManager.FLAG_SYSTEM -> R.string.apply_successfully_for_home_screen
                    WallpaperManager.FLAG_LOCK -> R.string.apply_successfully_for_lock_screen
                    else -> R.string.apply_successfully_f_home_lock_screen
                }
                requireContext().showToast(resId)
            }
            result.error == LiveResult.SDK_ERROR -> {
                requireContext().showToast(R.string.apply_failed)
            }
            // Only FLAG_SYSTEM as the target opens the picker for LiveWallpaperService; any other
            // target, combined flags included, uses LockLiveWallpaperService.
            result.target == WallpaperManager.FLAG_SYSTEM -> launchLiveWallpaper(LiveWallpaperService::class)
            else -> launchLiveWallpaper(LockLiveWallpaperService::class)
        }
    }

    fun notifyWallpaperSet(flag: Int) {
        dismissAllowingStateLoss()
        // For example, FLAG_LOCK gives "screenlock", and FLAG_SYSTEM or FLAG_LOCK gives "both".
        val target = when (flag) {
            WallpaperManager.FLAG_SYSTEM -> "wallpaper"
            WallpaperManager.FLAG_LOCK -> "screenlock"
            else -> "both"
        }
        // The bundle carries the raw flag under "key_set_which" alongside the text target and the
        // wallpaper from the view model.
        setFragmentResult(
            "wallpaper_set", bundleOf(
                "target" to target,
                "key_set_which" to flag,
                "wallpaper" to viewModel.wallpaper
            )
        )
    }

    override fun onClick(v: View) {
        // A null target applies to both home and lock screen
        when (v) {
            // Only these three buttons get this listener in initViews, so one branch always
            // matches.
            binding.homeOnly -> viewModel.apply(WallpaperManager.FLAG_SYSTEM)
            binding.lockOnly -> viewModel.apply(WallpaperManager.FLAG_LOCK)
            binding.lockAndHome -> viewModel.apply(null)
        }
        // Uses the same text targets as notifyWallpaperSet.
        val target = when (v) {
            binding.homeOnly -> "wallpaper"
            binding.lockOnly -> "screenlock"
            else -> "both"
        }
        viewModel.reportApplyPopup(arguments, "set_click", target)
    }
}
