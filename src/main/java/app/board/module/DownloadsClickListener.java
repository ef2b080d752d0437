/*
 * Handles a tap on the theme button by hiding the input method's window, dispatching the theme
 * board type and opening the downloads screen through an entry intent.
 */
package app.board.module;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.ui.entry.EntryActivity;

import app.board.BoardType;
import app.keyboard.ui.KeyboardUtils;

public final class DownloadsClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        LatinIME.instance.hideWindow();
        KeyboardUtils.dispatch(BoardType.BOARD_THEME);
        Context context = view.getContext();
        Intent intent = new Intent(context, MyDownloadsActivity.class);
        // NEW_TASK is required because the view's context need not be an activity. CLEAR_TOP
        // brings an existing downloads screen forward by dropping the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(EntryActivity.createEntryIntent(context.getApplicationContext(), intent));
    }
}
