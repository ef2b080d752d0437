/*
 * Lets rows of a RecyclerView be dragged sideways to reveal a menu behind them. The owner attaches
 * itemTouchListener, the decoration and the detach listener, sets recyclerView, touchSlop and the
 * velocities, and moves activeState from STATE_OFF to STATE_READY. A horizontal drag past the slop
 * makes the touched row selectedViewHolder and switches to STATE_SWIPING. onTouchEvent then
 * updates dX, and onDraw applies it through the Callback. On release, settle starts an animation
 * held in recoverAnimations, which onDraw draws until it ends. All of this shares the one selected
 * row, dX and activeState, and only one row is held open at a time.
 */
package app.recycler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Swipe-to-reveal for list rows (SwipeSupport.SwipeableItem): a horizontal drag slides the row's
 * content view aside, through the callback, to show the menu behind it. On release the row settles
 * open at the menu width or slides back. Attached to a list by its owner (see ClipboardPopup).
 */
public class SwipeTouchHelper extends RecyclerView.ItemDecoration
        implements RecyclerView.OnChildAttachStateChangeListener {
    /** activeState: touches are ignored. */
    public static final int STATE_OFF = 0;
    /** activeState: a row follows the finger. */
    public static final int STATE_SWIPING = 1;
    /** activeState: ready to start a swipe. */
    public static final int STATE_READY = 2;
    /** Direction handed to the settle runnable when a row opens (ItemTouchHelper.LEFT). */
    public static final int LEFT = 4;
    /**
     * Duration in milliseconds of the slide from where the finger left a row to its open or closed
     * position.
     */
    private static final long SETTLE_DURATION = 250;

    /** Moves a row's content view; clearView puts it back. */
    public static class Callback {
        /**
         * The base version uses only dX, applied as a translation; dY, the canvas, the state and
         * the rest go unused here.
         */
        public void drawSwipeTranslation(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                         View view, float dX, float dY, int actionState,
                                         boolean isCurrentlyActive, float touchSlopPx) {
            if (view != null) {
                view.setTranslationX(dX);
            }
        }

        /**
         * Puts the offset back to 0 on the same view contentOf picks: the content view of a
         * swipeable row, else the whole itemView.
         */
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            View view = contentOf(viewHolder);
            if (view != null) {
                view.setTranslationX(0f);
            }
        }
    }

    /** A row sliding to where it settles. */
    public static class Holder {
        public final RecyclerView.ViewHolder viewHolder;
        /**
         * Set by cancelRecover, so the end callback of a stopped animation does not call
         * clearView.
         */
        public boolean canceled;
        /**
         * Set on the first end callback. onDraw skips ended holders, and a second end callback
         * returns at once.
         */
        public boolean ended;
        /**
         * The offset onDraw applies on the next frame, rewritten on every animator update.
         */
        public float x;

        public Holder(RecyclerView.ViewHolder viewHolder, float x) {
            this.viewHolder = viewHolder;
            this.x = x;
        }
    }

    /** A released row: its animation from where the finger left it to targetX. */
    public static class SwipeHolder extends Holder {
        public final float targetX;
        public final ValueAnimator animator;

        public SwipeHolder(RecyclerView.ViewHolder viewHolder, float fromX, float targetX) {
            super(viewHolder, fromX);
            this.targetX = targetX;
            // Runs from fromX to targetX; settle adds the duration and the listeners before
            // starting it.
            this.animator = ValueAnimator.ofFloat(fromX, targetX);
        }
    }

    public final Callback swipeCallback;
    /**
     * Holders whose settle animation has not ended, in start order. Each holder is removed when
     * its animation ends or when cancelRecover drops it.
     */
    public final ArrayList<Holder> recoverAnimations = new ArrayList<>();
    /**
     * Set by the owner. While null, settle frames do not invalidate, a finished close does not
     * call clearView, opening posts nothing and detach events are ignored.
     */
    public RecyclerView recyclerView;
    public VelocityTracker velocityTracker;
    /**
     * A leftward fling faster than this opens a row. A rightward one faster than this forces the
     * row closed, wherever it was dragged.
     */
    public float swipeEscapeVelocity;
    /**
     * Upper bound in pixels per second passed to computeCurrentVelocity, so one sharp flick cannot
     * give an unbounded speed.
     */
    public float swipeEscapeMaxVelocity;
    /**
     * Horizontal travel a drag needs before it becomes a swipe; it stays 0 unless the owner sets
     * it.
     */
    public int touchSlop;
    /**
     * Starts at STATE_OFF, so no touches are intercepted until the owner switches to STATE_READY.
     */
    public int activeState = STATE_OFF;
    /** The row being swiped or held open, or null. */
    public RecyclerView.ViewHolder selectedViewHolder;
    /**
     * The row under the last ACTION_DOWN, or null. It becomes selectedViewHolder only once a drag
     * passes the slop.
     */
    private RecyclerView.ViewHolder candidate;
    private float initialX;
    private float initialY;
    /**
     * The offset the row already had at touch-down. Dragging an open row continues from its open
     * position instead of jumping back to 0.
     */
    private float startDx;
    /**
     * The offset of the row under the finger. onDraw applies it during a swipe, and settle starts
     * its animation from it.
     */
    private float dX;

    public final RecyclerView.OnItemTouchListener itemTouchListener = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // With swiping off, the gesture goes to the list untouched and no velocity is tracked.
            if (activeState == STATE_OFF) {
                return false;
            }
            track(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    initialX = e.getX();
                    initialY = e.getY();
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    candidate = child == null ? null : rv.getChildViewHolder(child);
                    // Touching a different row closes the open one first. Example: row A is open
                    // at -200 and row B is touched. selectViewHolder(A) animates A from -200 to 0
                    // and clears the selection.
                    if (selectedViewHolder != null && selectedViewHolder != candidate) {
                        selectViewHolder(selectedViewHolder);
                    }
                    View content = contentOf(candidate);
                    // Only a touch on the row still held open keeps its offset. If another row was
                    // just closed, selectedViewHolder is now null, so startDx is 0.
                    startDx = candidate != null && candidate == selectedViewHolder && content != null
                            ? content.getTranslationX() : 0f;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    float dx = e.getX() - initialX;
                    float dy = e.getY() - initialY;
                    // A swipe starts only in READY state, on a swipeable row, once the horizontal
                    // travel passes the slop and beats the vertical. Example: with slop 16, dx 20
                    // and dy 5 start a swipe, but dx 20 and dy 30 leave the gesture to the list's
                    // scrolling.
                    if (activeState == STATE_READY && candidate instanceof SwipeSupport.SwipeableItem
                            && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        // Stops any settle animation still moving this row, so it and the drag do
                        // not both set the offset.
                        cancelRecover(candidate);
                        selectedViewHolder = candidate;
                        activeState = STATE_SWIPING;
                        dX = startDx + dx;
                        // Keeps enclosing views from taking the gesture once the row owns it.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        rv.invalidate();
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    candidate = null;
                    break;
                default:
                    break;
            }
            // Returning true sends the rest of the gesture to onTouchEvent instead of the list.
            return activeState == STATE_SWIPING;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            track(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // The offset follows the finger from the touch-down point, added to the offset
                    // the row had then. Example: startDx -200 and a move of +50 give -150.
                    dX = startDx + e.getX() - initialX;
                    rv.invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // Lifting the finger may open the row. A cancelled gesture passes false, so
                    // the row slides closed whatever its offset.
                    release(true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    release(false);
                    break;
                default:
                    break;
            }
        }
    };

    public SwipeTouchHelper(Callback callback) {
        this.swipeCallback = callback;
    }

    /**
     * Gives null for a null holder, so callers must check before moving the view.
     */
    static View contentOf(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof SwipeSupport.SwipeableItem) {
            return ((SwipeSupport.SwipeableItem) viewHolder).getContentView();
        }
        return viewHolder == null ? null : viewHolder.itemView;
    }

    /**
     * A row that is not swipeable has menu width 0, so release can only close it.
     */
    private static float menuWidthOf(RecyclerView.ViewHolder viewHolder) {
        return viewHolder instanceof SwipeSupport.SwipeableItem
                ? ((SwipeSupport.SwipeableItem) viewHolder).getMenuWidth() : 0f;
    }

    /**
     * Each ACTION_DOWN starts a fresh velocity measurement. The tracker is created on first use
     * and then reused across gestures.
     */
    private void track(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && velocityTracker != null) {
            velocityTracker.clear();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
    }

    /**
     * Ends the row's swipe: the row that is open or swiped slides closed and is no longer
     * selected. Any other row becomes the selected one, held where it is.
     */
    public void selectViewHolder(RecyclerView.ViewHolder viewHolder) {
        // Reads the offset the row is drawn at now, so its closing animation starts there and does
        // not jump.
        if (viewHolder == selectedViewHolder) {
            View content = contentOf(viewHolder);
            dX = content == null ? 0f : content.getTranslationX();
            settle(viewHolder, 0f);
        } else {
            if (selectedViewHolder != null) {
                // This recursive call closes the previously selected row first, because that row
                // equals selectedViewHolder.
                selectViewHolder(selectedViewHolder);
            }
            selectedViewHolder = viewHolder;
        }
    }

    /** A released row opens when dragged past half its menu or flung left; else it closes. */
    private void release(boolean allowOpen) {
        // Only a row being swiped is settled, so a lift in READY state changes nothing.
        if (activeState != STATE_SWIPING || selectedViewHolder == null) {
            return;
        }
        float menuWidth = menuWidthOf(selectedViewHolder);
        float velocity = 0f;
        if (velocityTracker != null) {
            // Velocity in pixels per second, clamped to swipeEscapeMaxVelocity; a negative value
            // means leftward.
            velocityTracker.computeCurrentVelocity(1000, swipeEscapeMaxVelocity);
            velocity = velocityTracker.getXVelocity();
        }
        // Example: menu width 200 and escape velocity 500. dX -120 with velocity -100 opens, being
        // past -100. dX -60 with velocity -800 opens by fling. dX -150 with velocity 700 closes,
        // because the rightward fling wins.
        boolean open = allowOpen && velocity <= swipeEscapeVelocity
                && (dX < -menuWidth / 2f || velocity < -swipeEscapeVelocity);
        settle(selectedViewHolder, open ? -menuWidth : 0f);
    }

    private void settle(final RecyclerView.ViewHolder viewHolder, final float targetX) {
        // Leaving SWIPING stops onDraw from using dX; from here the holder's animated x moves the
        // row.
        activeState = STATE_READY;
        // A row closing is no longer selected. A row opening stays selected, so the next touch on
        // it continues from its open offset.
        if (targetX == 0f) {
            selectedViewHolder = null;
        }
        // Drops any earlier animation of the same row, so only this one moves it.
        cancelRecover(viewHolder);
        final SwipeHolder holder = new SwipeHolder(viewHolder, dX, targetX);
        holder.animator.setDuration(SETTLE_DURATION);
        holder.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                holder.x = (Float) animation.getAnimatedValue();
                if (recyclerView != null) {
                    recyclerView.invalidate();
                }
            }
        });
        holder.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The end work runs at most once per holder.
                if (holder.ended) {
                    return;
                }
                holder.ended = true;
                recoverAnimations.remove(holder);
                // ValueAnimator.cancel also reports an end, so the canceled flag keeps a stopped
                // animation from resetting the view. An animation that leaves the row open does
                // not reset it either.
                if (!holder.canceled && targetX == 0f && recyclerView != null) {
                    swipeCallback.clearView(recyclerView, viewHolder);
                }
            }
        });
        // The holder is listed before start, so it is already drawn when the first frame
        // invalidates the list.
        recoverAnimations.add(holder);
        holder.animator.start();
        if (targetX != 0f && recyclerView != null) {
            // Only an opening row posts this runnable, queued on the list with direction LEFT.
            recyclerView.post(new SettleRunnable(this, holder, LEFT));
        }
    }

    private void cancelRecover(RecyclerView.ViewHolder viewHolder) {
        // Walking backward means removing an entry does not skip the one after it.
        for (int i = recoverAnimations.size() - 1; i >= 0; i--) {
            Holder holder = recoverAnimations.get(i);
            if (holder.viewHolder == viewHolder) {
                // Marked before cancel, so the end callback that cancel triggers sees the flag and
                // skips clearView.
                holder.canceled = true;
                if (holder instanceof SwipeHolder) {
                    ((SwipeHolder) holder).animator.cancel();
                }
                recoverAnimations.remove(i);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Each unfinished settle animation applies its current x. The menu width goes in the
        // argument slot named touchSlopPx.
        for (int i = 0; i < recoverAnimations.size(); i++) {
            Holder holder = recoverAnimations.get(i);
            if (!holder.ended) {
                swipeCallback.drawSwipeTranslation(c, parent, holder.viewHolder, contentOf(holder.viewHolder),
                        holder.x, 0f, STATE_SWIPING, false, menuWidthOf(holder.viewHolder));
            }
        }
        // The offset from the finger is drawn only during a swipe; after release the row moves
        // through its settle holder.
        if (activeState == STATE_SWIPING && selectedViewHolder != null) {
            swipeCallback.drawSwipeTranslation(c, parent, selectedViewHolder, contentOf(selectedViewHolder),
                    dX, 0f, STATE_SWIPING, true, menuWidthOf(selectedViewHolder));
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    /** A row that scrolls away or is recycled drops its swipe and is put back. */
    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // With no list to look up the holder, detach events are ignored.
        if (recyclerView == null) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
        if (viewHolder == null) {
            return;
        }
        // Stops the row's animation, then clears its offset below, so a recycled row is not shown
        // still slid aside.
        cancelRecover(viewHolder);
        if (viewHolder == selectedViewHolder) {
            selectedViewHolder = null;
            // A swipe cut short by its row leaving the list drops back to READY, so the next touch
            // can start a new swipe.
            if (activeState == STATE_SWIPING) {
                activeState = STATE_READY;
            }
        }
        swipeCallback.clearView(recyclerView, viewHolder);
    }
}
