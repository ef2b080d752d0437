/*
 * Routes clicks from several screens through one listener; each branch casts the held object to
 * its expected type, then acts on it. Branch 0 refreshes through the fragment's listener and
 * reports the AI progress bar click. Branch 1 crops an image and saves it. Branch 2 prepares a
 * theme, opens the keyboard tryout with tracking extras, logs the apply click and closes the
 * download screen. Branch 3 closes the wallpaper result screen; any other value opens a
 * recommended theme.
 */
package diy.res

import android.content.Intent
import android.view.View
import app.diy.DiyAiHelper
import app.theme.action.DiyTrackReporter
import app.theme.board.ZenviViaModule
import androidx.lifecycle.viewModelScope
import com.bralerix.plugin.manager.App
import com.bralerix.tortaren.crop.ImageCropActivity
import com.bralerix.ui.puzzle.result.PuzzleWallpaperResultActivity
import com.bralerix.ui.themes.detail.ThemeDetailIntents
import com.bralerix.ui.themes.download.ThemeDownloadActivity
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import kotlinx.coroutines.launch
import tracking2.createInstallBundle
import tracking2.fillOpenParams
import tracking2.logEvent
import tracking2.putTrackSpec
import tracking2.reportEvent
import tracking2.toBundle

/**
 * One listener shared by several screens. predication picks the branch and fixes the concrete type
 * viewModel must have: 0 DiyResFragment, 1 ImageCropActivity, 2 ThemeDownloadActivity, 3
 * PuzzleWallpaperResultActivity, any other value ZenviViaModule. A mismatch throws
 * ClassCastException.
 */
class ClickHandler(val viewModel: Any, val predication: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (predication) {
            0 -> {
                val viewModel = this.viewModel as DiyResFragment
                // The listener is null when the host activity is not a DiyResListener or after
                // onDestroy, and then the ?. call skips the refresh.
                viewModel.listener?.onRefresh()
                val item = DiyAiHelper.aiItemAlias.value
                // The click is reported only when an AI item exists; its name falls back to an
                // empty string when featureDesc is absent.
                if (item != null) {
                    val spec = DiyTrackReporter.createSpec()
                    spec.putExtra("status", DiyTrackReporter.getAiStatus(item))
                    spec.putExtra("name", item.item?.featureDesc ?: "")
                    reportEvent(1, "ai_progress_bar", "click", spec.toBundle())
                }
            }

            1 -> {
                val viewModel = this.viewModel as ImageCropActivity
                val bitmap = viewModel.binding.cropView.crop()
                val cropViewModel = viewModel.viewModel
                val applicationContext = viewModel.applicationContext
                // A failed crop publishes null straight away instead of launching the save
                // coroutine.
                if (bitmap == null) {
                    cropViewModel.cropResult.value = null
                } else {
                    // The save runs in viewModelScope, so it is cancelled when the crop view model
                    // is cleared.
                    cropViewModel.viewModelScope.launch {
                        cropViewModel.saveCroppedBitmap(applicationContext, bitmap)
                    }
                }
            }

            2 -> {
                val viewModel = this.viewModel as ThemeDownloadActivity
                // The theme is prepared before the tryout activity that uses the same package name
                // is started.
                ThemeDetailIntents.prepareTheme(viewModel.viewModel.themeId)
                val themePackageName = viewModel.viewModel.themeId
                val source = viewModel.viewModel.pageSource
                val intent = Intent(viewModel, TryoutKeyboardActivity::class.java)
                intent.putExtra("key_tryout_type", 3)
                intent.putExtra("key_package_name", themePackageName)
                intent.putExtra("key_source", source)
                putTrackSpec(intent, viewModel.viewModel.buildTrackSpec())
                viewModel.startActivity(intent)
                val spec = viewModel.viewModel.buildTrackSpec()
                // The !! throws if App.context has not been set.
                val bundle = createInstallBundle(App.context!!)
                bundle.fillOpenParams(spec)
                logEvent("rs_download_page", "apply_click", bundle)
                // The download screen is finished only after the tryout is started and the click
                // is logged.
                viewModel.finish()
            }

            3 -> {
                val viewModel = this.viewModel as PuzzleWallpaperResultActivity
                viewModel.finish()
            }

            else ->
                (viewModel as ZenviViaModule).openRecommendTheme()
        }
    }
}
