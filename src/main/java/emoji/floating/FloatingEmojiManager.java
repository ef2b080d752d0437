/*
 * Runs the repeating floating-emoji burst. A process-wide singleton holds the pressed item, a weak
 * anchor view, a click listener and a Handler, and FloatingEmojiTask reposts itself every
 * intervalMs. Each run while visible notifies the listener, increments clickCount, rebuilds a copy
 * of the anchor's image inside the floating panel layout at the anchor's screen position, and
 * updates the "x N" counter. IntervalShrinkTask trims intervalMs from 200 down to 80, so the burst
 * speeds up. Once the visible flag is cleared, the next run resets the interval and drops the
 * handler, item, listener and anchor, which ends both loops.
 */
package emoji.floating;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.emoji.FunSettingItem;

import app.keyboard.ui.KeyboardUtils;

import app.board.BoardType;

import clipboard.EmojiFloatingPanel;

import com.bralerix.inputmethod.keyboard.emoji.floatingemoji.FloatingEmojiLayout;

import com.mbridge.msdk.video.bt.a.d;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public class FloatingEmojiManager {

    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built object.
     */
    public static volatile FloatingEmojiManager instance;

    /**
     * Held weakly so a pending task does not keep the key view alive. A cleared reference skips
     * the layout update, but the task still reposts.
     */
    public WeakReference<View> anchorView;

    public FunSettingItem currentItem;

    /**
     * Both tasks stop rescheduling once this is null; FloatingEmojiTask sets it to null when the
     * burst ends.
     */
    public Handler handler;

    public EmojiClickListener listener;
    /**
     * Delay between burst runs. IntervalShrinkTask lowers it in steps of 20, and the end of a
     * burst restores it to 200.
     */
    public long intervalMs = 200;
    public final AtomicBoolean visible = new AtomicBoolean(false);
    /**
     * Counts runs in the current burst. The layout only redraws for counts up to 99, and
     * updateVisibility(false, true) sets it back to zero.
     */
    public final AtomicInteger clickCount = new AtomicInteger(0);
    public final IntervalShrinkTask shrinkTask = new IntervalShrinkTask(this);
    public final FloatingEmojiTask emojiTask = new FloatingEmojiTask(this);

    public interface EmojiClickListener {
        void onClick(FunSettingItem funSettingItem);
    }

    public final class FloatingEmojiTask implements Runnable {
        public final FloatingEmojiManager manager;

        public FloatingEmojiTask(FloatingEmojiManager floatingEmojiManager) {
            this.manager = floatingEmojiManager;
        }

        @Override // java.lang.Runnable
        public void run() {
            // A null handler means the burst was torn down, so the run does nothing and is not
            // reposted.
            if (this.manager.handler != null) {
                if (FloatingEmojiManager.getInstance().isVisible()) {
                    // A missing item or anchor ends the loop at once, without resetting any state.
                    if (this.manager.currentItem == null || this.manager.anchorView == null) {
                        return;
                    }
                    if (this.manager.listener != null) {
                        // The listener is told about every run, even after the displayed count has
                        // stopped at 99.
                        this.manager.listener.onClick(this.manager.currentItem);
                        FloatingEmojiManager current = FloatingEmojiManager.getInstance();
                        View view = this.manager.anchorView.get();
                        if (view != null) {
                            // Requests the floating emoji board from KeyboardUtils and then
                            // fetches its panel; if the panel is null, this run only reposts.
                            KeyboardUtils.dispatchIntent(BoardType.FLOATING_EMOJI, null);
                            EmojiFloatingPanel emojiFloatingPanel = (EmojiFloatingPanel) KeyboardUtils.getModule(BoardType.FLOATING_EMOJI);
                            if (emojiFloatingPanel != null) {
                                current.clickCount.incrementAndGet();
                                FloatingEmojiLayout floatingEmojiLayout = emojiFloatingPanel.layout;
                                // The counter is incremented before this check, so the 99th run is
                                // the last one that redraws. Visibility is checked again here,
                                // after the listener call.
                                if (floatingEmojiLayout != null && current.clickCount.get() <= 99 && current.isVisible()) {
                                    // The global layout listener moves from the old image to the
                                    // new one, so it is detached first and stays registered on
                                    // only the current image.
                                    if (floatingEmojiLayout.emojiImage != null && floatingEmojiLayout.emojiImage.getViewTreeObserver() != null) {
                                        floatingEmojiLayout.emojiImage.getViewTreeObserver().removeOnGlobalLayoutListener(floatingEmojiLayout.globalListener);
                                    }
                                    // Drop the image views left over from the previous click
                                    try {
                                        int childCount = floatingEmojiLayout.getChildCount();
                                        if (childCount > 1) {
                                            for (int i = 0; i < childCount; i++) {
                                                if (floatingEmojiLayout.getChildAt(i) instanceof ImageView) {
                                                    floatingEmojiLayout.removeViewAt(i);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                    floatingEmojiLayout.setVisibility(View.VISIBLE);
                                    Context context = view.getContext();
                                    floatingEmojiLayout.emojiImage = new ImageView(context);
                                    floatingEmojiLayout.emojiImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                    int width = view.getWidth();
                                    int height = view.getHeight();
                                    int[] location = new int[2];
                                    view.getLocationOnScreen(location);
                                    // Bounds are stored relative to the float container: its left
                                    // margin is subtracted from the screen x, and the margin stays
                                    // 0 when there is no container.
                                    View floatContainer = KeyboardUtils.getFloatContainer();
                                    int leftMargin = 0;
                                    if (floatContainer != null) {
                                        leftMargin = ((RelativeLayout.LayoutParams) floatContainer.getLayoutParams()).leftMargin;
                                    }
                                    // TextView anchors are copied through the drawing cache and
                                    // ImageView anchors share their drawable; both use the
                                    // anchor's full on-screen rectangle.
                                    if (view instanceof TextView) {
                                        view.buildDrawingCache();
                                        Bitmap bitmapDrawingCache = view.getDrawingCache();
                                        floatingEmojiLayout.emojiImage.setImageBitmap(bitmapDrawingCache);
                                        floatingEmojiLayout.emojiBounds = new Rect(location[0] - leftMargin, location[1], (location[0] + width) - leftMargin, location[1] + height);
                                    }
                                    if (view instanceof ImageView) {
                                        Drawable drawable = ((ImageView) view).getDrawable();
                                        floatingEmojiLayout.emojiImage.setImageDrawable(drawable);
                                        floatingEmojiLayout.emojiBounds = new Rect(location[0] - leftMargin, location[1], (location[0] + width) - leftMargin, location[1] + height);
                                    }
                                    // For a FrameLayout, the first child is copied if it is an
                                    // ImageView. Example: a frame 100 wide at x 200, with a child
                                    // 60 wide, left and right padding of 10 and a margin of 0,
                                    // gives leftOffset 30 and rightOffset 30, so the bounds run
                                    // from 230 to 290.
                                    if (view instanceof FrameLayout) {
                                        FrameLayout frameLayout = (FrameLayout) view;
                                        if (frameLayout.getChildCount() > 0) {
                                            View childAt = frameLayout.getChildAt(0);
                                            if (childAt instanceof ImageView) {
                                                Drawable childDrawable = ((ImageView) childAt).getDrawable();
                                                floatingEmojiLayout.emojiImage.setImageDrawable(childDrawable);
                                                int childWidth = childAt.getWidth();
                                                int childHeight = childAt.getHeight();
                                                int leftOffset = (view.getWidth() - childWidth) - view.getPaddingLeft();
                                                int rightOffset = (view.getWidth() - childWidth) - view.getPaddingRight();
                                                int topOffset = (view.getHeight() - childHeight) - view.getPaddingTop();
                                                int bottomOffset = (view.getHeight() - childHeight) - view.getPaddingBottom();
                                                floatingEmojiLayout.emojiBounds = new Rect(location[0] + leftOffset - leftMargin, location[1] + topOffset, location[0] + childWidth + rightOffset - leftMargin, location[1] + childHeight + bottomOffset);
                                                // The new image is then sized like the child rather
                                                // than the whole frame.
                                                width = childWidth;
                                                height = childHeight;
                                            }
                                        }
                                    }
                                    // setup(context) runs only after the new image, its bounds and
                                    // anchorY are in place.
                                    floatingEmojiLayout.anchorY = location[1];
                                    floatingEmojiLayout.animating = false;
                                    floatingEmojiLayout.addView(floatingEmojiLayout.emojiImage, new ViewGroup.LayoutParams(width, height));
                                    floatingEmojiLayout.emojiImage.getViewTreeObserver().addOnGlobalLayoutListener(floatingEmojiLayout.globalListener);
                                    floatingEmojiLayout.setup(context);
                                    if (floatingEmojiLayout.countView != null) {
                                        int count = current.clickCount.get();
                                        if (view instanceof FrameLayout) {
                                            // FrameLayout anchors get a padded label, for example
                                            // " x 5  " instead of "x 5".
                                            floatingEmojiLayout.countView.setText(" x " + count + "  ");
                                        } else {
                                            floatingEmojiLayout.countView.setText("x " + count);
                                        }
                                        // At 99 the layout shows its max state. The first run
                                        // plays a 1.8x bump whose end sets animationEnded, and
                                        // later runs play a 1.3x bump only once that flag is set.
                                        if (count == 99) {
                                            floatingEmojiLayout.showMaxCount();
                                        } else if (count == 1) {
                                            FloatingEmojiLayout.animateScale(floatingEmojiLayout.countView, 1.8f, 1.0f, 1.8f, 1.0f, new EmojiAnimationEndListener(floatingEmojiLayout), 200);
                                        } else if (floatingEmojiLayout.animationEnded.get()) {
                                            FloatingEmojiLayout.animateScale(floatingEmojiLayout.countView, 1.3f, 1.0f, 1.3f, 1.0f, null, 150);
                                        }
                                    }
                                }
                            }
                        }
                        // The delay is read from the singleton at each repost, so changes made by
                        // IntervalShrinkTask take effect on the next run.
                        this.manager.handler.postDelayed(this.manager.emojiTask, FloatingEmojiManager.getInstance().intervalMs);
                        return;
                    }
                    return;
                }
                // Teardown: with visible cleared, the interval goes back to 200 and all burst
                // state is dropped. The null handler also stops IntervalShrinkTask.
                FloatingEmojiManager.getInstance().intervalMs = 200L;
                this.manager.handler.removeCallbacks(this.manager.emojiTask);
                this.manager.handler = null;
                this.manager.currentItem = null;
                this.manager.listener = null;
                if (this.manager.anchorView != null) {
                    this.manager.anchorView.clear();
                    this.manager.anchorView = null;
                }
            }
        }
    }

    public final class IntervalShrinkTask implements Runnable {
        public final FloatingEmojiManager manager;

        public IntervalShrinkTask(FloatingEmojiManager floatingEmojiManager) {
            this.manager = floatingEmojiManager;
        }

        @Override // java.lang.Runnable
        public void run() {
            if (this.manager.handler != null) {
                // Example: 200 becomes 180, 160, 140, 120, 100 and then 80 over six runs 300 ms
                // apart; the next run sees 80 and stops reposting.
                long interval = FloatingEmojiManager.getInstance().intervalMs;
                // Speed up the repeat step by step until it reaches 80 ms
                if (interval != 80) {
                    FloatingEmojiManager.getInstance().intervalMs = interval - 20;
                    this.manager.handler.postDelayed(this.manager.shrinkTask, 300L);
                }
            }
        }
    }

    /**
     * The unsynchronized null check keeps later calls lock-free, and the second check inside the
     * lock stops two threads from both creating an instance.
     */
    public static FloatingEmojiManager getInstance() {
        if (instance == null) {
            synchronized (FloatingEmojiManager.class) {
                if (instance == null) {
                    instance = new FloatingEmojiManager();
                }
            }
        }
        return instance;
    }

    public final boolean isVisible() {
        AtomicBoolean flag = this.visible;
        return flag != null && flag.get();
    }

    /**
     * Hiding with notifyChange dispatches the floating emoji board and restarts the count at 0.
     * When showing or hiding, notifyChange also posts event 39 on the default EventBus.
     */
    public final void updateVisibility(boolean show, boolean notifyChange) {
        if (this.visible != null) {
            this.visible.set(show);
            if (!show && notifyChange) {
                KeyboardUtils.dispatch(BoardType.FLOATING_EMOJI);
                this.clickCount.set(0);
            }
        }
        if (notifyChange) {
            d.postEvent(39, null, EventBus.getDefault());
        }
    }
}
