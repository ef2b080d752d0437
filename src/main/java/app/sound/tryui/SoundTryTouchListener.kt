package app.sound.tryui

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.bralerix.sound.ui.KeyboardSoundTryActivity

class SoundTryTouchListener(
    val activity: KeyboardSoundTryActivity
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val rect = Rect()
        activity.binding.progressBar.getHitRect(rect)
        // Widens the slider's hit area by 40 px above and below, but not beyond its left or right
        // edges.
        if (event.y >= (rect.top - 40) && event.y <= (rect.bottom + 40) && event.x >= rect.left && event.x <= rect.right) {
            // X is made relative to the slider; Y is always replaced by the rect's vertical midpoint.
            val event2 = MotionEvent.obtain(
                event.downTime,
                event.eventTime,
                event.action,
                event.x - rect.left,
                rect.top.toFloat() + (rect.height() / 2.0f),
                event.metaState
            )
            return activity.binding.progressBar.onTouchEvent(event2)
        }
        // Touches outside the widened area are not consumed.
        return false
    }
}
