package entry;

import android.view.View;

import app.board.BoardType;
import app.board.module.KeyboardContainerModule;
import input.InputController;
import app.keyboard.ui.KeyboardUtils;
import subtype.InputConnectionHelper;
import subtype.InputMode;

public final class InputClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
            KeyboardContainerModule cc = (KeyboardContainerModule) KeyboardUtils.getModule(BoardType.BOARD_INPUT);
            // Without the input board module there is nothing to commit.
            if (cc == null) {
                return;
            }
            InputController controller = InputController.DEFAULT;
            // Captures the typed word before committing; the connection is refreshed on both sides
            // of the commit.
            String text = controller.wordComposer.typedWord.toString();
            InputConnectionHelper connection = controller.connection;
            if (connection != null) {
                connection.refresh();
            }
            InputMode mode = controller.state.inputMode = InputMode.COMMIT;
            controller.commitText(text);
            InputConnectionHelper connectionAfterCommit = controller.connection;
            if (connectionAfterCommit != null) {
                connectionAfterCommit.refresh();
            }
            controller.state.inputMode = mode;
            // The function strip is reset after the commit.
            cc.functionStrip.reset();

    }
}
