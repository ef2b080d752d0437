package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A fragment whose view is a view binding: [createBinding] makes it, then [initViews] and [initData]
 * run. [binding] is valid between onCreateView and onDestroyView; [realBinding] is null outside.
 * [onUserVisibilityChanged] reports when the page is shown to or hidden from the user.
 */
abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {
    var realBinding: VB? = null
        private set

    val binding: VB
        get() = realBinding ?: throw IllegalStateException("binding used outside the view's lifetime")

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    open fun initViews() {}

    open fun initData() {}

    open fun onUserVisibilityChanged(isVisible: Boolean) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val vb = createBinding(inflater, container)
        realBinding = vb
        return vb.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initData()
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) onUserVisibilityChanged(true)
    }

    override fun onPause() {
        super.onPause()
        if (!isHidden) onUserVisibilityChanged(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isResumed) onUserVisibilityChanged(!hidden)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        realBinding = null
    }
}
