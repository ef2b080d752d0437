/*
 * Forwards a menu cell's click to its item's listener, if one is set, while dropping rapid repeat
 * clicks.
 */
package app.menu;

import android.view.View;

import app.keyboard.menu2.MenuItem2;

public final class MenuItemClickListener implements View.OnClickListener {
    public final MenuItem2 menuItem;

    public MenuItemClickListener(MenuItem2 menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // MenuView.lastClickTime is shared by every cell, so a click 150 ms after a click on any
        // cell is ignored.
        if (now - MenuView.lastClickTime > 200) {
            MenuView.lastClickTime = now;
            if (this.menuItem.getListener() != null) {
                this.menuItem.getListener().onClick();
            }
        }

    }
}
