package app.recycler;

import android.view.View;
import android.widget.TextView;

/** Swipe-to-reveal support for list rows. */
public final class SwipeSupport {

    private SwipeSupport() {
    }

    /** A row that slides its content view aside to show a menu of the given width. */
    public interface SwipeableItem {

        float getMenuWidth();

        View getContentView();

        /** The row's text. */
        TextView getTextView();
    }
}
