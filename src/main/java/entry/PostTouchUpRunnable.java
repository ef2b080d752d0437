/*
 * When run, posts an EventMessage of type 17 carrying the captured suggestion text to the default
 * EventBus.
 */
package entry;

import org.greenrobot.eventbus.EventBus;

import app.event.EventMessage;

public final class PostTouchUpRunnable implements Runnable {

    public final String text;
     public PostTouchUpRunnable(String text) {
        this.text = text;
     }
    @Override
    public final void run() {
        EventBus.getDefault().post(new EventMessage(17, text));
    }
}
