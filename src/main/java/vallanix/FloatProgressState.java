/*
 * Moves the floating board with the finger on its touch bar, saves where it lands, and also hides
 * a progress line. Drag positions live in static fields shared by all instances, and
 * FloatModeManager zeroes them when the mode or editor changes. The counters and the dragging flag
 * belong to each instance.
 */
package vallanix;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.keyboard.support.DeviceInfo;
import app.keyboard.ui.KeyboardUtils;

import com.bralerix.vallanix.BothLineProgress;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.InputRootView;

/**
 * 浮动键盘进度管理类
 * 负责管理浮动键盘的拖拽进度和手势识别状态
 */
public class FloatProgressState implements View.OnTouchListener {
    /**
     * moveX and moveY hold the last seen raw position, so each move applies only the step since
     * the previous event.
     */
    public static int startX, startY, moveX, moveY;
    public float dragOffsetX;

    public float dragOffsetY;

    /**
     * Counts of move and release events since FloatModeManager last reset them.
     */
    public int moveCount = 0;
    public int upCount = 0;
    public boolean dragging = false;

    /**
     * Drags the floating board by its touch bar: the board, its background and the bar follow the
     * finger, and on release the board's left and bottom margins are saved and laid out again.
     */
    @Override
    public boolean onTouch(View bar, MotionEvent event) {
        RelativeLayout board = KeyboardUtils.getKeyboardContainer();
        View root = (View) board.getParent();
        // Raw screen coordinates are used because the bar itself moves, which would shift
        // coordinates relative to the view.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = moveX = x;
                startY = moveY = y;
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, a touch down at y 500 followed by moves to 520 and 530 shifts the
                // board by 20 and then 10. layout and offset calls move views without changing
                // their params, so the release step is what makes the position stick.
                FloatLayoutHelper.offsetLayout(board, x - moveX, y - moveY);
                FloatLayoutHelper.offsetLayout((RelativeLayout) bar, x - moveX, y - moveY);
                View background = ((InputRootView) root).backgroundView.getBackgroundView();
                background.offsetLeftAndRight(x - moveX);
                background.offsetTopAndBottom(y - moveY);
                moveX = x;
                moveY = y;
                moveCount++;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                upCount++;
                boolean isPortrait = DeviceInfo.isPortrait(root.getContext());
                // The left margin is the board's left edge, and the bottom margin is measured up
                // from the parent's content bottom. A parent height of 2000, padding of 0 and a
                // board bottom of 1400 give 600.
                FloatMarginStore.saveMargin(true, isPortrait, board.getLeft());
                FloatMarginStore.saveMargin(false, isPortrait, root.getHeight() - root.getPaddingBottom() - board.getBottom());
                // Relaying out from params clamps the bottom margin and replaces the temporary
                // offsets.
                FloatModeManager.updateFloatLayout();
                break;
        }
        // Consumes every event so the bar keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * 隐藏进度条，重置相关状态
     */
    public static void hideProgress(BothLineProgress bothLine) {
        // Does nothing if the line is not showing.
        if (!bothLine.isShowing.get()) {
            return;
        }
        // Disposes of and clears any pending subscription before hiding the line.
        if (bothLine.disposable != null) {
            bothLine.disposable.dispose();
            bothLine.disposable = null;
        }
        float hideProgress = 0.0F;
        bothLine.progress = 0.0F;
        ViewGroup.LayoutParams params = bothLine.layoutParams;
        // Width goes to 0, and a new layout is requested only when the width actually changes.
        if (params != null && params.width != hideProgress) {
            params.width = (int) hideProgress;
            bothLine.setLayoutParams(params);
        }
        bothLine.setVisibility(View.GONE);
        bothLine.isShowing.set(false);

        // Once hidden, the manager's refreshing flag is cleared.
        FloatModeManager.getInstance().setRefreshing(false);
    }
}
