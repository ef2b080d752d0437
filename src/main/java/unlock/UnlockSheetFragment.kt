package unlock

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import action.ActionCallback
import ad.manager.AdSlot
import app.ad.callback.AdListener2
import app.common.listen.ViewClickHandler
import app.dialog.BaseBindingBottomSheetFragment
import app.ui.ClickDispatcher
import app.util.UnlockSheetFactory
import com.bralerix.plugin.track.TrackSpec
import com.ikeyboard.theme.silver.pink.minny.R
import ui.binding2.UnlockActionBinding
import ui.binding2.UnlockPanelBinding
import viewholder.list.WallpaperListActions

/**
 * The unlock sheet of a detail page. Its host ([callback], else the activity it is attached to)
 * gives the full-screen ad that unlocks; the action button shows it (loading it first when it is
 * not ready). Once the reward is earned the host's onDismiss unlocks (its save or download reports
 * back through startLoading, onProgress and onComplete), and the button applies: the host's
 * onLoadMore runs and the sheet closes. The mode ("key_mode_params") and the report spec come from [UnlockSheetFactory].
 */
class UnlockSheetFragment : BaseBindingBottomSheetFragment<UnlockPanelBinding>(), ActionCallback {
    var callback: WallpaperListActions? = null
    val listener: WallpaperListActions?
        get() = callback
    var unlockController: UnlockController? = null
    var isLoadingAd = false
    private var unlocked = false

    private val adListener = object : AdListener2 {
        override fun onAdLoaded(oid: String) {
            if (!isLoadingAd) return
            isLoadingAd = false
            showActionButton()
            activity?.let { unlockController?.unlockAd?.show(it) }
        }

        override fun onAdLoadError(oid: String, errorMsg: String) {
            isLoadingAd = false
            showActionButton()
        }

        override fun onRewardEarned(oid: String) {
            unlocked = true
            unlockState.update(1)
            showActionButton()
            callback?.onDismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (callback == null) callback = context as? WallpaperListActions
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): UnlockPanelBinding {
        val root = inflater.inflate(R.layout.fragment_unlock_panel, container, false) as FrameLayout
        val action = root.findViewById<LinearLayout>(R.id.unlockLayout)
        return UnlockPanelBinding(
            root,
            UnlockActionBinding(
                action,
                action.findViewById<ProgressBar>(R.id.progressBar),
                action.findViewById<AppCompatTextView>(R.id.tvAction)
            ),
            root.findViewById(R.id.unlockPanel),
            root.findViewById(R.id.loadingView),
            root.findViewById(R.id.statusView),
            root.findViewById(R.id.downloadButton)
        )
    }

    override fun initViews() {
        val host = callback
        host?.onSelect(this)
        unlockController = UnlockController(host?.fullScreenAd, host).also {
            it.unlockAd?.addListener(adListener)
        }
        showActionButton()
    }

    private fun showActionButton() {
        val actionLayout = (realBinding as UnlockPanelBinding?)?.unlockLayout ?: return
        actionLayout.progressBar.visibility = View.GONE
        if (unlocked) {
            actionLayout.tvAction.text = arguments?.getString("extra_apply_title") ?: getString(R.string.apply)
            actionLayout.tvAction.setOnClickListener(ViewClickHandler(this, 19))
        } else {
            actionLayout.tvAction.text = arguments?.getString("extra_unlock_title") ?: getString(R.string.unlock)
            actionLayout.tvAction.setOnClickListener(ClickDispatcher(this, 18))
        }
    }

    /** The host's work after the apply (a download, a save) has begun: the button waits. */
    fun startLoading() {
        val actionLayout = (realBinding as UnlockPanelBinding?)?.unlockLayout ?: return
        actionLayout.progressBar.visibility = View.VISIBLE
        actionLayout.tvAction.setText(R.string.loading)
        actionLayout.tvAction.setOnClickListener(null)
    }

    /** How far the host's work has come, in percent. */
    override fun onProgress(progress: Int) {
        val actionLayout = (realBinding as UnlockPanelBinding?)?.unlockLayout ?: return
        actionLayout.progressBar.visibility = View.VISIBLE
        actionLayout.tvAction.text = "$progress%"
    }

    /** The host's work is done: the button applies. */
    override fun onComplete() = showActionButton()

    override fun onDestroyView() {
        unlockController?.unlockAd?.removeListener(adListener)
        super.onDestroyView()
    }

    fun showSheet(manager: FragmentManager, tag: String?) = showSafely(manager, tag)

    /** Shows the sheet even after [manager] saved its state; nothing once it is destroyed. */
    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        if (manager.isDestroyed) return
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }

    /** The ad that unlocks, and the host that [reportEvent] reports through. */
    class UnlockController(val unlockAd: AdSlot?, private val host: WallpaperListActions?) {
        fun reportEvent(tag: String) {
            host?.onTagChange(tag)
        }
    }

    /** The result of the last sheet: 1 once its reward was earned; hosts reset it to 0. */
    class UnlockState {
        @Volatile
        var value = 0
            private set

        fun update(value: Int) {
            this.value = value
        }
    }

    companion object {
        /** Shared by every sheet; see [UnlockState]. */
        @JvmStatic
        val unlockState = UnlockState()

        /**
         * Texts for the next sheet's button ("extra_unlock_title", "extra_apply_title"), which
         * [newInstance] hands to it and then clears.
         */
        @JvmStatic
        val args = Bundle()

        @JvmStatic
        fun setUnlockMode(mode: Int) = UnlockSheetFactory.setMode(mode)

        @JvmStatic
        fun setTrackSpec(spec: TrackSpec?) = UnlockSheetFactory.setSpec(spec)

        @JvmStatic
        fun newInstance(activity: FragmentActivity): UnlockSheetFragment = UnlockSheetFactory.create(activity)
    }
}
