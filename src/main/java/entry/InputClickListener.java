/*
 * Commits the word being typed when the entry is tapped. It refreshes the input buffer's trailing
 * text before and after the commit, then resets the input module's function strip. It returns at
 * once when the input board module is not available.
 */
package entry;

import android.view.View;

import app.board.BoardType;
import app.board.module.KeyboardContainerModule;
import input.InputController;
import app.keyboard.ui.KeyboardUtils;
import input.InputBuffer;

public final class InputClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
            KeyboardContainerModule cc = (KeyboardContainerModule) KeyboardUtils.getModule(BoardType.BOARD_INPUT);
            if (cc == null) {
                return;
            }
            InputController controller = InputController.DEFAULT;
            String text = controller.settings.typedWord.toString();
            InputBuffer connection = controller.inputBuffer;
            if (connection != null) {
                connection.refreshTextAfter();
            }
            // Input mode 4 is the state after a committed word: the next word gets a leading space.
            int mode = controller.inputMode = 4;
            controller.commitText(text, true);
            InputBuffer connectionAfterCommit = controller.inputBuffer;
            if (connectionAfterCommit != null) {
                connectionAfterCommit.refreshTextAfter();
            }
            controller.inputMode = mode;
            cc.functionStrip.reset();

    }
}
