/*
 * Passes the loader's category models and emoji map to its load-finish listener when run, and does
 * nothing if the listener reference is unset or yields null.
 */
package app.tracking;

import app.tracking.EmojiKeyboardLoader.OnLoadFinishListener;

public final class LoadFinishRunnable implements Runnable {
    public final EmojiKeyboardLoader owner;

    public LoadFinishRunnable(EmojiKeyboardLoader loader) {
        super();
        this.owner = loader;
    }

    @Override
    public void run() {
        OnLoadFinishListener listener;
        if (this.owner.listenerRef != null && (listener = (OnLoadFinishListener) this.owner.listenerRef.get()) != null) {
            listener.onLoadFinish(this.owner.categoryModels, this.owner.categoryEmojiMap);
        }
    }
}
