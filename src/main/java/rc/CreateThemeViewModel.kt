/*
 * Holds the state of a theme editor: a default CustomTheme2, its lock group, a loaded background
 * bitmap with a blurred copy, and LiveData flags that screens observe. Loading a background runs
 * in viewModelScope. It decodes the image, publishes it, may take an extracted colour as the popup
 * colour, and then calls applyBlur to derive the blurred copy from the stored blur value. Font and
 * background choices record their lock in lockGroup and set hasChanges. init loads the theme's
 * image, normalises its colours and then clears hasChanges.
 */
package rc

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.kika.kikaguide.moduleBussiness.Lock
import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.quaberia.diy.theme.create.model.DiyThemeLockGroup
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.bralerix.model.CustomTheme2
import com.bralerix.utils.app.BitmapUtils
import app.sound.ThemeSoundManager
import kotlinx.coroutines.launch
import app.diy.background.BitmapLoader
import app.diy.background.BlurProcessor
import app.ui.util.ConsumableEvent

class CreateThemeViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Last decoded background; applyBlur returns early while it is null.
     */
    var originalBitmap: Bitmap? = null
        private set
    /**
     * Equals originalBitmap right after a load, then is replaced by each blur result.
     */
    var blurredBitmap: Bitmap? = null
        private set

    private val blurProcessor = BlurProcessor()
    private val bgImageLoader = BitmapLoader()

    val selectionStates = HashMap<Int, Boolean>()
    var pageIndex = 0

    private val bitmapLiveData = MutableLiveData<Bitmap>()
    val bitmapData: LiveData<Bitmap> = bitmapLiveData

    val bgLoadingState = MutableLiveData<Boolean>()
    val bgLoadingData: LiveData<Boolean> = bgLoadingState

    val bgChangedState = MutableLiveData<Boolean>()
    val bgChangedData: LiveData<Boolean> = bgChangedState

    val saveEnabledState = MutableLiveData<Boolean>()
    val saveEnabledData: LiveData<Boolean> = saveEnabledState

    val fontChangedState = MutableLiveData<Boolean>()
    val fontChangedData: LiveData<Boolean> = fontChangedState

    private val fontState = MutableLiveData<Boolean>()
    val fontData: LiveData<Boolean> = fontState

    /** The button effect changed; the preview redraws it. */
    val buttonEffectChanged = MutableLiveData<Boolean>()
    /**
     * soundData is the read-only view of buttonEffectChanged, not a separate stream.
     */
    val soundData: LiveData<Boolean> = buttonEffectChanged

    /**
     * Written only by emitBgUpdated, one new ConsumableEvent per call.
     */
    private val eventState = MutableLiveData<ConsumableEvent<Boolean>>()
    val eventData: LiveData<ConsumableEvent<Boolean>> = eventState

    val theme: CustomTheme2 = CustomTheme2.createDefaultTheme()
    val completeTheme = DiyCompleteTheme()
    val lockGroup = DiyThemeLockGroup()
    /**
     * Set by setBgImageUri when the URI string or URL differs, and by every setFontItem call.
     */
    var hasChanges = false

    init {
        val originalImagePath = theme.originalImagePath
        // Only a theme with a stored image path loads its background; colour extraction is
        // requested only when the theme is not yet saved.
        if (originalImagePath?.isNotEmpty() == true) {
            val uri = theme.originalBackgroundUri
            val downloadUrl = theme.downloadUrl
            val extractColor = !theme.isSaved
            setBgImageUri(uri, downloadUrl, extractColor, lock = Lock.DEFAULT)
        }

        val textColor = theme.textColor
        // colorWithAlpha is given 255 for the text colour and 102 for the hint colour, both from
        // the original text colour.
        theme.textColor = BitmapUtils.colorWithAlpha(255, textColor)
        theme.hintLabelColor = BitmapUtils.colorWithAlpha(102, textColor)
        bgChangedState.value = true
        val popupBgColor = theme.popupBackgroundColor
        theme.popupBackgroundColor = BitmapUtils.colorWithAlpha(255, popupBgColor)
        val originalSoundId = theme.sound
        ThemeSoundManager.getInstance().setOriginalSound(originalSoundId)
        // setFontItem(null, false) changes no font but sets hasChanges, which is why the flag is
        // reset afterwards.
        setFontItem(null, false)
        hasChanges = false
    }

    /**
     * The apply block only runs side effects, so brightness is the value read from the theme. With
     * no originalBitmap, the method returns before the blur value is stored in the theme.
     */
    fun applyBlur(blur: Float) {
        val bitmap = originalBitmap ?: return
        val brightness = theme.brightness.apply {
            theme.isSaved = false
            theme.blur = blur
        }
        // Each call launches its own coroutine; with rapid calls, the last one to finish decides
        // blurredBitmap.
        viewModelScope.launch {
            val context = getApplication<Application>()
            blurredBitmap = blurProcessor.blurBitmap(context, bitmap, blur, brightness)
            bitmapLiveData.value = blurredBitmap
        }
    }

    /**
     * A null uri is ignored. The theme path, URL and bgLock are updated at once, while the bitmap
     * loads later in a coroutine. With markChanged, hasChanges becomes true only if the URI string
     * or URL differs, and emitBgUpdated fires after loading.
     */
    fun setBgImageUri(
        uri: Uri?,
        downloadUrl: String,
        extractColor: Boolean,
        markChanged: Boolean = false,
        lock: Lock
    ) {
        if (uri == null) {
            return
        }
        with(theme) {
            if (markChanged) {
                val originalImagePath = this.originalImagePath
                val newOriginalImagePath = uri.toString()
                if (originalImagePath != newOriginalImagePath ||
                    this.downloadUrl != downloadUrl
                ) {
                    hasChanges = true
                }
            }
            this.originalImagePath = uri.toString()
            this.downloadUrl = downloadUrl
            // lock as background lock
            lockGroup.bgLock = lock
        }
        viewModelScope.launch {
            val context = getApplication<Application>()
            val resultTask = bgImageLoader.loadBitmap(context, uri, extractColor)
            val bitmap = resultTask.bitmap
            originalBitmap = bitmap
            blurredBitmap = originalBitmap
            bitmapLiveData.value = originalBitmap
            val w = theme
            // Every load resets backgroundColor to white.
            w.backgroundColor = Color.WHITE
            val newPopupBgColor = resultTask.color
            // A colour of -1 is skipped; any other value is stored and then given alpha 255.
            if (newPopupBgColor != -1) {
                w.popupBackgroundColor = newPopupBgColor
                w.popupBackgroundColor = BitmapUtils.colorWithAlpha(255, newPopupBgColor)
            }
            // Reapplies the theme's stored blur so blurredBitmap follows the new image.
            applyBlur(w.blur)
            if (markChanged) {
                emitBgUpdated()
            }
        }
    }

    /**
     * A null item, or one without info, leaves font and fontLock unchanged. It still marks the
     * theme unsaved, signals fontData and sets hasChanges.
     */
    fun setFontItem(item: DiyFontInfoItem?, isBgChangedAfterSelected: Boolean) {
        with(theme) {
            isSaved = false
            val fontInfo = item?.info
            if (item != null && fontInfo != null) {
                font = fontInfo
                // lock as font lock
                lockGroup.fontLock = item.lock
            }
        }
        fontState.value = true
        hasChanges = true
        if (isBgChangedAfterSelected) {
            emitBgUpdated()
        }
    }

    /** A selection changed the theme: the preview applies it again. */
    fun notifyThemeChanged() {
        // Enables saving only; hasChanges is not touched.
        saveEnabledState.value = true
    }

    fun emitBgUpdated() {
        eventState.value = ConsumableEvent(true)
    }

    override fun onCleared() {
        // Releases the shared sound manager that init gave the original sound.
        ThemeSoundManager.getInstance().release()
        super.onCleared()
    }
}
