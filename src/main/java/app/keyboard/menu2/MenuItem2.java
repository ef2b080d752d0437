/*
 * Contract for a keyboard menu entry: its title, view creation, reset and dismiss hooks, and click
 * adapter.
 */
package app.keyboard.menu2;

import android.view.LayoutInflater;
import android.view.View;

public interface MenuItem2 {
	String getTitle();

	View createView(LayoutInflater inflater);

	void reset();

	void onDismiss();

	WallpaperAdapter getListener();
}
