/*
 * Posted to the main handler once a style is unzipped, to give the view-holder callback status
 * code 1 for the item.
 */
package app.tortaren.bind;

import com.bralerix.tortaren.model.ButtonItem;

import theme.customize.ButtonViewHolder;

public final class DownloadSuccessRunnable implements Runnable {
    public final ButtonViewHolder.ItemCallback callback;
    public final ButtonItem item;

    public DownloadSuccessRunnable(ButtonViewHolder.ItemCallback callback, ButtonItem item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void run() {
        callback.onStatusChanged(1, this.item);
    }
}
