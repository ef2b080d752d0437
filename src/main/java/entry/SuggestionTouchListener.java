/*
 * Shows a key-style preview popup over a suggestion text view on press and passes the text on at
 * release. A press also posts event 18; a release schedules popup message 0 after 70 ms and queues
 * a type 17 event with the text.
 */
package entry;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import app.event.EventMessage;
import app.keyboard.ui.KeyboardUtils;

import org.greenrobot.eventbus.EventBus;

public final class SuggestionTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        final KeyboardView kv = KeyboardUtils.getKeyboardView();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (kv != null) {
                    // A single character gets a popup 1.2 times the view height, so 50 px becomes
                    // 60. Longer text keeps the view height and passes the text size as the last
                    // argument.
                    int h = (int) (1.2 * v.getHeight());
                    int x = 0;
                    String tag = ((AppCompatTextView) v).getText().toString();
                    if (tag.length() > 1) {
                        x = (int) ((AppCompatTextView) v).getTextSize();
                        h = v.getHeight();
                    }
                    kv.popupController.showPopup(null, tag, (int) v.getX(), (int) v.getY(), v.getWidth(), h, x);
                }
                EventMessage.Options opt = new EventMessage.Options();
                EventBus.getDefault().post(new EventMessage(18, opt));
                break;

            case MotionEvent.ACTION_UP:
                if (kv != null) {
                    Handler popupHandler = kv.popupController.popupHandler;
                    popupHandler.sendMessageDelayed(popupHandler.obtainMessage(0), 70L);
                }
                PostTouchUpRunnable runnable = new PostTouchUpRunnable(((AppCompatTextView) v).getText().toString());
                // The Handler uses the current thread's looper, so the event is posted after this
                // touch dispatch finishes.
                Handler h = new Handler();
                h.post(runnable);
                break;

        }
        // Every event is consumed, so the view's own click handling never receives them.
        return true;
    }
}
