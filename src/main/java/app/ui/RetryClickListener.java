/*
 * Click listener for the error view's retry button; it restarts group loading on the given
 * fragment.
 */
package app.ui;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
	public final StickerStoreFragment fragment;

	public RetryClickListener(StickerStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		this.fragment.loadGroups();
	}
}
