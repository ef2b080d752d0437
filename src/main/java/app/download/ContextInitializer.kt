package app.download

import android.content.Context

/** The one-time set-up that AppEventHandler(Context) runs: it keeps the application context. */
class ContextInitializer(context: Context) {
    init {
        applicationContext = context.applicationContext
    }

    companion object {
        @JvmStatic
        var applicationContext: Context? = null
            private set
    }
}
