package app.theme.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.dialog.BaseBindingFragment
import app.ui.ActionDispatcher
import com.bralerix.ui.weiget.StatusPageView
import com.ikeyboard.theme.silver.pink.minny.R
import ui.binding2.ErrorLoadingBinding

/**
 * A page that only shows the keyboard home's category loading state (loading or error) in a
 * status view; the view model is the parent fragment's, else the activity's.
 */
class LoadStateFragment : BaseBindingFragment<ViewBinding>() {
    private val homeViewModel: KeyboardHomeViewModel by viewModels(
        ownerProducer = { parentFragment ?: requireActivity() }
    )

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val root = inflater.inflate(R.layout.fragment_error_loading, container, false) as FrameLayout
        return ErrorLoadingBinding(root, root.findViewById<StatusPageView>(R.id.statusView))
    }

    override fun initData() {
        val showState = ActionDispatcher(this, 10)
        homeViewModel.loadingState.observe(viewLifecycleOwner) { showState(it) }
    }
}
