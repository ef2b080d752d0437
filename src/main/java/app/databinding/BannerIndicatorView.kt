package app.databinding

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The box under the home banner that holds its indicator; it runs only while the row is shown. */
class BannerIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var running = false
        private set

    fun resume() {
        running = true
        invalidate()
    }

    fun pause() {
        running = false
    }
}
