package clicks

import android.view.View
import com.bralerix.ui.themes.detail.ThemeDetailActivity

/**
 * Clicks of the theme detail page; kind 1 is its close button, which acts as back.
 */
class ActivityClickListener(private val activity: ThemeDetailActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 1) {
            activity.onBackPressed()
        }
    }
}
