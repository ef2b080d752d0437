/*
 * Places the floating keyboard and keeps its position in step with the editor and the float
 * setting. updateFloatLayout reads the saved margins, clamps the bottom margin to the screen, and
 * lays out the board, its background and its drag bar. The bar's touch listener is a
 * FloatProgressState created once and kept in progressState. onEditorInfoChanged decides when that
 * layout runs and resets drag state first. setFloatMode flips the setting for the current
 * orientation and broadcasts a keyboard refresh.
 */
package vallanix;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ContextHolder;
import app.keyboard.support.DeviceInfo;
import app.keyboard.ui.KeyboardUtils;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.tracking.KeyboardPrefs;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.InputRootView;
import com.bralerix.utils.app.PreferenceUtils2;

import java.util.concurrent.atomic.AtomicBoolean;

import app.misc.DeviceIdHolder;

/**
 * 浮动键盘模式管理器
 * <p>
 * 功能说明：
 * 1. 管理固定模式和浮动模式的状态切换
 * 2. 处理浮动模式下的布局重排逻辑
 * 3. 管理文本编辑器信息缓存
 */
public final class FloatModeManager
{
    /** 单例实例，使用 volatile 保证多线程可见性 */
    public static volatile FloatModeManager instance;
    /** 上次的文本编辑器信息，用于检测编辑器信息是否变化 */
    public EditorInfo lastEditorInfo;
    /** 刷新状态标志 */
    public AtomicBoolean refreshing = new AtomicBoolean(false);
    /** 上次检测到的浮动模式状态（1 为浮动，0 为固定） */
    public int floatModeState;
    /** 浮动进度状态管理器 */
    public FloatProgressState progressState;

    /**
     * Reads the touch bar height from a dimension resource. getDimension returns a float, which
     * the cast truncates. FloatMarginStore also uses this height as the floor for the bottom
     * margin.
     */
    public static int getTouchHeight() {
        final Context context = ContextHolder.getInstance().getContext();
        return (int) context.getResources().getDimension(R.dimen.float_mode_touch_height);
    }

    /**
     * 获取单例实例(双重检查锁定)
     */
    public static FloatModeManager getInstance()
    {
        // Double-checked creation; the volatile field lets the unlocked first test see a fully
        // built instance.
        if (instance == null)
        {
            synchronized (FloatModeManager.class)
            {
                if (instance == null)
                {
                    instance = new FloatModeManager();
                }
            }
        }
        return instance;
    }



    /**
     * 更新浮动布局参数
     * 将保存的 marginBottom 限制在可用范围内
     * The floating board then sits where the saved left and bottom margins put it, with its
     * background behind it and its touch bar, which drags it (FloatProgressState), above it.
     */
    public static void updateFloatLayout()
    {
        // Does nothing until both the keyboard container and the root view of the service exist.
        // The saved bottom margin for the current orientation is only ever lowered, never raised.
        final View view = KeyboardUtils.getKeyboardContainer();
        final LatinIME service = LatinIME.k;
        // The service and its view controller are each checked for null before the root view is
        // read.
        final InputRootView rootView = service != null && service.viewController != null ? service.viewController.rootView : null;
        if (view == null || rootView == null)
        {
            return;
        }
        final Context context = ContextHolder.getInstance().getContext();
        if (context == null) return;

        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        final int statusBarHeight = FloatLayoutHelper.getStatusBarHeight();
        // With a screen height of 2400 and a status bar of 80, the usable height is 2320. A
        // keyboard inset of 800 and a touch bar of 60 then give a largest bottom margin of 2320 -
        // 800 - 60 = 1460.
        final int actualScreenHeight = DeviceIdHolder.getScreenHeight(context) - statusBarHeight;
        // 最大 marginBottom = 实际屏幕高度 - 状态栏高度 - 键盘区域高度 - 触摸区域高度
        //                   = actualScreenHeight - keyboardHeight - getTouchHeight()
        //                   = (actualScreenHeight - KeyboardUtils.getBottomInset()) - getTouchHeight()
        final int keyboardHeight = KeyboardUtils.getBottomInset();
        final int maxPossibleMarginBottom = actualScreenHeight - keyboardHeight - getInstance().getTouchHeight();
        
        final boolean isPortrait = DeviceInfo.isPortrait(context);
        int configureMarginBottom = FloatMarginStore.getSavedMargin(context, false, isPortrait);
        // A saved 1600 would be cut to 1460 and written back, so later reads get the clamped
        // value. When the maximum is zero or less, the saved value is kept as it is.
        if (configureMarginBottom > maxPossibleMarginBottom && maxPossibleMarginBottom>0)
        {
            configureMarginBottom = maxPossibleMarginBottom;
            FloatMarginStore.saveMargin(false, isPortrait, configureMarginBottom);
        }
        // The board width is the one-hand size, the same value FloatMarginStore subtracts from the
        // screen width for the default left margin.
        params.width = KeyboardUtils.getOneHandOffset();
        params.leftMargin = FloatMarginStore.getSavedMargin(context, true, isPortrait);
        params.bottomMargin = configureMarginBottom;
        view.setLayoutParams(params);
        final View background = rootView.backgroundView.getBackgroundView();
        // The background copies the board's margins, width and rules but keeps its own height, so
        // it sits directly behind the board.
        final RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(params);
        backgroundParams.height = background.getLayoutParams().height;
        background.setLayoutParams(backgroundParams);
        final RelativeLayout bar = rootView.getFloatModeTouchBarContainer();
        final RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(params);
        // The bar starts from the board's params for its left margin and width. It is then
        // unpinned from the parent bottom and placed above the keyboard container, where a zero
        // bottom margin puts it right on top of the board.
        barParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        barParams.addRule(RelativeLayout.ABOVE, R.id.keyboard_container);
        barParams.height = getTouchHeight();
        barParams.bottomMargin = 0;
        bar.setLayoutParams(barParams);
        bar.setVisibility(View.VISIBLE);
        // The listener is created once and reused, so its counters survive relayouts until
        // onEditorInfoChanged resets them.
        if (getInstance().progressState == null)
        {
            getInstance().progressState = new FloatProgressState();
        }
        bar.setOnTouchListener(getInstance().progressState);
    }

