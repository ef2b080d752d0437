package m1

import androidx.fragment.app.FragmentActivity

/** Hears which activity is in front; null when none is. */
interface g {
    fun a(activity: FragmentActivity?)
}
