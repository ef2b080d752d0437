/*
 * Background item whose create and destroy hooks do nothing, used where no background behavior is
 * needed.
 */
package background;

import app.menu.MenuManager;

import base.BaseItem;

public class NoOpBackground extends BaseItem implements MenuManager.MenuListener {

    @Override
    public final void onCreate(Object param) {
    }

    @Override
    public final void onDestroy() {
    }

}
