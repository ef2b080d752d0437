/*
 * Lists the ways a user reaches the home list, each with the label sent as entry_type. It also
 * tests whether a fragment was opened by one of the two jump entries.
 */
package tracking2

import androidx.fragment.app.Fragment
import app.ui.base.getHomeListEntryType

enum class ListEntryType(val label: String) {
    OPEN_APP("open_app"),
    SWITCH_BAR("switch_bar"),
    SWITCH_TAB("switch_tab"),
    RETURN_LIST("return_list"),
    JUMP_TAG("jump_tag"),
    JUMP_MINE("jump_mine"),
    HOME_SLIDE("home_slide"),
    ;

    companion object {
        fun isJumpEntry(fragment: Fragment): Boolean {
            val type = fragment.arguments?.let { bundle -> bundle.getHomeListEntryType() }
            return type == JUMP_TAG || type == JUMP_MINE
        }
    }
}
