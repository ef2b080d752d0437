/*
 * Creates CustomThemeViewModel from the held Intent for any requested class, casting unchecked.
 */
package app.theme

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CustomThemeViewModelFactory(val intent: Intent) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>) = CustomThemeViewModel(intent) as T
}
