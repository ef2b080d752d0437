/*
 * Plain field holder for a sound menu entry: title, click action, icon and red-dot image, both -1
 * by default.
 */
package app.keyboard.menu2;

import androidx.annotation.DrawableRes;

import app.keyboard.menu.KeyboardMenuBuilder;

public class MenuItemSpec {

	public String title = "";
	public KeyboardMenuBuilder.SoundAction clickListener = null;
	@DrawableRes
	public int iconRes = -1;
	@DrawableRes
	public int redPointRes = -1;
}
