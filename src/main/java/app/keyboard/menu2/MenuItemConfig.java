/*
 * Plain field holder describing a themed menu entry: title, icon, click action, red-dot type and
 * animation, which defaults to NONE.
 */
package app.keyboard.menu2;

import androidx.annotation.DrawableRes;

import app.keyboard.menu.KeyboardMenuBuilder;

import push.DownloadDialog;

public class MenuItemConfig {

	public String title = "";
	public KeyboardMenuBuilder.ThemeAction clickListener = null;
	@DrawableRes
	public int iconRes = -1;
	public DownloadDialog.RedDotType redDot = null;
	public ThemeMenuItem.Animation animation = ThemeMenuItem.Animation.NONE;

}
