/*
 * Adapter for the custom-themes row of ThemePanelHolder. Its list is the holder's
 * customThemeItems, which refreshItems refills before calling notifyDataSetChanged on this
 * adapter.
 */
package keyboard.menu;

import app.analytics2.ThemeBase;
import app.common.click.MenuThemeAdapter;

import com.android.inputmethod.latin.LatinIME;

import java.util.ArrayList;

public class CustomThemeAdapter extends MenuThemeAdapter {

    public final ThemePanelHolder owner;

    public CustomThemeAdapter(ThemePanelHolder owner, ArrayList themes, LatinIME ime) {
        super(themes, ime);
        this.owner = owner;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onThemeSelected(ThemeBase theme) {
    }
}
