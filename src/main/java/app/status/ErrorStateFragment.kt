package app.status

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.dialog.BaseBindingFragment
import com.ikeyboard.theme.silver.pink.minny.R
import ui.binding2.ErrorStatusBinding

/** A page that holds only a status view; its owner switches the error state (ActionDispatcher kind 2). */
class ErrorStateFragment : BaseBindingFragment<ErrorStatusBinding>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ErrorStatusBinding {
        val root = inflater.inflate(R.layout.fragment_error_status, container, false) as FrameLayout
        return ErrorStatusBinding(root, root.findViewById(R.id.statusView))
    }
}
