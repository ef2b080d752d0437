/*
 * Drives the unlock and download flow on the theme detail screen, with kind picking the branch.
 * Kind 0 unlocks through the rewarded TM_UNLOCK_RW, and kind 1 turns a click on the action into
 * apply or download based on the current ApplyState. Kind 2 refills the feed adapter, and any
 * other kind switches to the download frame and opens or retargets the unlock dialog. The timeout
 * path shares pendingJob, pending and loadingData with the activity.
 */
package app.theme.detail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.ContextHolder
import app.analytics.event.TmUnlockEvent
import app.galvedex.GalveDexRewardManager
import editor.ApplyState
import editor.UnlockDialogFragment
import app.util3.NetworkChecker
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import databinding.ThemeStyle2Binding

class ThemeUiStateHandler(private val activity: ThemeDetailStyle2Activity, private val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            // A loaded reward is shown at once. Otherwise the loading UI appears, a load starts,
            // and an optional timeout may open the GalveDex page.
            0 -> p1.let {
      val unit = it as Unit
      if (TmUnlockEvent.TM_UNLOCK_RW.isLoaded()) {
        TmUnlockEvent.TM_UNLOCK_RW.show(activity)
      } else {
        // pending and loadingData are set here; within these handlers, only the timeout path below
        // resets them.
        activity.themeViewModel.pending = true
        activity.recommendViewModel.loadingData.value = true
        val loadingBinding = activity.binding as ThemeStyle2Binding
        app.util.ViewHelpers.show(loadingBinding.loadingBar)
        val unlockBinding = activity.binding as ThemeStyle2Binding
        app.util.ViewHelpers.hide(unlockBinding.btnUnlock)
        TmUnlockEvent.TM_UNLOCK_RW.load(activity, null)
        if (GalveDexRewardManager.isTimeoutEnabled()) {
          val job = activity.pendingJob
          // Only one timeout timer runs at a time: a repeated tap while it is active reloads the
          // reward but does not restart the delay.
          if (job == null || !job.isActive) {
            // After the timeout, opens the GalveDex page if the network is available.
            activity.pendingJob = activity.lifecycleScope.launch {
              // The job belongs to lifecycleScope, so it is cancelled if the activity is destroyed
              // before the delay ends.
              delay(GalveDexRewardManager.getTimeoutMillis())
              // Without a network the timer ends quietly, leaving pending and loading set.
              if (NetworkChecker.isConnected(ContextHolder.getInstance().getContext())) {
                activity.themeViewModel.pending = false
                val spec = TrackSpec()
                spec.putExtra("page_name", activity.themeViewModel.pageName)
                // This is the same enter_type that ActivityResultHandler logs when a reward result
                // carries a request other than 1.
                spec.putExtra("enter_type", "reward_video_timeout")
                spec.putExtra("oid", TmUnlockEvent.TM_UNLOCK_RW.oid)
                GalveDexRewardManager.openGalveDexPage(
                        activity,
                        activity.tryoutLauncher,
                        spec
                )
                activity.recommendViewModel.loadingData.value = false
              }
            }
          }
        }
      }
    }
            1 -> p1.let {
      val view: View = it as View
      val applyState = activity.themeViewModel.stateData.value as ApplyState?
      if (applyState !== null) {
        // Ordinals 0 and 1 apply the theme through the dialog, and 2 and 5 start the download; any
        // other state, or a null state, ignores the click.
        when (applyState.ordinal) {
          0, 1 -> activity.applyTheme("dialog")
          2, 5 -> activity.startDownload()
        }
      }
    }
            2 -> p1.let {
      val list = it as List<*>
      val themeAdapter = activity.adapter
      val items = themeAdapter.items
      // Items are cleared and refilled in place, then the whole list is redrawn; because of the
      // unchecked cast, element types are not checked as they are added.
      items.clear()
      @Suppress("UNCHECKED_CAST")
      (items as MutableList<Any?>).addAll(list)
      themeAdapter.notifyDataSetChanged()
    }
            else -> p1.let {
      val ham = it as Boolean
      val actionBinding = activity.binding as ThemeStyle2Binding
      app.util.ViewHelpers.hide(actionBinding.tvAction)
      val lockedBinding = activity.binding as ThemeStyle2Binding
      app.util.ViewHelpers.hide(lockedBinding.flUnlock)
      val downloadBinding = activity.binding as ThemeStyle2Binding
      app.util.ViewHelpers.show(downloadBinding.flDownload)
      val dialog = activity.presenter
      // If the unlock dialog stored in presenter is still showing, its type is switched to 1
      // through the view model instead of stacking a second dialog on top.
      if (dialog !== null && dialog.isDialogShowing) {
        activity.recommendViewModel.setDialogType(1)
      } else {
        // Otherwise a new dialog opens with key_type 1 under the DownloadDialog tag.
        val bundle = Bundle()
        bundle.putInt("key_type", 1)
        val unlockDialogFragment = UnlockDialogFragment()
        unlockDialogFragment.arguments = bundle
        val supportFragmentManager: FragmentManager =
                activity.supportFragmentManager
        unlockDialogFragment.showSafely(supportFragmentManager, "DownloadDialog")
      }
    }
        }
        return Unit
    }
}
