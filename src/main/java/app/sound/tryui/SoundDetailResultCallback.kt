/*
 * Handles a result chosen by type. Type 0 sets the loaded drawable, which may be null, on the
 * detail image. Any other type treats the result as a non-null success flag.
 */
package app.sound.tryui

import android.content.Intent
import android.graphics.drawable.Drawable
import com.bralerix.sound.ui.KeyboardSoundTryActivity
import com.bralerix.sound.ui.SoundDetailActivity
import tracking2.logEvent

class SoundDetailResultCallback(
    val activity: SoundDetailActivity,
    val type: Int
) : Function1<Any?, Unit> {

    override fun invoke(result: Any?) {
        when (type) {
            0 -> {
                val drawable = result as Drawable?
                activity.binding.imageFour.setImageDrawable(drawable)
            }
            else -> {
                val success = result as Boolean
                // On success, opens the try screen, logs an apply event built from the launching
                // intent when one exists, and finishes the detail screen; on failure nothing
                // happens.
                if (success) {
                    val intent = Intent(activity, KeyboardSoundTryActivity::class.java)
                    activity.startActivity(intent)
                    val viewModel = activity.viewModel
                    val srcIntent = activity.intent
                    if (srcIntent != null) {
                        logEvent("rs_detail_page", "apply", viewModel.buildTrackSpec(srcIntent))
                    }
                    activity.finish()
                }
            }
        }
    }
}
