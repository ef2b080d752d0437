/*
 * Sends a local broadcast with the action sticker_position_updated, using the context held by
 * ContextHolder; StickerStoreFragment posts it with a delay after saving groups.
 */
package app.ui;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ContextHolder;

public final class PositionUpdateRunnable implements Runnable {
	@Override
	public final void run() {
		Intent intent = new Intent();
		intent.setAction("sticker_position_updated");
		LocalBroadcastManager.getInstance(ContextHolder.getInstance().getContext()).sendBroadcast(intent);
	}
}
