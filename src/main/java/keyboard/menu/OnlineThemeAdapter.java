/*
 * Adapter for the online-themes row of ThemePanelHolder. It receives the constructor's local list,
 * which holds a single store action card.
 */
package keyboard.menu;

import app.common.click.MenuThemeAdapter;

import com.android.inputmethod.latin.LatinIME;

import java.util.ArrayList;

public class OnlineThemeAdapter extends MenuThemeAdapter {

    public final ThemePanelHolder owner;

    public OnlineThemeAdapter(ThemePanelHolder owner, ArrayList items, LatinIME ime) {
        super(items, ime);
        this.owner = owner;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }
}
