/*
 * Builds a ThemeDetailViewModel from the held Intent whatever class is requested, so the unchecked
 * cast suits only that model.
 */
package app.themedetail

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ThemeDetailViewModelFactory constructor(val intent: Intent) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ThemeDetailViewModel(intent) as T
    }

}
