/*
 * Tells whether floating mode is on for the current orientation. Each orientation's stored boolean
 * is cached in the settings service's portFloatMode or landFloatMode field. These fields hold -1
 * until the first read, then 0 or 1, and any positive value counts as on.
 */
package vallanix;

import android.content.Context;

import app.ContextHolder;
import app.keyboard.support.DeviceInfo;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.tracking.KeyboardPrefs;

import com.bralerix.utils.app.PreferenceUtils2;

/**
 * 浮动键盘模式判定类
 * 负责检查和管理浮动键盘模式的启用状态
 */
public class FloatModeChecker {

    /**
     * 判断浮动键盘模式是否已启用
     *
     * 说明：
     * - 根据设备屏幕方向（竖屏/横屏）检查对应的浮动模式设置
     * - 首次访问时从 SharedPreferences 读取并缓存结果
     * - 后续访问直接使用缓存值
     * - 竖屏与横屏模式独立管理
     *
     * @return true 表示浮动键盘已启用，false 表示已禁用
     */
    public static boolean isFloatModeEnabled() {
        // 获取设置服务实例
        KeyboardPrefs prefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
        Context context = ContextHolder.getInstance().getContext();

        // 根据设备方向（竖屏/横屏）检查对应的浮动模式设置
        boolean isPortrait = DeviceInfo.isPortrait(context);
        // Portrait and landscape use separate keys and cache fields, so rotating the device can
        // switch modes.
        if (isPortrait) {
            // 竖屏模式处理
            if (prefs.portFloatMode == -1) {
                // 首次访问：从偏好设置读取竖屏浮动模式状态
                boolean portraitFloatEnabled = PreferenceUtils2.getBoolean("pref_float_keyboard_mode_port", false);
                // Once cached, later calls skip storage. FloatModeManager.setFloatMode writes both
                // the field and storage, which keeps the two in step.
                prefs.portFloatMode = portraitFloatEnabled ? 1 : 0;
                return portraitFloatEnabled;
            } else if (prefs.portFloatMode <= 0) {
                // 浮动模式未启用
                return false;
            }
        } else {
            // 横屏模式处理
            if (prefs.landFloatMode == -1) {
                // 首次访问：从偏好设置读取横屏浮动模式状态
                boolean landscapeFloatEnabled = PreferenceUtils2.getBoolean("pref_float_keyboard_mode_land", false);
                prefs.landFloatMode = landscapeFloatEnabled ? 1 : 0;
                return landscapeFloatEnabled;
            } else if (prefs.landFloatMode <= 0) {
                // 浮动模式未启用
                return false;
            }
        }
        // Reached only when the cached field for the current orientation is positive.
        return true;
    }
}
