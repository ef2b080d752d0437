/*
 * Click and selection callbacks for the settings dialog: picking an interval item closes its popup
 * and reports the item, and the phone-unlock toggle flips its own selected state and copies it
 * into settings.
 */
package app.selledor.time

import android.view.View
import com.bralerix.selledor.data.SelleDorIntervalTimeItem

/**
 * Interval popup 列表项选择：关闭弹窗并回调所选项。
 */
class IntervalItemSelectHandler(private val _host: SelleDorSettingsDialog) : Function1<SelleDorIntervalTimeItem, Unit> {

    override fun invoke(item: SelleDorIntervalTimeItem) {
        // The popup is dismissed before the host is notified, so the host's handler runs with the
        // popup already closed.
        _host.intervalPopup?.dismiss()
        _host.onIntervalTimeSelected(item)
    }
}

/**
 * 切换解锁手机时换壁纸的开关。
 */
class PhoneUnlockToggleHandler(private val _host: SelleDorSettingsDialog) : Function1<View, Unit> {

    override fun invoke(view: View) {
        // Taps are ignored while any popup is open, so the toggle cannot change underneath an open
        // list.
        if (!_host.isPopupShowing()) {
            view.isSelected = !view.isSelected
            // The view's selected state is the source of truth; settings are updated from it, and
            // the apply button's alpha is refreshed afterwards.
            _host.settings.phoneUnlockEnable = view.isSelected
            _host.updateApplyAlpha()
        }
    }
}
