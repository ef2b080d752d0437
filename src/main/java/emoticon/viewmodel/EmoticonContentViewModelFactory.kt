/*
 * Always builds EmoticonContentViewModel from the stored intent; modelClass is ignored, so it only
 * suits requests for that class.
 */
package emoticon.viewmodel

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class EmoticonContentViewModelFactory(val intent: Intent) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return EmoticonContentViewModel(intent) as T
    }
}
