/*
 * Holds a selection position set before the page is shown and hands it once to onPendingSelected.
 * That happens when the added fragment becomes visible to the user or resumes. Both paths clear
 * pendingSelect before calling the hook, so whichever runs first uses the value and the other
 * finds null. A null or -1 value calls nothing.
 */
package app.adcount

import androidx.viewbinding.ViewBinding
import app.dialog.BaseBindingFragment

/**
 * 定义一个类，支持对应 Fragment 页面选中时，做一些操作
 */
abstract class PendingSelectFragment<Binding : ViewBinding> : BaseBindingFragment<Binding>() {

    /**
     * 待处理的选中序号，页面可见时消费，-1 表示不处理
     */
    var pendingSelect: Int? = null

    open fun onPendingSelected(position: Int) {
        // Override in derived class
    }

    override fun onUserVisibilityChanged(isVisibleToUser: Boolean) {
        if (isVisibleToUser && isAdded) {
            val position = pendingSelect
            pendingSelect = null
            position?.takeIf { it != -1 }?.let {
                onPendingSelected(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isAdded) {
            val position = pendingSelect
            pendingSelect = null
            position?.takeIf { it != -1 }?.let {
                onPendingSelected(it)
            }
        }
    }
}
