/*
 * Reads and writes the floating keyboard's two saved margins, one pair per orientation. With
 * isFloat true, the value is the one FloatModeManager uses as the left margin; otherwise it is the
 * bottom margin. Reads fall back to a computed default and are floored, and writes drop negative
 * values.
 */
package vallanix;

import android.content.Context;

import androidx.annotation.NonNull;

import app.keyboard.ui.KeyboardUtils;
import app.tracking.KeyboardPrefs;

import com.bralerix.utils.app.PreferenceUtils2;

import app.misc.DeviceIdHolder;

/**
 * 浮动键盘间距存储工具类
 * 功能：管理浮动键盘在不同设备方向下的边距值的保存与读取
 */
public class FloatMarginStore {

    /**
     * 获取保存的浮动键盘边距值
     *
     * 说明：根据设备方向（横屏/竖屏）和模式读取相应的边距值。
     *      如果读取的值小于合理的最小值，则返回最小合理值。
     *      isFloat 为 true 时最小值为0，否则最小值为触摸区域高度。
     *
     * @param context 上下文，用于获取资源和设备信息
     * @param isFloat 是否为浮动模式
     * @param isPortrait 是否为竖屏模式
     * @return 保存的边距值，如不存在则返回默认值
     */
    public static int getSavedMargin(@NonNull Context context, boolean isFloat, boolean isPortrait) {
        // 根据模式和屏幕方向构建对应的偏好设置键名
        String key = KeyboardPrefs.getMarginPrefKey(isFloat, isPortrait);
        int marginBottom;
        // A screen width of 1080 and a one-hand width of 900 give (1080 - 900) / 2 = 90, which
        // centres a board of that width.
        if (isFloat) {
            // 默认值为屏幕宽度减去单手模式偏移量的一半
            int screenWidth = DeviceIdHolder.getScreenWidth(context);
            int oneHandOffset = KeyboardUtils.getOneHandOffset();
            marginBottom = (screenWidth - oneHandOffset) / 2;
        } else {
            // 使用触摸区域高度作为默认值
            marginBottom = FloatModeManager.getInstance().getTouchHeight();
        }

        // 从偏好设置读取边距值
        marginBottom = PreferenceUtils2.getInt(key, marginBottom);

        // 确保边距值不小于最小合理值
        if (isFloat) {
            // 最小值为0
            if (marginBottom < 0) {
                marginBottom = 0;
            }
        } else {
            // 最小值为触摸区域高度
            int minMarginBottom = FloatModeManager.getInstance().getTouchHeight();
            // A stored value below the floor is raised only in what this method returns; storage
            // keeps the lower value.
            if (marginBottom < minMarginBottom) {
                marginBottom = minMarginBottom;
            }
        }

        return marginBottom;
    }

    /**
     * 保存浮动键盘边距值
     *
     * 说明：将当前的边距值保存到偏好设置中。
     *      根据设备方向和模式将值保存到不同的偏好键中，负值不保存。
     *
     * @param isFloat 是否为浮动模式
     * @param isPortrait 是否为竖屏模式
     * @param marginBottom 要保存的边距值
     */
    public static void saveMargin(boolean isFloat, boolean isPortrait, int marginBottom) {
        // A negative value is ignored and the previous one stays. For example, a drag that leaves
        // the board past the left edge keeps the last saved left margin.
        if (marginBottom < 0) {
            return;
        }
        // 根据模式和屏幕方向构建对应的偏好设置键名，并保存边距值
        String preferenceKey = KeyboardPrefs.getMarginPrefKey(isFloat, isPortrait);
        PreferenceUtils2.putInt(preferenceKey, marginBottom);
    }
}
