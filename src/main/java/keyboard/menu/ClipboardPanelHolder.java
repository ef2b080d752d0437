/*
 * Backs the clipboard history panel. A RecyclerView adapter binds each clip in the shared items
 * list to a swipeable row with pin, remove and share buttons. ClipboardTopListener and
 * ClipboardRemoveListener change that same list and the history manager's list, then notify the
 * adapter. updateEmptyView shows the empty hint while the list is null or empty. The public fields
 * are assigned from outside, and items must be the list the adapter counts.
 */
package keyboard.menu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.manager.ClipHistoryManager;
import com.bralerix.model.app.ClipBoardItem;
import com.bralerix.utils.app.DensityUtils;

import app.common.click.MultiClickListener;
import app.event.EventMessage;
import app.integration.MultiCallbackAdapter;
import app.keyboard.ui.FunViewFactory;
import app.recycler.SwipeSupport;
import app.sticker.ActionClickListener;
import app.task.TaskRunnable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public final class ClipboardPanelHolder extends MultiCallbackAdapter implements View.OnClickListener {
    public LinearLayoutManager layoutManager;
    public AppCompatTextView emptyView;
    public ClipboardAdapter adapter;
    /**
     * Raw list of ClipBoardItem rows shown by the adapter. The pin and remove listeners reorder
     * and shrink it in place, and a null list is treated as empty.
     */
    public ArrayList items;
    public ClipHistoryManager clipboardManager;
    public Context context;

    public ClipboardPanelHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {
        // Without a context the click is ignored.
        if (context == null) return;
        if (v.getId() == R.id.tv1) {
            // The posted text comes from the view's tag, not its displayed text, and a null or
            // empty tag posts nothing.
            String data = (String) v.getTag();
            if (!TextUtils.isEmpty(data)) {
                EventBus.getDefault().post(new EventMessage(17, data));
            }
        }
    }

    public final class ClipboardAdapter extends RecyclerView.Adapter {
        // Outer holder, read by the item click listeners
        public final ClipboardPanelHolder holder = ClipboardPanelHolder.this;

        @Override
        public int getItemCount() {
            // A null list counts as zero rows instead of failing.
            return (items == null) ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ClipboardItemViewHolder h = (ClipboardItemViewHolder) holder;
            // A null list or an out-of-range position yields no item, and binding stops without
            // touching the row.
            ClipBoardItem item = (items == null || (position >= items.size())) ? null : (ClipBoardItem) items.get(position);
            if (item == null) return;
            // A null content becomes an empty string, so setText and the listeners below get a
            // non-null value.
            String content = (item.getContent() == null) ? "" : item.getContent();
            h.contentText.setText(content);
            h.contentText.setOnClickListener(new MultiClickListener(6, this.holder, content));
            h.contentText.post(new TaskRunnable(h, 9));
            // The pin and remove listeners capture this bind-time position, which is why they
            // rebind every row whose index shifted after a move or removal.
            h.topButton.setOnClickListener(new ClipboardTopListener(this, item, position));
            h.removeButton.setOnClickListener(new ClipboardRemoveListener(this, position));
            h.shareButton.setOnClickListener(new ActionClickListener(5, this, content));

            // Pinned rows get a grey background, dark text, the pin icon and the button divider.
            // Unpinned rows clear the background and hide both, so each bind sets all four and
            // overwrites whatever a recycled row showed.
            if (item.isTop()) {
                h.topIcon.setVisibility(View.VISIBLE);
                h.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.top_gray_background));
                h.contentText.setTextColor(0xFF212121);
                h.splitView.setVisibility(View.VISIBLE);
            } else {
                h.topIcon.setVisibility(View.GONE);
                h.itemLayout.setBackground(null);
                // No background of its own: the text takes the panel's text colour, as emoticons do.
                h.contentText.setTextColor(FunViewFactory.getBottomIconColor());
                h.splitView.setVisibility(View.GONE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View itemView = LayoutInflater.from(context).inflate(R.layout.setting_clipboard_item, parent, false);
            return new ClipboardItemViewHolder(itemView);
        }
    }

    /**
     * Views of one clip row. As a SwipeableItem it reports the width of the button menu a swipe
     * reveals, the layout that slides and the text view.
     */
    public static final class ClipboardItemViewHolder extends RecyclerView.ViewHolder implements SwipeSupport.SwipeableItem {
        public final View itemLayout;
        public final TextView contentText;
        public final View topButton;
        public final View shareButton;
        public final View removeButton;
        public final View slideView;
        public final View topIcon;
        public final View splitView;

        public ClipboardItemViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.rl_clipboard_item);
            contentText = (TextView) view.findViewById(R.id.tv1);
            topButton = view.findViewById(R.id.button_top);
            shareButton = view.findViewById(R.id.button_share);
            removeButton = view.findViewById(R.id.button_remove);
            slideView = view.findViewById(R.id.slide);
            topIcon = view.findViewById(R.id.iv_clipboard_item_top);
            splitView = view.findViewById(R.id.view_button_split);
        }

        @Override
        public float getMenuWidth() {
            // The 144 dp menu width, converted by DensityUtils for this row's context.
            return DensityUtils.dp2px(itemView.getContext(), 144.0F);
        }

        @Override
        public View getContentView() {
            return itemLayout;
        }

        @Override
        public TextView getTextView() {
            return contentText;
        }
    }

    /**
     * Runs after removals. With no empty view set it does nothing.
     */
    public void updateEmptyView() {
        if (emptyView != null) {
            if (items == null || items.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }
}
