/*
 * IO-worker task used by InputBuffer.getTextBeforeCursor2 to read text before the cursor off the
 * main thread. done resolves the connection, stores up to maxLength chars in the shared holder,
 * then counts down the latch to wake the caller. If the caller's 50 ms wait has already ended, the
 * stored text is no longer read.
 */
package input;

import com.kika.modulesystem.workman.WorkMan;

import java.util.concurrent.CountDownLatch;

import app.ui.WrapperHolder;
import app.misc.TextHolder;

public final class TextBeforeCursorCallback implements WorkMan.WorkSubmitCallback {
    public final InputBuffer         owner;
    public final int                 maxLength;
    public final TextHolder<CharSequence> result;
    public final WrapperHolder          latch;

    public TextBeforeCursorCallback(InputBuffer owner, int maxLength, TextHolder<CharSequence> result, WrapperHolder latch) {
        this.owner     = owner;
        this.maxLength = maxLength;
        this.result    = result;
        this.latch     = latch;
    }

    @Override
    public final void done(Object value) {
        InputBuffer buffer = this.owner;
        int            length = this.maxLength;
        TextHolder<CharSequence> holder = this.result;
        WrapperHolder  latchHolder = this.latch;

        // Without a connection, the holder keeps the "" preset by the caller.
        buffer.connection = buffer.getInputConnection();
        if (buffer.connection != null) {
            holder.text = buffer.connection.getTextBeforeCursor(length, 0);
        }

        // The countdown runs even when nothing was read, so the caller does not wait out the full
        // timeout.
        synchronized (latchHolder) {
            try {
                ((CountDownLatch) latchHolder.wrapper).countDown();
            } catch (Exception ignored) {}
        }
    }
}
