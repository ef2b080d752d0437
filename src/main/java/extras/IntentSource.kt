package extras

import android.content.Intent

/** The page that opened a screen travels in the intent under this key. */
private const val KEY_SOURCE = "key_source"

fun putSource(intent: Intent, source: String?) {
    intent.putExtra(KEY_SOURCE, source)
}

fun getIntentSource(intent: Intent?): String = intent?.getStringExtra(KEY_SOURCE) ?: ""

@JvmName("intentSource")
fun Intent.getIntentSource(): String = getIntentSource(this)
