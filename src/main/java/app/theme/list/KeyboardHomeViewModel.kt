/*
 * Holds the keyboard home loading state and tab categories; the mutable holders are internal so
 * the fetch extension can write them while observers see read-only LiveData.
 */
package app.theme.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralerix.data.model.keyboard.HomeCategory
import viewholder.list.HomeTabType

class KeyboardHomeViewModel : ViewModel() {
    internal val loadingStateLiveData = MutableLiveData<HomeTabType>()
    internal val categoriesLiveData = MutableLiveData<List<HomeCategory>>()

    val loadingState: LiveData<HomeTabType> = loadingStateLiveData
    val categories: LiveData<List<HomeCategory>> = categoriesLiveData

}
