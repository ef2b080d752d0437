/*
 * Queues a handler message after delay milliseconds, first removing pending messages with the same
 * what code so only the newest stays queued; arg2 is always 0.
 */
package ui.helpers;

import android.os.Handler;
import android.os.Message;

public class MessageHelper {

    public static void sendDelayedMessage(Handler handler, int msgWhat, int msgArg1, Object obj, int delay) {
        handler.removeMessages(msgWhat);
        Message msg = handler.obtainMessage(msgWhat);
        msg.arg1 = msgArg1;
        msg.arg2 = 0;
        msg.obj = obj;
        handler.sendMessageDelayed(msg, delay);
    }
}
