/*
 * Assembles an ImageMenuItem from the title, icon, click callback and optional download config
 * fields, showing the red dot when the config's status is 1.
 */
package app.keyboard.menu2;

import androidx.annotation.DrawableRes;

import push.DownloadDialog;

public class MenuItemBuilder {

	public String title = "";
	public ImageMenuItem.OnItemClickListener clickListener = null;
	@DrawableRes
	public int iconRes = -1;
	public DownloadDialog.Config config = null;

	public final ImageMenuItem build() {
		ImageMenuItem imageMenuItem = new ImageMenuItem();
		// A new item has no view yet, so these setters only store the title and icon until
		// createView applies them.
		imageMenuItem.setTitle(title);
		imageMenuItem.setIconRes(iconRes);
		// -1 makes createView keep the layout's own red-dot image.
		imageMenuItem.redPointRes = -1;
		if (imageMenuItem.view != null) {
			imageMenuItem.redPointView.setImageResource(-1);
		}
		imageMenuItem.clickListener = clickListener;

		if (config != null) {
			// The dot shows only for status 1; with no config, showRedPoint keeps its default of
			// false.
			imageMenuItem.showRedPoint = DownloadDialog.getStatus(config) == 1;
		}

		return imageMenuItem;
	}
}
