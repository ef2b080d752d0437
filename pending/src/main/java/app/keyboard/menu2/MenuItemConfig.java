package app.keyboard.menu2;

import androidx.annotation.DrawableRes;

import actions.MenuActions;

import push.DownloadDialog;

/**
 * Plain value holder; an iconRes of -1 is below the greater-than-zero check ImageMenuItem needs to
 * draw an icon.
 */
public class MenuItemConfig {

	public String title = "";
	public MenuActions.ThemeAction themeAction = null;
	@DrawableRes
	public int iconRes = -1;
	public DownloadDialog.Config config = null;
	public Priority.Level priority = Priority.Level.NONE;

}
