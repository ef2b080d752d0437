package app.entry;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The keyboard's search panel. panelView is the part that is shown again once the panel's
 * enter animation has been posted (com.bralerix.ui.DispatchRunnable, type 1).
 */
public class SearchPanelController extends RelativeLayout implements TextView.OnEditorActionListener {
    public View panelView;

    /** What the panel's back and search buttons report to (the search controller). */
    public interface Listener {
        void onBackClick();

        void onSearchClick();
    }

    public Listener listener;
    /** The search bar's background, scaled in from baseScale to full width as the panel opens. */
    public View containerBg;
    public EditText searchEditText;
    public float baseScale = 0.885f;
    public int containerWidth;

    public SearchPanelController(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        containerWidth = w;
    }

    /** The keyboard's search key in the search field runs the search. */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH && listener != null) {
            listener.onSearchClick();
            return true;
        }
        return false;
    }
}
