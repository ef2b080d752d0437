package app.dispatch2

import android.content.Intent
import com.google.android.gms.tasks.TaskCompletionSource

/** Intents handed on to the app's messaging service. */
object IntentDispatch {
    /** One intent for the service, and the source completed once the service is done with it. */
    class ServiceTask(@JvmField val intent: Intent) {
        @JvmField
        val completionSource = TaskCompletionSource<Void>()
    }
}
