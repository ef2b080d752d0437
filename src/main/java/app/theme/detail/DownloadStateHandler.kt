/*
 * Updates the status and download controls on the theme detail screen, as a one-argument callback
 * whose kind picks the branch. Kind 0 shows or hides the status view's loading indicator from a
 * Boolean. Any other kind takes a nullable ApplyState and sets the hint text, unlock frame,
 * download frame, progress views and action text to match it. Each branch casts its argument, so a
 * value of the wrong type throws.
 */
package app.theme.detail

import editor.ApplyState
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity
import databinding.ThemeStyle2Binding

class DownloadStateHandler(private val activity: ThemeDetailStyle2Activity, private val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> p1.let {
      val ham = it as Boolean
      val statusBinding = activity.binding as ThemeStyle2Binding
      statusBinding.statusView.setLoadingVisible(ham)
    }
            else -> p1.let {
      val applyState = it as ApplyState?
      // The activity's switch map turns each state into one of the branches below.
      when (if (applyState == null) -1 else ThemeDetailStyle2Activity.SwitchMapHolder.applyStateSwitchMap[applyState.ordinal]) {
        // Values 1 and 2 only update the download button; the other views keep their previous
        // state.
        1, 2 -> activity.updateDownloadButton(false)
        // Values 3 and 4 show the success hint and replace the unlock and download frames with the
        // apply action.
        3, 4 -> {
          val hintBinding = activity.binding as ThemeStyle2Binding
          val string: String =
                  activity.getString(R.string.download_theme_success_text)
          hintBinding.tvThemeStatus.text = string
          val lockedBinding = activity.binding as ThemeStyle2Binding
          app.util.ViewHelpers.hide(lockedBinding.flUnlock)
          val downloadBinding = activity.binding as ThemeStyle2Binding
          app.util.ViewHelpers.hide(downloadBinding.flDownload)
          val actionTextBinding = activity.binding as ThemeStyle2Binding
          val string1: String =
                  activity.getString(R.string.action_apply_title)
          actionTextBinding.tvAction.text = string1
          val actionBinding = activity.binding as ThemeStyle2Binding
          app.util.ViewHelpers.show(actionBinding.tvAction)
        }
        // Value 5 shows the download frame with its progress bar and percentage text and hides the
        // action, leaving the hint text unchanged.
        5 -> {
          val downloadBinding = activity.binding as ThemeStyle2Binding
          app.util.ViewHelpers.show(downloadBinding.flDownload)
          val progressBarBinding = activity.binding as ThemeStyle2Binding
          app.util.ViewHelpers.show(progressBarBinding.pbDownloadPercent)
          val progressTextBinding = activity.binding as ThemeStyle2Binding
          app.util.ViewHelpers.show(progressTextBinding.tvDownloadPercent)
          val actionBinding = activity.binding as ThemeStyle2Binding
          app.util.ViewHelpers.hide(actionBinding.tvAction)
        }
        // Value 6 returns the screen to its locked look: the unlock hint, unlock frame and button
        // are visible, while the loading bar, action and download frame are hidden.
        6 -> {
          val hintBinding = activity.binding as ThemeStyle2Binding
          val string2: String =
                  activity.getString(R.string.unlock_keyboard_theme_hint_text)
          hintBinding.tvThemeStatus.text = string2
          val lockedBinding = activity.binding as ThemeStyle2Binding
          app.util.ViewHelpers.show(lockedBinding.flUnlock)
          val loadingBinding = activity.binding as ThemeStyle2Binding
          app.util.ViewHelpers.hide(loadingBinding.loadingBar)
          val unlockBinding = activity.binding as ThemeStyle2Binding
          app.util.ViewHelpers.show(unlockBinding.btnUnlock)
          val actionBinding = activity.binding as ThemeStyle2Binding
          app.util.ViewHelpers.hide(actionBinding.tvAction)
          val downloadBinding = activity.binding as ThemeStyle2Binding
          app.util.ViewHelpers.hide(downloadBinding.flDownload)
        }
      }
    }
        }
        // Unit satisfies the Any return type of Function1; callers get no result.
        return Unit
    }
}
