package popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window shown over the keyboard, at the bottom of the anchor's window. PopupManager keeps
 * it in its list while it is showing.
 */
public abstract class FloatingPopup {
    public final Context context;
    public PopupWindow popupWindow;

    protected FloatingPopup(Context context) {
        this.context = context;
    }

    protected abstract View createContentView(Context context);

    public void show(View anchor) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(createContentView(context),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(() -> PopupManager.instance.popups.remove(this));
        }
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
