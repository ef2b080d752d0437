package vallanix;

import android.view.View;
import android.view.ViewGroup;

import com.bralerix.vallanix.BothLineProgress;

/**
 * 浮动键盘进度管理类
 * 负责管理浮动键盘的拖拽进度和手势识别状态
 */
public class FloatProgressState {
    /**
     * Static, so every instance shares one set of touch coordinates. FloatModeManager zeroes them
     * on mode or editor changes.
     */
    public static int startX, startY, moveX, moveY;
    public float dragOffsetX;

    public float dragOffsetY;

    public int moveCount = 0;
    public int upCount = 0;
    public boolean dragging = false;

    /**
     * 隐藏进度条，重置相关状态
     */
    public static void hideProgress(BothLineProgress bothLine) {
        // Returns at once when the bar is not showing. Repeat calls therefore skip the cleanup and
        // leave the refreshing flag unchanged.
        if (!bothLine.isShowing.get()) {
            return;
        }
        if (bothLine.disposable != null) {
            bothLine.disposable.dispose();
            bothLine.disposable = null;
        }
        float hideProgress = 0.0F;
        bothLine.progress = 0.0F;
        ViewGroup.LayoutParams params = bothLine.layoutParams;
        if (params != null && params.width != hideProgress) {
            params.width = (int) hideProgress;
            bothLine.setLayoutParams(params);
        }
        bothLine.setVisibility(View.GONE);
        bothLine.isShowing.set(false);

        // Cleared last, after the bar is hidden.
        FloatModeManager.getInstance().setRefreshing(false);
    }
}
