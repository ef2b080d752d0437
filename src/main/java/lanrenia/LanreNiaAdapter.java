/*
 * Creates and routes item views for a recycler adapter whose items are SyneZoModel entries that
 * carry a dataType. getItemDataType passes each item's dataType to onCreateEntryHolder, which
 * builds a square emoji cell for type 4, a text row for 1 and 13, and a text-art row for 14 and
 * 15, each wrapped in an EntryViewHolder with its binders. Clicks and long-clicks come back to
 * this adapter, which reads the position from the view's tag and forwards the event to the item's
 * own listener.
 */
package lanrenia;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.keyboard.ui.FunViewFactory;
import app.keyboard.ui.KeyboardUtils;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.tracking.EmojiKeyboardLoader;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.inputmethod.keyboard.ui.model.fun.SyneZoModel;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.KikaRecyclerView;
import com.bralerix.widget.RatioTextView;

import app.synezo.ui.FunClickCallback;
import app.synezo.ui.FunEmojiBinder;
import app.synezo.ui.FunEmojiClickBinder;
import app.synezo.ui.FunTextBinder;

import viewholder.EntryViewHolder;

/**
 * Adapter for the fun content panel: emoji, text and text-art items.
 */
public class LanreNiaAdapter extends KikaRecyclerView.Adapter<SyneZoModel> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * The view type is whatever dataType the item carries; any type other than 1, 4, 13, 14 and 15
     * falls to the last branch of onCreateEntryHolder.
     */
    @Override
    public int getItemDataType(int position) {
        return items.get(position).dataType;
    }

    @Override
    public EntryViewHolder onCreateEntryHolder(ViewGroup parent, int viewType) {
        if (4 == viewType) {
            RatioTextView ratioTextView = new RatioTextView(parent.getContext(), null);
            // The cell side is the one-hand offset divided by the column count, truncated by
            // integer division: an offset of 1000 with 7 columns gives 142 px, and the text size
            // is then (int)(142 * 0.55) = 78 px.
            int emojiItemWidth = KeyboardUtils.getOneHandOffset()
                    / EmojiKeyboardLoader.Companion.getColumnCount();
            ratioTextView.setLayoutParams(new ViewGroup.LayoutParams(emojiItemWidth, emojiItemWidth));

            ratioTextView.setTextColor(FunViewFactory.getBottomIconColor());
            ratioTextView.setRatio(1);
            ratioTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (int) (emojiItemWidth * 0.55));
            ratioTextView.setGravity(Gravity.CENTER);
            // In this method only emoji cells get a long-click listener, so onLongClick is reached
            // only from them.
            ratioTextView.setOnClickListener(this);
            ratioTextView.setOnLongClickListener(this);

            EntryViewHolder holder = new EntryViewHolder(ratioTextView);
            // Both binders are registered under the same key 0, and the click binder's callback
            // wraps this adapter.
            holder.addBinder(0, new FunEmojiBinder());
            FunEmojiClickBinder clickBinder = new FunEmojiClickBinder();
            clickBinder.callback = new FunClickCallback(LanreNiaAdapter.this);
            holder.addBinder(0, clickBinder);
            return holder;
        } else if (1 == viewType || 13 == viewType) {
            // Kaomoji (13) are short texts, as 1.
            View view = View.inflate(parent.getContext(), R.layout.fun_content_item_text, null);
            // This row is inflated with View.inflate and no parent, so its root's layout
            // attributes get no parent params; text-art rows are instead inflated against parent
            // without being attached.
            view.setOnClickListener(this);
            EntryViewHolder holder = new EntryViewHolder(view);
            holder.addBinder(0, new FunTextBinder());
            return holder;
        } else if (14 == viewType || 15 == viewType) {
            // Text art (15) takes the text-art item, as 14 does.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fun_content_item_talletor, parent, false);
            view.setOnClickListener(this);
            EntryViewHolder holder = new EntryViewHolder(view);
            holder.addBinder(0, new FunTextBinder());
            return holder;
        } else {
            return new EntryViewHolder(null);
        }
    }

    @Override
    public void onClick(View view) {
        // The tag must hold an Integer position: a missing tag fails on unboxing with
        // NullPointerException, and a tag of another type fails with ClassCastException.
        int position = (Integer) view.getTag();
        // A null list, or a position at or past its end, ends the click silently; when the item
        // has its own listener, that listener receives the view, the position and the item.
        if (items != null && position < items.size()) {
            if (items.get(position).getOnClickListener() != null) {
                items.get(position).getOnClickListener().onItemClick(view, position, items.get(position));
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        int position = (Integer) view.getTag();
        if (items != null && position < items.size()) {
            if (items.get(position).getOnClickListener() != null) {
                return items.get(position).getOnClickListener().onItemLongClick(view, position, items.get(position));
            }
        }
        // False tells Android the long-click was not consumed, which is the result when no item or
        // listener handles it.
        return false;
    }
}
