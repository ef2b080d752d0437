package cursortext;

import android.view.inputmethod.InputConnection;

import com.kika.modulesystem.workman.WorkMan;

import java.util.concurrent.CountDownLatch;

import app.misc.TextHolder;
import app.ui.WrapperHolder;
import input.InputBuffer;

/**
 * Reads the editor's text after the cursor on the IO worker for InputBuffer.refreshTextAfter, stores
 * it in the result holder and releases the main thread's latch.
 */
public final class TextAfterCursorCallback implements WorkMan.WorkSubmitCallback {
    public final InputBuffer buffer;
    public final TextHolder result;
    public final WrapperHolder latchHolder;

    public TextAfterCursorCallback(InputBuffer buffer, TextHolder result, WrapperHolder latchHolder) {
        this.buffer = buffer;
        this.result = result;
        this.latchHolder = latchHolder;
    }

    @Override
    public final void done(Object ignored) {
        InputConnection connection = buffer.getInputConnection();
        if (connection != null) {
            CharSequence text = connection.getTextAfterCursor(1024, 0);
            if (text != null) {
                result.text = text;
            }
        }
        ((CountDownLatch) latchHolder.wrapper).countDown();
    }
}
