/*
 * Derives a resource's display state from the formatter. It is APPLIED if its preview matches the
 * current resource's and APPLY if it is added or found in the formatter list. Otherwise it is
 * LOCKED only for a VIP resource while Subscribe2.loaded is false, else ADD.
 */
package zallerio.viewmodel

import com.bralerix.zallerio.model.ZalleRioResouce
import zallerio.ui.handlers.ZalleRioFormatter
import state.CoolFontLetterState
import subscribe.Subscribe2

/**
 * 获取字体的显示状态
 */
fun ZalleRioResouce.status(): CoolFontLetterState {
    val preview = mPreview
    val current = ZalleRioFormatter.getInstance().getCurrent()
    if (preview == current?.mPreview) return CoolFontLetterState.APPLIED
    if (isAdded) return CoolFontLetterState.APPLY
    val formatter = ZalleRioFormatter.getInstance()
    val list = formatter.getList()
    // A match in the list also sets isAdded, so later calls return APPLY at the earlier check.
    if (!list.isNullOrEmpty() && list.contains(this)) {
        isAdded = true
        return CoolFontLetterState.APPLY
    }
    if (Subscribe2.loaded) return CoolFontLetterState.ADD
    if (isVip) {
        return CoolFontLetterState.LOCKED
    }
    return CoolFontLetterState.ADD
}
