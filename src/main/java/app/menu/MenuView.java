/*
 * A menu panel view holding a RecyclerView grid of menu items, back, dismiss and theme buttons, a
 * title and a container for pop-up panels. onClick routes the three buttons: back detaches tagged
 * pop-ups, while dismiss and theme dispatch BOARD_MENU. Theme also hides the input window and
 * calls CommonUtils.launchEntry. dispatchDraw records, once, how long drawing took after PerfTimer
 * was started. MenuAdapter turns each MenuItem2 into a card cell with a debounced click listener.
 */
package app.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.menu2.MenuItem2;
import app.keyboard.ui.KeyboardUtils;

import app.board.BoardType;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.menu.view.pop.PopViewGroup;
import com.bralerix.widget.RatioFrameLayout;

import java.util.ArrayList;

import perf.PerfTimer;

import popup.Detachable;

public final class MenuView extends RelativeLayout implements View.OnClickListener, PopViewGroup.PopViewCallback {
    /**
     * Shared by all menus; MenuItemClickListener reads and writes it to drop clicks within 200 ms
     * of the last one.
     */
    public static long lastClickTime;
    public RecyclerView recyclerView;
    public AppCompatImageView backButton;
    public AppCompatImageView dismissButton;
    public AppCompatImageView manageThemeButton;
    public AppCompatTextView titleView;
    public PopViewGroup popContainer;
    public MenuManager.MenuListener listener;
    public MenuAdapter adapter;
    public LayoutInflater inflater;
    /**
     * Set by MenuManager to the RelativeLayout the menu was created for.
     */
    public ViewGroup anchor;
    public ArrayList<MenuItem2> items;
    /** Shown instead of the list while the menu has nothing to show; may be absent. */
    public View placeholderView;

    public final void refreshTags() {
        // Each child whose tag is Detachable is asked to detach itself from the pop container;
        // other children are left in place.
        for (int i = 0; i < popContainer.getChildCount(); i++) {
            View childAt = popContainer.getChildAt(i);
            if (childAt.getTag() instanceof Detachable) {
                ((Detachable) childAt.getTag()).detach(popContainer);
            }
        }

    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        PerfTimer timer = PerfTimer.instance;
        // Records only the first measurement after a start: with startTime 1000 and the clock at
        // 1350, elapsedTime becomes 350, and later draws skip this step.
        if (timer.elapsedTime == 0L && timer.startTime > 0L) {
            timer.elapsedTime = SystemClock.elapsedRealtime() - timer.startTime;
        }
    }

    public ViewGroup getPopContainer() {
        return popContainer;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        BoardType BOARD_MENU = BoardType.BOARD_MENU;
        if (id == R.id.back_btn) {
            refreshTags();
        } else if (id == R.id.dismiss_btn) {
            // Dismiss only dispatches once a listener has been set; the listener type has no
            // methods and only gates this call.
            if (listener != null) {
                KeyboardUtils.dispatch(BOARD_MENU);
            }
        } else if (id == R.id.manage_theme_iv) {
            // Hides the input window and dispatches BOARD_MENU before calling launchEntry with
            // SplashArgs whose mainTab is 0.
            LatinIME.k.hideWindow();
            KeyboardUtils.dispatch(BOARD_MENU);
            Context context = view.getContext();
            app.splash.SplashArgs splashArgs = new app.splash.SplashArgs();
            splashArgs.mainTab = 0;
            app.misc.CommonUtils.launchEntry(context, splashArgs);
        }
    }

    /** Takes the menu off screen; it can be shown again later. */
    public void release() {
        // Does nothing when the menu has no parent view group.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void setMenuListener(MenuManager.MenuListener listener) {
        this.listener = listener;
    }

    public MenuView(Context context) {
        super(context);
    }

    public static final class CardViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled with the adapter's container, which is the menu's anchor layout.
         */
        public ViewGroup container;

        public CardViewHolder(View v) {
            super(v);
        }
    }

    public static final class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<MenuItem2> items;
        public LayoutInflater inflater;
        public ViewGroup container;

        @Override
        public final int getItemCount() {
            // items must be set before the adapter is attached, as MenuManager does.
            return items.size();
        }

        @Override
        public final int getItemViewType(int position) {
            // One view type for all positions, so any recycled holder can show any item.
            return 4096;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CardViewHolder) {
                CardViewHolder cvh = (CardViewHolder) holder;
                MenuItem2 v = items.get(position);
                // Only holders whose root is a RatioFrameLayout are filled; other roots stay
                // empty.
                if (cvh.itemView instanceof RatioFrameLayout) {
                    RatioFrameLayout fl = (RatioFrameLayout) cvh.itemView;
                    fl.setRatio(0.0F);
                    int padding = cvh.itemView.getResources().getDimensionPixelSize(R.dimen.menu_item_spacing_new);
                    fl.setPadding(0, padding, 0, padding);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // 17 is Gravity.CENTER, which centres the item view in the cell.
                    lp.gravity = 17;
                    // A recycled cell still holds the previous item's view, so it is cleared
                    // before the new view is added.
                    fl.removeAllViews();
                    fl.addView(v.createView(inflater), lp);
                    v.reset();
                    // A new listener on each bind replaces the one left from the cell's previous
                    // item.
                    fl.setOnClickListener(new MenuItemClickListener(v));
                }
            }

        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflated without attaching, because RecyclerView adds the view itself; the adapter's
            // own inflater field is not used here.
            View root = inflater.inflate(R.layout.layout_card, parent, false);
            root.setVisibility(View.VISIBLE);

            CardViewHolder holder = new CardViewHolder(root);
            holder.container = container;
            return holder;
        }
    }
}
