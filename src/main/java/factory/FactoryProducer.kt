package factory

import android.app.Activity
import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Gives the DIY editor's AndroidViewModels their factory: kind 2 is for the editor activity itself,
 * kind 9 for a fragment that shares the activity's view model.
 */
class FactoryProducer(private val owner: Any, private val kind: Int) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val application = when (kind) {
            2 -> (owner as Activity).application
            else -> (owner as Fragment).requireContext().applicationContext as Application
        }
        return ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }
}
