/*
 * Click listener whose behavior is fixed by an integer type chosen at construction. Type 0 opens
 * the BOARD_ZALLERIO board and reports a toolbar click event, type 1 goes to dispatchClick, and
 * any other value opens the clipboard board. Both board switches depend on
 * UpdateFlags.isUpdatePending.
 */
package zallerio

import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity
import com.bralerix.manager.UpdateFlags
import com.bralerix.plugin.track.TrackSpec
import app.emoticon.EmoticonStore
import app.keyboard.ui.KeyboardUtils
import app.board.BoardType
import app.system.events.InputSession
import tracking2.toBundle
import tracking2.reportEvent

class ToolbarClickListener(private val type: Int): OnClickListener {
    /**
     * Selects type 1 whatever store and entity are passed.
     */
    constructor(store: EmoticonStore, entity: EmoticonEntity): this(1)
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // While an update is pending, the click goes on only if the editor's extras have
                // extra_page equal to tryout_keyboard, and null extras also stop it.
                if (UpdateFlags.isUpdatePending()) {
                    val extras: Bundle? = InputSession.instance.getEditorInfo()?.extras
                    if (extras == null || "tryout_keyboard" != extras.getString("extra_page")) {
                        return;
                    }
                }
                KeyboardUtils.dispatchIntent(BoardType.BOARD_ZALLERIO, null)
                val spec = TrackSpec()
                spec.putExtra("source", "cool_font")
                reportEvent(1, "kb_port_toolbar", "click", spec.toBundle())
            }
             1 -> {
                 dispatchClick(view)
             }
             else -> {
                if (!UpdateFlags.isUpdatePending()) {
                    KeyboardUtils.dispatchIntent(BoardType.BOARD_CLIPBOARD, null)
                }
            }
        }
    }

    private fun dispatchClick(view: View) {
    }
}
