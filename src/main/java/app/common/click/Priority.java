package app.common.click;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bralerix.ui.entry.EntryActivity;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

import app.board.BoardType;
import app.keyboard.ui.KeyboardUtils;
import permissions.MarketLauncher;

/**
 * A tap on a card of the keyboard menu's theme rows. Kind 0 is an online theme: the menu board
 * closes, the theme opens in the app (one known only by its store link opens the store), and the
 * keyboard hides.
 */
public final class Priority implements View.OnClickListener {
    public final int kind;
    public final MenuThemeAdapter adapter;
    public final Theme theme;

    public Priority(int kind, MenuThemeAdapter adapter, Theme theme) {
        this.kind = kind;
        this.adapter = adapter;
        this.theme = theme;
    }

    @Override
    public void onClick(View view) {
        if (kind != 0) {
            return;
        }
        Context context = view.getContext();
        KeyboardUtils.dispatch(BoardType.BOARD_MENU);
        if (theme.isLocalData) {
            MarketLauncher.open(context, theme.download_url, "KeyboardMenuMoreTheme%26utm_content%3Dkbdbrand2019");
        } else {
            Intent intent = EntryActivity.newIntent(context, "keyboard_more_theme");
            intent.putExtra("key_theme", theme);
            intent.putExtra("key_source_from_more_theme", true);
            intent.putExtra("from_third", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        adapter.ime.hideWindow();
    }
}
