package app.keyboard.menu2;

/**
 * A keyboard menu item's click handler (MenuItem2.getListener), set when the item's view is made.
 */
public interface WallpaperAdapter {
	void onClick();
}
