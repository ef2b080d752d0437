/*
 * Shows one wallpaper as a live preview page, loads it from the fragment arguments, and lets the
 * user set it or move on to a result page. The view binding is built by hand in createBinding,
 * then initData wires LiveData from three view models into the binding's views: a preview model
 * and a setup model owned by this fragment, and a state model shared with the activity. initViews
 * attaches click handlers and an orientation listener. onResume loads the wallpaper only while the
 * preview model holds none and starts the layout's content when it is a ManagedTask; onPause stops
 * that content and onDestroyView releases it.
 */
package app.ads4

import app.ui.ClickDispatcher
import android.content.Intent
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBindings
import app.dialog.BaseBindingFragment
import com.ikeyboard.theme.silver.pink.minny.R
import com.kk.wallpaper.pack.view.WallpaperLayout
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.ui.result.WallpaperResultActivity
import com.bralerix.ui.wallpaper.detail.WallpaperDetailNewActivity
import com.bralerix.ui.wallpaper.detail.WallpaperPreviewContainer
import com.bralerix.ui.weiget.StatusPageView
import ui.binding2.WallpaperPageBinding
import wallpaper.setdialog.WallpaperSetDialog
import app.ui.util.ConsumableEvent
import app.ui.util.EventObserver
import kotlinx.coroutines.launch
import task.ManagedTask
import app.detail.WallpaperStateViewModel

class WallpaperDetailPreviewFragment : BaseBindingFragment<WallpaperPageBinding>() {

    /**
     * Scoped to this fragment, so its wallpaper outlives configuration changes but not the
     * fragment; onResume reads it to decide whether loading is still needed.
     */
    val previewViewModel: WallpaperDetailPreviewViewModel by viewModels()
    /**
     * Shared with the host activity, so preview type, brush and tool follow state that the
     * activity and its other screens set.
     */
    val activityViewModel: WallpaperStateViewModel by activityViewModels()
    /**
     * Holds the rotation-waiting flag and the result, close and guide events observed in initData.
     */
    val setupViewModel: WallpaperDetailSetupViewModel by viewModels()

    /**
     * Looks up each required view in a fixed order, setting missingId just before each lookup, so
     * the first lookup that returns null decides the name in the thrown exception. For example, if
     * ivSetup is found but ivUnlock is not, missingId is still R.id.ivUnlock when the chain falls
     * through. layoutWallpaperContainer and previewContainer are only checked for presence and are
     * not passed to the binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WallpaperPageBinding {
        val view = inflater.inflate(R.layout.fragment_wallpaper_detail_preivew, container, false)
        // Id of the first required view that is missing, reported below
        var missingId = R.id.ivPreview
        val ivPreview = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivPreview)
        if (ivPreview != null) {
            missingId = R.id.ivSetup
            val ivSetup = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivSetup)
            if (ivSetup != null) {
                missingId = R.id.ivUnlock
                val ivUnlock = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivUnlock)
                if (ivUnlock != null) {
                    missingId = R.id.layoutPreviewGuid
                    val layoutPreviewGuid = ViewBindings.findChildViewById<FrameLayout>(view, R.id.layoutPreviewGuid)
                    if (layoutPreviewGuid != null) {
                        missingId = R.id.layoutWallpaperContainer
                        if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.layoutWallpaperContainer) != null) {
                            missingId = R.id.llFindMore
                            val llFindMore = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.llFindMore)
                            if (llFindMore != null) {
                                missingId = R.id.loadingBar
                                val loadingBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loadingBar)
                                if (loadingBar != null) {
                                    missingId = R.id.loadingView
                                    val loadingView = ViewBindings.findChildViewById<View>(view, R.id.loadingView)
                                    if (loadingView != null) {
                                        missingId = R.id.previewContainer
                                        if (ViewBindings.findChildViewById<WallpaperPreviewContainer>(view, R.id.previewContainer) != null) {
                                            missingId = R.id.statusView
                                            val statusView = ViewBindings.findChildViewById<StatusPageView>(view, R.id.statusView)
                                            if (statusView != null) {
                                                missingId = R.id.wallpaperLayout
                                                val wallpaperLayout = ViewBindings.findChildViewById<WallpaperLayout>(view, R.id.wallpaperLayout)
                                                if (wallpaperLayout != null) {
                                                    // The root is cast to ConstraintLayout, so the
                                                    // inflated layout's root must be one or this cast
                                                    // throws ClassCastException.
                                                    return WallpaperPageBinding(
                                                        view as ConstraintLayout, ivPreview, ivSetup, ivUnlock,
                                                        layoutPreviewGuid, llFindMore, loadingBar, loadingView,
                                                        statusView, wallpaperLayout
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
        }
        // Reached only when some lookup failed; getResourceName gives the package:type/name form
        // of the id for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * When true, the result page opens on the next resume; onResume clears it before calling
     * showResultPage, so the page opens once per request.
     */
    var resultPending: Boolean = false

