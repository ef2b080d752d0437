package callback

import android.app.Activity

/**
 * Hands a background image load task the theme maker's [activity] and the [callback] to run once
 * the image shows (none when null).
 */
class ThemeCallbackHolder(@JvmField val activity: Activity, @JvmField val callback: Runnable?)
