/*
 * Starts an activity intent in one of two ways, depending on which app owns the focused editor.
 * When that editor's package equals the package of `LatinIME.k`, and the activity held in
 * `currentActivity` is still alive, that activity launches the intent directly and may then
 * finish. Otherwise the intent goes through `CommonUtils.launchEntryWithIntent` with the splash
 * args. `startIntentDefault` derives the finish decision from a flags value.
 */
package app.keyboard.host

import android.app.Activity
import android.content.Intent
import app.ContextHolder
import app.splash.SplashArgs
import app.system.events.InputSession
import app.util2.CollectionsUtil
import com.android.inputmethod.latin.LatinIME
import com.bralerix.zallerio.ZalleRioDetailActivity
import com.bralerix.ui.main.MainActivity
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import com.bralerix.utils.IntentPack
import input.InputController
import app.misc.CommonUtils
import java.lang.ref.WeakReference

object ActivityLauncher {

    @JvmField
    var currentActivity: WeakReference<Activity>? = null

    @JvmField
    val launchableActivities: List<Class<out Activity>> = CollectionsUtil.listOf(
        MainActivity::class.java,
        ZalleRioDetailActivity::class.java,
        TryoutKeyboardActivity::class.java
    )

    @JvmStatic
    fun startIntent(intent: Intent, args: SplashArgs, finishAfter: Boolean) {
        val im = InputController.DEFAULT
        // Prefers the session's editor info and falls back to the IME's current one.
        val editorInfo =
            if (InputSession.instance.editorInfo != null) InputSession.instance.editorInfo else im.ime.currentInputEditorInfo
        val packageName = editorInfo?.packageName
        // A null package on both sides also counts as a match.
        if (packageName == LatinIME.k?.packageName) {
            val activity = currentActivity?.get()
            if (activity != null && !activity.isFinishing) {
                val className = intent.component?.className
                // Class names are matched case-insensitively; a match wraps the target class name
                // and current extras into an `IntentPack` under `key_intent`.
                if (className != null && className.contains("MainActivity", true)) {
                    intent.putExtra(
                        "key_intent",
                        IntentPack(intent.component?.className, intent.extras)
                    )
                }
                activity.startActivity(intent)
                // `MainActivity` is never finished here, even when `finishAfter` is true.
                if (finishAfter && activity.javaClass != MainActivity::class.java) {
                    activity.finish()
                }
                return
            }
        }
        val context = ContextHolder.getInstance().context
        CommonUtils.launchEntryWithIntent(context, args, intent)
    }

    @JvmStatic
    fun startIntentDefault(intent: Intent, args: SplashArgs, flags: Int) {
        // Example: flags 4 or 5 give `finishAfter` false; flags 0 or 1 give true.
        val finishAfter = (flags and 4) == 0
        startIntent(intent, args, finishAfter)
    }
}
