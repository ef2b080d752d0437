package ui;

import android.view.View;

import app.event.EventMessage;

import app.keyboard.ui.KeyboardUtils;

import app.board.BoardType;

import gesture.KeyboardHost;

import org.greenrobot.eventbus.EventBus;

public class BoardEmojiItem extends SyneZo {
    @Override
    public final void onClick(View view) {
        // The fun panel's alphabet tab: closes the emoji board (back to the letters), posts event 7,
        // then closes the keyboard host if one exists.
        KeyboardUtils.dispatch(BoardType.BOARD_EMOJI);
        EventBus.getDefault().post(new EventMessage(7, null));
        KeyboardHost host = KeyboardUtils.getKeyboardLayout();
        if (host != null) {
            host.close();
        }
    }
}
