/*
 * Shows the interval choices in a small popup anchored to the tapped view, with the current choice
 * highlighted and scrolled into view. The popup is stored on the host dialog, so the item-select
 * handlers can dismiss it and isPopupShowing can block a second one. Choosing an item runs
 * IntervalItemSelectHandler; the specific-time handler does the same for the host's other popup.
 */
package app.selledor.time

import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import app.selledor.adapter.SelleDorIntervalAdapter
import app.util3.dpToPx
import com.bralerix.selledor.data.SelleDorIntervalTimeItem
import com.bralerix.selledor.data.SelleDorSetting
import com.bralerix.selledor.data.SelleDorSpecificTimeItem
import ui.binding2.SelleDorIntervalPopupBinding

/**
 * 点击后显示 interval 选项 popup，并滚动到当前选中项。
 */
class IntervalPopupHandler(private val _host: SelleDorSettingsDialog) : Function1<View, Unit> {

    override fun invoke(view: View) {
        // Prevents stacking a second popup over one that is already open.
        if (_host.isPopupShowing()) return
        val b = SelleDorIntervalPopupBinding.inflate(_host.layoutInflater)
        val popupView = b.root
        val w = dpToPx(100)
        val h = dpToPx(126)
        _host.intervalPopup = PopupWindow(popupView, w, h).apply {
            this.isOutsideTouchable = true
            this.animationStyle = android.R.style.Animation_Dialog
            // A background drawable lets the popup react to outside touches, so it closes when the
            // user taps elsewhere.
            this.setBackgroundDrawable(BitmapDrawable())
        }
        val adapter = SelleDorIntervalAdapter().apply {
            clickListener = IntervalItemSelectHandler(_host)
        }
        b.recyclerView.apply {
            layoutManager = LinearLayoutManager(_host.context)
            this.adapter = adapter
        }
        val list = SelleDorSetting.intervalTimeItems
        // The selected name is set before the items are loaded, so the first bind already draws
        // the highlight.
        adapter.selectedName = _host.settings.intervalName
        adapter.items.clear()
        adapter.items.addAll(list)
        adapter.notifyDataSetChanged()
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Focusability is set before showing, because a PopupWindow applies it when it is shown.
        _host.intervalPopup?.setFocusable(true)
        _host.intervalPopup?.showAtLocation(
            view, Gravity.NO_GRAVITY,
            location[0],
            location[1] - dpToPx(126) + view.height
        )
        // Gives -1 when no item matches the saved interval name, and then no scroll happens.
        val selectedPos = list.indexOfFirst { adapter.selectedName == (it as SelleDorIntervalTimeItem).name }
        if (selectedPos >= 0) {
            // Posted so the scroll runs after the list has laid out its items.
            b.recyclerView.post {
                b.recyclerView.scrollToPosition(selectedPos)
            }
        }
    }
}

/**
 * Specific time popup 列表项选择：关闭弹窗并回调所选项。
 */
class SpecificTimeItemSelectHandler(private val _host: SelleDorSettingsDialog) : Function1<SelleDorSpecificTimeItem, Unit> {

    override fun invoke(item: SelleDorSpecificTimeItem) {
        _host.specificPopup?.dismiss()
        _host.onSpecificTimeSelected(item)
    }
}
