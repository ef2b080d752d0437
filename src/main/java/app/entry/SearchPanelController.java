package app.entry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.utils.app.BitmapUtils;

import java.util.List;

import app.analytics2.ThemeManager;
import input.InputController;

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
    public View searchIcon;
    public View clearButton;
    public View enterButton;
    public RecyclerView historyRecycler;
    public HistoryAdapter historyAdapter;
    public float baseScale = 0.885f;
    public int containerWidth;
    /** Half the width: the shift that keeps the bar's left edge in place when it is scaled to 0. */
    public float translationOffset;

    public SearchPanelController(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        containerWidth = w;
        translationOffset = w / 2f;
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

    public String getSearchContent() {
        return searchEditText.getText().toString();
    }

    /** Hides the panel; the keyboard types into the app's field again. */
    public void hide() {
        setVisibility(View.GONE);
        InputController.DEFAULT.inputBuffer.setOverrideConnection(null);
    }

    /** The theme's keyboard background, blurred; a background that is no bitmap is used as it is. */
    public Drawable getBlurBackground() {
        Drawable background = ThemeManager.Holder.INSTANCE.getDrawable("keyboardBackground");
        if (background instanceof BitmapDrawable) {
            Bitmap blurred = BitmapUtils.blurBitmap(((BitmapDrawable) background).getBitmap(), 25f);
            if (blurred != null) {
                return new BitmapDrawable(getResources(), blurred);
            }
        }
        return background;
    }

    /** The search history: one line a query; a tap puts the query back into the search field. */
    public static final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<String> items;
        /** Its payload is the panel whose search field a tapped query fills. */
        public MultiTypeWrapper callback;
        public boolean rtl;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView line = new TextView(parent.getContext());
            line.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            line.setTextDirection(rtl ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
            return new RecyclerView.ViewHolder(line) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String query = items.get(position);
            ((TextView) holder.itemView).setText(query);
            holder.itemView.setOnClickListener(v -> {
                EditText field = ((SearchPanelController) callback.payload).searchEditText;
                field.setText(query);
                field.setSelection(query.length());
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
