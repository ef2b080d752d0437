/*
 * Updates the letter screen or leaves it, depending on kind. Kind 0 maps the letter state to the
 * action button's label. Locked asks to unlock all letters, not downloaded asks to download them,
 * and downloading shows a downloading label. Every other state, null included, offers to apply all
 * letters. Any other kind takes a back-press callback, plays the letter exit transition and
 * finishes.
 */
package zallerio.ui.handlers

import androidx.activity.OnBackPressedCallback
import app.ads.placement.LetterExitTransitionKey
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.zallerio.ZalleRioLetterActivity
import state.CoolFontLetterState as ZalleRioLetterState

class ZalleRioLetterHandler(
    val activity: ZalleRioLetterActivity,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val it = p1 as ZalleRioLetterState?
                val defaultIndex = ZalleRioLetterActivity.defaultIndex
                // A null state matches none of the listed constants and falls through to the apply
                // label.
                when (it) {
                    ZalleRioLetterState.LOCKED -> {
                        val binding = activity.binding
                        binding.actionText.text =
                            activity.getText(R.string.unlock_all_letters)
                    }

                    ZalleRioLetterState.NOT_DOWNLOADED -> {
                        val binding = activity.binding
                        binding.actionText.text =
                            activity.getText(R.string.download_all_letters)
                    }

                    ZalleRioLetterState.DOWNLOADING -> {
                        val binding = activity.binding
                        binding.actionText.text =
                            activity.getText(R.string.downloading)
                    }

                    else -> {
                        val binding = activity.binding
                        binding.actionText.text =
                            activity.getText(R.string.apply_all_letters)
                    }
                }
            }

            else -> {
                // Other kinds must be given an OnBackPressedCallback, or the cast throws.
                p1 as OnBackPressedCallback
                val defaultIndex = ZalleRioLetterActivity.defaultIndex
                // The exit transition is shown before finish.
                LetterExitTransitionKey.LETTER_EXIT.show(activity)
                activity.finish()
            }
        }
        return
    }
}