    /**
     * Every observer is tied to viewLifecycleOwner, so it stops with the view and is attached
     * again for a new view without stacking on the old ones.
     */
    override fun initData() {
        previewViewModel.effectPath.observe(viewLifecycleOwner) { url ->
            binding.wallpaperLayout.setEffectPath(url)
        }
        // The preview container is fetched by id on each update because the binding does not keep
        // a field for it.
        previewViewModel.wallpaperSize.observe(viewLifecycleOwner) { size ->
            binding.root.findViewById<WallpaperPreviewContainer>(R.id.previewContainer).setWallpaperSize(size)
        }
        // Only a visible preview view hides linearContainer; any other visibility leaves the
        // container unchanged.
        previewViewModel.previewView.observe(viewLifecycleOwner) { view ->
            if (view.visibility == View.VISIBLE) {
                binding.linearContainer.visibility = View.GONE
            }
        }
        previewViewModel.cornerRadius.observe(viewLifecycleOwner) { radius ->
            binding.root.findViewById<WallpaperPreviewContainer>(R.id.previewContainer).setCustomRadius(radius)
        }
        previewViewModel.touchEnabled.observe(viewLifecycleOwner) { show ->
            binding.wallpaperLayout.setTouchEventEnable(show)
        }

        activityViewModel.previewType.observe(viewLifecycleOwner) { previewType ->
            binding.root.findViewById<WallpaperPreviewContainer>(R.id.previewContainer).setPreviewType(previewType)
        }
        activityViewModel.currentBrush.observe(viewLifecycleOwner) { currentBrush ->
            binding.wallpaperLayout.setBrush(currentBrush)
        }
        activityViewModel.currentTool.observe(viewLifecycleOwner) { tool ->
            // 重置透明度
            binding.wallpaperLayout.alpha = 1F
        }

        setupViewModel.showResultEvent.observe(viewLifecycleOwner, EventObserver {
            showResultPage()
        })
        setupViewModel.closeEvent.observe(viewLifecycleOwner, EventObserver {
            // A close event ends the page and records the wallpaper as not set.
            finishWithResult(false)
        })
        // The page's loading, content, lock state and guides drive its views through the
        // observers beside this fragment.
        previewViewModel.loadingLiveData.observe(viewLifecycleOwner, DetailFragmentObserver(this, 0)::invoke)
        previewViewModel.contentLiveData.observe(viewLifecycleOwner, DetailFragmentObserver(this, 1)::invoke)
        previewViewModel.wallpaperLiveData.observe(viewLifecycleOwner, PreviewLoadObserver(this, 0)::invoke)
        previewViewModel.lockStateLiveData.observe(viewLifecycleOwner, DetailVisibilityObserver(this, 0)::invoke)
        previewViewModel.emptyLiveData.observe(viewLifecycleOwner, UnlockObserver(this, 0)::invoke)
        // The activity reports an earned unlock reward through its errorState.
        activityViewModel.errorStateLive.observe(viewLifecycleOwner, UnlockObserver(this, 1)::invoke)
        // Guide events go through EventObserver, unlike the LiveData above, which is handed to its
        // observers as plain functions.
        setupViewModel.maskGuideLiveData.observe(viewLifecycleOwner, EventObserver(DetailFragmentObserver(this, 2)))
        setupViewModel.findMoreGuideLiveData.observe(viewLifecycleOwner, EventObserver(DetailVisibilityObserver(this, 1)))
    }

    /**
     * Kept so onDestroyView can disable it; it is created and enabled in initViews.
     */
    var orientationListener: OrientationEventListener? = null

