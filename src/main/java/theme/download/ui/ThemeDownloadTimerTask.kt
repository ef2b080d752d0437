/*
 * Timer task that posts activity.refresh() through the root view, and is skipped when binding or
 * root is null.
 */
package theme.download.ui

import com.bralerix.ui.themes.download.ThemeDownloadActivity
import java.util.TimerTask

class ThemeDownloadTimerTask(private val activity: ThemeDownloadActivity) : TimerTask() {
    override fun run() {
        activity.binding?.root?.post { activity.refresh() }
    }
}
