/*
 * Small Android helpers: dp-to-pixel conversion using the system display density, a launcher call
 * that swallows exceptions, and receiver registration that adds the export flag required on API 33
 * and later.
 */
@file:JvmName("CompatUtilsKt")

package app.util3

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.res.Resources
import android.os.Build
import androidx.activity.result.ActivityResultLauncher

fun dpToPx(dp: Int): Int {
    val density = Resources.getSystem().displayMetrics.density
    // Adding 0.5 rounds to nearest, e.g. 10 dp at density 2.75 gives 27.5 + 0.5, which truncates
    // to 28 px.
    return (dp * density + 0.5f).toInt()
}

fun <I> ActivityResultLauncher<I>.launchSafely(input: I) {
    try {
        launch(input)
    } catch (e: Exception) {
        // Launch failures are ignored
    }
}

@SuppressLint("UnspecifiedRegisterReceiverFlag")
fun Context.registerReceiverCompat(receiver: BroadcastReceiver, filter: IntentFilter?) {
    // From API 33 a receiver must state its export mode; here it is always registered as exported.
    if (Build.VERSION.SDK_INT >= 33) {
        registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
    } else {
        registerReceiver(receiver, filter)
    }
}
