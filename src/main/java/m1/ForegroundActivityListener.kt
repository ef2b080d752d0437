package m1

import androidx.fragment.app.FragmentActivity

/** Hears which activity is in front; null when none is. */
interface ForegroundActivityListener {
    fun onForegroundActivity(activity: FragmentActivity?)
}
