/*
 * Creates each requested ViewModel by reflection through its constructor that takes only an
 * Application, even a non-public one; a class without one throws NoSuchMethodException.
 */
package app.ui.base

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ApplicationViewModelFactory(
    val app: Application,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val constructor = modelClass
            .getDeclaredConstructor(Application::class.java)
            .apply { isAccessible = true }
        return constructor.newInstance(app)
    }
}
