package app.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.activity.result.ActivityResultLauncher
import androidx.viewbinding.ViewBinding

/**
 * A bottom sheet whose view is a view binding: [createBinding] makes it, then [initViews] and [initData]
 * run. [binding] is valid between onCreateView and onDestroyView; [realBinding] is null outside.
 */
abstract class BaseBindingBottomSheetFragment<VB : ViewBinding> : BottomSheetDialogFragment() {
    var realBinding: VB? = null
        private set

    val binding: VB
        get() = realBinding ?: throw IllegalStateException("binding used outside the view's lifetime")

    /** Made by [createResultLauncher] in onCreate, so it is registered before the fragment starts. */
    var resultLauncher: ActivityResultLauncher<Intent>? = null
        private set

    /** A subclass that opens pages for a result registers its launcher here; none by default. */
    open fun createResultLauncher(): ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resultLauncher = createResultLauncher()
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    open fun initViews() {}

    open fun initData() {}

    /** Shows the dialog unless [manager] has saved its state or is gone, when show() would throw. */
    fun showSafely(manager: FragmentManager, tag: String?) {
        if (manager.isStateSaved || manager.isDestroyed) return
        show(manager, tag)
    }

    /** True while the dialog is added and its window is showing. */
    val isDialogShowing: Boolean
        get() = isAdded && dialog?.isShowing == true

    /** Dismisses the dialog unless its manager has saved its state, when dismiss() would throw. */
    fun dismissSafely() {
        if (!isAdded || parentFragmentManager.isStateSaved) return
        dismiss()
    }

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

    override fun onDestroyView() {
        super.onDestroyView()
        realBinding = null
    }
}