    /**
     * 切换键盘的浮动/固定模式
     * <p>
     * 说明：
     * - 根据当前设备方向（竖屏/横屏）切换对应的浮动模式偏好
     * - 更新缓存中的模式值并持久化到偏好设置
     * - 发送广播刷新键盘UI
     * 
     * @param isFloat true 为浮动模式，false 为固定模式
     */
    public static void setFloatMode(boolean isFloat) {
        // Only the current orientation's cached field and stored preference are written, so the
        // other orientation keeps its own mode.
        KeyboardPrefs prefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
        boolean isPortrait = DeviceInfo.isPortrait(ContextHolder.getInstance().getContext());
        if (isPortrait) {
            prefs.portFloatMode = isFloat ? 1 : 0;
            PreferenceUtils2.putBoolean("pref_float_keyboard_mode_port", isFloat);
        } else {
            prefs.landFloatMode = isFloat ? 1 : 0;
            PreferenceUtils2.putBoolean("pref_float_keyboard_mode_land", isFloat);
        }
        // The refresh broadcast goes out for both values.
        LocalBroadcastManager.getInstance(ContextHolder.getInstance().getContext()).sendBroadcast(new Intent("action_refresh_keyboard"));
    }


    /**
     * 处理文本编辑器信息变化
     * <p>
     * 功能说明：
     * 当浮动模式状态改变或编辑器信息改变时，若启用浮动模式则更新浮动布局位置。
     * 进行去重检查避免对相同的编辑器信息重复处理。
     * 
     * @param info 新的文本编辑器信息
     * @param isRestart 为 true 时跳过与上次相同的编辑器信息
     */
    public final void onEditorInfoChanged(EditorInfo info, boolean isRestart) {
        // 检测浮动模式状态并缓存
        int currentState;
        // floatModeState starts at 0. The first call with floating on therefore takes the change
        // branch below, while a call with floating off falls through to the later checks.
        boolean isFloatModeEnabled = FloatModeChecker.isFloatModeEnabled();
        currentState = isFloatModeEnabled ? 1 : 0;
        isFloatModeEnabled = currentState > 0;

        EditorInfo cachedInfo;
        cachedInfo = this.lastEditorInfo;

        if (this.floatModeState != currentState) {
            this.floatModeState = currentState;
            if (this.progressState != null) {
                // On a mode change, the shared drag coordinates, the status bar height cache and
                // this listener's counters are cleared, so the next layout reads the status bar
                // height again.
                FloatProgressState.startY = 0;
                FloatProgressState.startX = 0;
                FloatProgressState.moveY = 0;
                FloatProgressState.moveX = 0;
                FloatLayoutHelper.statusBarHeightCache = 0;

                this.progressState.moveCount = 0;
                this.progressState.upCount = 0;
            }
            // Layout and refresh happen only when this separate check passes. The branch then
            // returns without recording info, so the next identical restart is not skipped as a
            // duplicate.
            if (com.mbridge.msdk.dycreator.baseview.a_2.isFloatModeEnabled()) {
                updateFloatLayout();

                LocalBroadcastManager.getInstance(ContextHolder.getInstance().getContext())
                        .sendBroadcast(new Intent("action_refresh_keyboard"));
            }
            return;
        }

        // 去重检查：避免同一编辑器信息重复处理
        if (isRestart && cachedInfo != null &&
            cachedInfo.actionId == info.actionId &&
            TextUtils.equals(cachedInfo.actionLabel, info.actionLabel) &&
            cachedInfo.fieldId == info.fieldId &&
            TextUtils.equals(cachedInfo.hintText, info.hintText) &&
            cachedInfo.inputType == info.inputType &&
            cachedInfo.imeOptions == info.imeOptions) {
            // Only the fields compared above count. A restart into an editor that differs only in
            // other EditorInfo fields is treated as the same and ignored.
            return;
        }

        // 仅在浮动模式启用时处理
        if (!isFloatModeEnabled) {
            // With floating off, the info is not stored, so lastEditorInfo keeps the last editor
            // seen while floating was on.
            return;
        }

        // Stored before the layout so that the next restart with the same fields returns early.
        this.lastEditorInfo = info;
        if (this.progressState != null) {
            FloatProgressState.startY = 0;
            FloatProgressState.startX = 0;
            FloatProgressState.moveY = 0;
            FloatProgressState.moveX = 0;
            FloatLayoutHelper.statusBarHeightCache = 0;

            this.progressState.moveCount = 0;
            this.progressState.upCount = 0;
        }
        updateFloatLayout();
    }

    /**
     * 设置刷新状态标志
     * 
     * @param value true 为正在刷新，false 为刷新完成
     */
    public final void setRefreshing(boolean value)
    {
        // The field is public and can be reassigned, so a null is replaced before use.
        // FloatProgressState.hideProgress clears the flag through this method.
        if (this.refreshing == null)
        {
            this.refreshing = new AtomicBoolean(false);
        }
        this.refreshing.set(value);
    }
}
