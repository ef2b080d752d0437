/*
 * Adapter for the my-themes row of ThemePanelHolder. Its list is the holder's myThemeItems, which
 * refreshItems rebuilds and then reports through notifyDataSetChanged on this adapter.
 */
package keyboard.menu;

import app.analytics2.ThemeBase;
import app.common.click.MenuThemeAdapter;
import theme.InnerTheme;

import com.android.inputmethod.latin.LatinIME;

import java.util.ArrayList;

public class MyThemeAdapter extends MenuThemeAdapter {

    public final ThemePanelHolder owner;

    public MyThemeAdapter(ThemePanelHolder owner, ArrayList items, LatinIME ime) {
        super(items, ime);
        this.owner = owner;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onThemeSelected(ThemeBase theme) {
        if (theme instanceof InnerTheme) {

        } else {

        }
    }
}
