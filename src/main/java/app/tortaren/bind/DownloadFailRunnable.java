/*
 * Posted to the main handler to tell a button view-holder callback, with status code 2, that an
 * item failed to download or unzip.
 */
package app.tortaren.bind;

import com.bralerix.tortaren.model.ButtonItem;

import theme.customize.ButtonViewHolder;

public final class DownloadFailRunnable implements Runnable {
    public final ButtonViewHolder.ItemCallback callback;
    public final ButtonItem item;

    public DownloadFailRunnable(ButtonViewHolder.ItemCallback callback, ButtonItem item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void run() {
        callback.onStatusChanged(2, item);
    }
}
