/*
 * Default menu item that holds the created view, creates no view itself, and does nothing on
 * dismiss or reset.
 */
package app.keyboard.menu2;

import android.view.LayoutInflater;
import android.view.View;

public abstract class MenuItemBase implements MenuItem2 {

	public View view = null;

	@Override
	public View createView(LayoutInflater inflater) {
		return null;
	}

	@Override
	public void onDismiss() {

	}

	@Override
	public void reset() {

	}
}
