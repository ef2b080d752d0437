/*
 * Handles taps on a keyboard action view, choosing its behaviour from the actionId fixed at
 * construction. Id 0 switches the keyboard to the clipboard board and resets the clip history's
 * last copy time; every other id sets a source tag and opens the main activity at a specific tab.
 */
package app.ui.click

import android.view.View
import config.BuildConfig
import app.board.BoardType
import app.keyboard.host.ActivityLauncher
import app.keyboard.ui.KeyboardUtils
import app.splash.SplashArgs
import com.mbridge.msdk.video.bt.a.d
import com.bralerix.manager.ClipHistoryManager
import com.bralerix.ui.main.MainActivity
import org.greenrobot.eventbus.EventBus

class ActionClickListener(private val actionId: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionId) {
            0 -> {
                KeyboardUtils.dispatch(BoardType.EXTRA_CLIPBOARD)
                ClipHistoryManager.getInstance().lastCopyTime = 0

                d.postEvent(7, null, EventBus.getDefault())
            }
            else -> {
                BuildConfig.source = "keyboard_zallerio_add"
                val context = v.context
                // The intent's tab arguments 2 and 1 match mainTab and childTab in the SplashArgs
                // below; change both together when moving the target tab.
                ActivityLauncher.startIntentDefault(
                    MainActivity.IntentBuilder.createIntent(
                        context,
                        2,
                        1
                    ),
                    SplashArgs().apply {
                        mainTab = 2
                        childTab = 1
                    }, 12
                )
            }
        }
    }
}