    override fun initViews() {
        // The image, linearContainer and frameContainer all open the same set-as dialog.
        binding.imageTwo.setOnClickListener {
            showSetAsDialog()
        }
        // The unlock button offers the unlock (ClickDispatcher kind 23).
        binding.imageThree.setOnClickListener(ClickDispatcher(this, 23))
        binding.linearContainer.setOnClickListener {
            showSetAsDialog()
        }
        binding.frameContainer.setOnClickListener {
            showSetAsDialog()
        }
        // OrientationEventListener reports degrees from 0 to 359, with 0 upright, and -1 when the
        // device lies flat. The range 30..330 therefore skips near-upright angles and the flat
        // value: 20 or 345 are ignored, while 90 fires the event.
        orientationListener = object : OrientationEventListener(context) {
            override fun onOrientationChanged(orientation: Int) {
                // Fires once when the device is turned away from upright while waiting for it
                if (setupViewModel.waitingForRotation && orientation in 30..330) {
                    // The flag is cleared first because orientation callbacks arrive often, and
                    // later ones must not fire the event again.
                    setupViewModel.waitingForRotation = false
                    setupViewModel.rotationEvent.value = ConsumableEvent(false)
                    setupViewModel.onRotated()
                }
            }
        }
        orientationListener?.enable()
    }

    /**
     * Does nothing unless the host is a WallpaperDetailNewActivity. Otherwise it sends
     * action_close_download_activity as a local broadcast, stores isSet on the activity and
     * finishes it.
     */
    fun finishWithResult(isSet: Boolean) {
        val activity = activity ?: return
        if (activity !is WallpaperDetailNewActivity) return
        val intent = Intent("action_close_download_activity")
        LocalBroadcastManager.getInstance(activity.applicationContext).sendBroadcast(intent)
        activity.mIsWallpaperSet = isSet
        activity.finish()
    }

    /**
     * Passes the preview model's wallpaper, which may still be null, to the result activity and
     * then closes this page with isSet false.
     */
    fun showResultPage() {
        (activity ?: return).let {
            val previewData = previewViewModel.wallpaper
            WallpaperResultActivity.start(it, previewData)
            finishWithResult(false)
        }
    }

    /**
     * Publishes the argument wallpaper to mutableWallpaperLiveData first, so observers see it at
     * once. An internal wallpaper is used directly and marked ready; any other is downloaded in
     * the view model's scope, which keeps running even after this fragment's view goes. Without
     * the argument the model stays empty, so the next resume tries again.
     */
    fun loadWallpaperFromArguments() {
        val wallpaper = arguments?.getParcelable<Wallpaper>("extra_preview_wallpaper")
            ?: return
        val viewModel = previewViewModel
        viewModel.mutableWallpaperLiveData.value = wallpaper
        if (wallpaper.isInternalWallpaper) {
            viewModel.wallpaper = wallpaper
            viewModel.onWallpaperReady()
            return
        }
        viewModel.viewModelScope.launch {
            viewModel.download(wallpaper)
        }
    }

    /**
     * The result listener is registered before the null check, so it is set even when no wallpaper
     * is loaded and no dialog opens. Each call replaces the earlier listener for wallpaper_set.
     */
    fun showSetAsDialog() {
        setFragmentResultListener("wallpaper_set", WallpaperSetResultListener(this, 0))
        val dataList = previewViewModel.wallpaper ?: return
        val pageName = arguments?.getString("page_name")
        WallpaperSetDialog().also {
            it.arguments = bundleOf(
                "wallpaper" to dataList,
                "page_name" to pageName,
                "extra_hide_nav_bar" to false
            )
        }.showSafely(parentFragmentManager, "set_as")
        // Tracking is reached only after the dialog was shown, because a missing wallpaper returns
        // early.
        previewViewModel.trackDetailPage(arguments, "apply_click")
    }

    /**
     * Child views are removed and the content released before super, while the binding is still
     * usable.
     */
    override fun onDestroyView() {
        binding.wallpaperLayout.removeAllViews()
        binding.wallpaperLayout.contentView.let {
            if (it is ManagedTask<*>) {
                it.release()
            }
        }
        orientationListener?.disable()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Clearing started lets the next onResume start the content again.
        binding.wallpaperLayout.started = false
        val contentView = binding.wallpaperLayout.contentView
        if (contentView is ManagedTask<*>) {
            contentView.stop()
        }
    }

    override fun onResume() {
        super.onResume()
        // Only a resume with no wallpaper yet loads it and logs a show event; later resumes skip
        // both.
        if (previewViewModel.wallpaper == null) {
            loadWallpaperFromArguments()
            previewViewModel.trackDetailPage(arguments, "show")
        }
        val content = binding.wallpaperLayout.contentView
        // The started flag keeps the content from being started twice while it is already running.
        if (!binding.wallpaperLayout.started) {
            binding.wallpaperLayout.started = true
            if (content is ManagedTask<*>) {
                content.start()
            }
        }
        // Checked after loading and starting, so a pending result page opens as soon as the user
        // comes back to this page.
        if (resultPending) {
            resultPending = false
            showResultPage()
        }
    }

}
