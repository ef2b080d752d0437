/*
 * Runs one of two actions chosen by type. Type 0 loads the given URL into the detail image, using
 * a default color as both placeholder and error image. Any other type gives the detail-exit ad
 * event a chance to show and then finishes the activity.
 */
package app.sound.tryui

import androidx.activity.OnBackPressedCallback
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.sound.ui.SoundDetailActivity
import imageload.ImageLoadOptions
import app.sound.transition.TfDetailExitEvent

class SoundDetailBackCallback(
    val activity: SoundDetailActivity,
    val type: Int
) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        when (type) {
            0 -> {
                val url = arg as String?
                Glide.with(activity)
                    .load(url)
                    .placeholder(R.color.item_default_background)
                    .error(R.color.item_default_background)
                    .apply(ImageLoadOptions().withDefaults())
                    .into(activity.binding.imageFour)
            }
            else -> {
                // An argument of any other type makes this cast throw.
                val callback = arg as OnBackPressedCallback
                TfDetailExitEvent.DETAIL_EXIT.canShow(activity)
                activity.finish()
            }
        }
    }
}
