/*
 * Routes activity results from three launchers, chosen by kind, with target cast to the screen or
 * picker that owns that launcher. Kind 0 handles the return from the GalveDex reward page on the
 * theme detail screen: when the reward succeeds, it unlocks the theme and logs a galvedex_reward
 * click. Kind 2 sends a freshly captured camera photo to the crop screen, and every other kind
 * loads a cropped image into the puzzle wallpaper view model. If a target does not match its kind,
 * a ClassCastException is thrown when the result arrives.
 */
package app.theme.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import config.BuildConfig
import app.analytics.event.TmUnlockEvent
import app.galvedex.GalveDexRewardManager
import app.puzzle2.LoadCropImageCoroutine
import app.puzzle2.PuzzleEditViewModel
import com.quaberia.diy.theme.crop.ImageCropActivity
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.puzzle.create.PuzzleWallpaperActivity
import com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity
import kotlinx.coroutines.launch
import picker.ImagePicker
import tracking2.createInstallBundle
import tracking2.logEvent

class ActivityResultHandler(private val target: Any, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
  when (kind) {
  0 -> {
    if (result.resultCode == Activity.RESULT_OK) {
      val data: Intent? = result.data
      if (data !== null) {
        // Both extras fall back to defaults, so a result without them counts as a failed reward
        // with request 0.
        val isSuccess: Boolean = data.getBooleanExtra("galvedex_reward_result", false)
        val request: Int = data.getIntExtra("request", 0)
        val activity = target as ThemeDetailStyle2Activity
        if (BuildConfig.DEBUG) {
          Log.d("ThemeDetailStyle2Activity", "request code = " + request + ", isSuccess = " + isSuccess)
        }
        if (isSuccess) {
          activity.handleLoadResult(true)
          // Request 2 unlocks and logs like the others, but it is not recorded as a reward show.
          if (request != 2) {
            GalveDexRewardManager.recordRewardShow()
          }
          val enterType: String
          // Only request 1 is logged as a plain reward video; 0, 2 and any other value are logged
          // as a timeout entry.
          if (request == 1) {
            enterType = "reward_video"
          } else {
            enterType = "reward_video_timeout"
          }
          val spec: TrackSpec = TrackSpec()
          spec.putExtra("page_name", activity.themeViewModel.pageName)
          spec.putExtra("enter_type", enterType)
          spec.putExtra("oid", TmUnlockEvent.TM_UNLOCK_RW.oid)
          val builder = createInstallBundle(activity)
          // Spec extras are added to the install bundle before logging, so both sets of fields
          // reach galvedex_reward.
          for (entry in spec.getExtras().entries) {
            builder.put(entry.key, entry.value)
          }
          logEvent("galvedex_reward", "click", builder)
        }
      }
    }
  }
  2 -> {
    val picker = target as ImagePicker
    if (result.resultCode == Activity.RESULT_OK) {
      // The captured photo is read from the picker's own URI rather than from result.data, which
      // this branch never reads.
      val photoUri: Uri? = picker.cameraImageUri
      if (photoUri !== null) {
        val fragment: Fragment = picker.host
        val context: Context = fragment.requireActivity()
        // Tells content observers that the image at this URI has changed, before it is sent for
        // cropping.
        context.contentResolver.notifyChange(photoUri, null)
        val activity: FragmentActivity = fragment.requireActivity()
        val intent = Intent(activity, ImageCropActivity::class.java)
        intent.putExtra("ViewportRatio", 1.36f)
        intent.data = photoUri
        picker.cameraResultLauncher.launch(intent)
      }
    }
  }
  else -> {
    val activity = target as PuzzleWallpaperActivity
    if (result.resultCode == Activity.RESULT_OK) {
      val intent: Intent? = result.data
      if (intent !== null) {
        val uri: Uri? = intent.data
        if (uri !== null) {
          val viewModel = activity.viewModel
          val applicationContext: Context = activity.applicationContext
          // Loading runs in viewModelScope with the application context, so it keeps going if this
          // activity is recreated and is cancelled only when the view model is cleared.
          viewModel.viewModelScope.launch {
            LoadCropImageCoroutine(viewModel, applicationContext, uri).load()
          }
        }
      }
    }
  }
  }
}
}
