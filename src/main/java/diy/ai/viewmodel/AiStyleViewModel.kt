/*
 * Holds the state of an AI style screen: the chosen image URI, the selected style and the style
 * list from DiyAiHelper, each published through LiveData. onImageUriChanged publishes the URI and
 * any selectedItem, then starts a fetch. The next, reset and submit calls do nothing until a style
 * has been published.
 */
package diy.ai.viewmodel

import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.diy.DiyAiHelper
import com.quaberia.diy.theme.ai.data.DiyBgAiItem
import com.bralerix.data.ai.data.AiPicToPicFeatureItem
import kotlinx.coroutines.launch

class AiStyleViewModel : ViewModel() {

    private val _loadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveData: MutableLiveData<Boolean> = _loadingLiveData

    private val _noResultsLiveData = MutableLiveData<Boolean>()
    val noResultsLiveData: MutableLiveData<Boolean> = _noResultsLiveData

    private val _styleListLiveData = MutableLiveData<List<AiPicToPicFeatureItem>>()
    val styleListLiveData: MutableLiveData<List<AiPicToPicFeatureItem>> = _styleListLiveData

    private val _selectedStyleLiveData = MutableLiveData<DiyBgAiItem>()
    val selectedStyleLiveData: MutableLiveData<DiyBgAiItem> = _selectedStyleLiveData

    private val _imageUriLiveData = MutableLiveData<Uri>()
    val imageUriLiveData: MutableLiveData<Uri> = _imageUriLiveData

    var selectedItem: DiyBgAiItem? = null

    var uriString:String = ""

    fun fetchStyleList() {
        // A fetch already in flight makes further calls return at once, so only one request runs
        // at a time.
        if (_loadingLiveData.value == true) {
            return
        }
        _noResultsLiveData.value = false
        _loadingLiveData.value = true
        viewModelScope.launch {
            val list = DiyAiHelper.getAiStyleItems()
            _loadingLiveData.value = false
            // A null or empty result sets the no-results flag and leaves any previously published
            // list in place.
            if (list.isNullOrEmpty()) {
                _noResultsLiveData.value = true
            } else {
                _styleListLiveData.value = list
            }
        }
    }

    /**
     * uriString and selectedItem must be set before this call, since both are read here; a null
     * selectedItem leaves the published style as it was.
     */
    fun onImageUriChanged(){
        val realUri = uriString.toUri()
        _imageUriLiveData.value = realUri
        selectedItem?.let {
            _selectedStyleLiveData.value = it
        }
        fetchStyleList()
    }

    /** Selects the style after the current one in the published list, on the same image. */
    fun nextSelectedStyle() {
        val current = _selectedStyleLiveData.value ?: return
        val styles = _styleListLiveData.value.orEmpty()
        if (styles.isEmpty()) return
        // The match is by featureStyle. With 3 styles and the current one at index 2, (2 + 1) % 3
        // = 0 wraps to the first. If nothing matches, the index is -1 and (-1 + 1) % 3 = 0 also
        // picks the first.
        val index = styles.indexOfFirst { it.featureStyle == current.item.featureStyle }
        _selectedStyleLiveData.value = DiyBgAiItem(styles[(index + 1) % styles.size], current.originalUrl)
    }

    /** Puts the selected style back to its first state (status 0) and republishes it. */
    fun resetSelectedStyle() {
        val current = _selectedStyleLiveData.value ?: return
        // The same object is changed in place, so setting it again is what makes observers see the
        // new status.
        current.status = 0
        _selectedStyleLiveData.value = current
    }

    fun submitSelectedStyle() {
        // Without a selected style, no request is posted.
        _selectedStyleLiveData.value?.let {
            DiyAiHelper.postAiRequest(it)
        }
    }
}
