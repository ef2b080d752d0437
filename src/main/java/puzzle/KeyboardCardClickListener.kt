package puzzle

import android.view.View
import app.theme.board.ZenviViaModule

/**
 * A click on a keyboard board's card. [kind] picks the action on [target]: 2 opens the detail
 * page of the theme selected in the new theme board ([ZenviViaModule]).
 */
class KeyboardCardClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> (target as ZenviViaModule).openRecommendTheme()
        }
    }
}
