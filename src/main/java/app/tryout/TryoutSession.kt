package app.tryout

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.util.ConsumableEvent
import com.bralerix.data.model.Multiple
import tracking2.getTrackSpec
import tracking2.createInstallBundle
import tracking2.fillOpenParams
import tracking2.logEvent
import app.ContextHolder

/**
 * State of the theme try-out screen: the chat items shown, the item the user picked, whether to
 * show the activation mask, and a one-time request to switch to the keyboard.
 */
class TryoutSession : ViewModel() {
    val tryoutList = MutableLiveData<List<Multiple>>()
    /** The list the chat adapter shows: the same data as [tryoutList]. */
    val wallPack: LiveData<List<Multiple>> get() = tryoutList
    val switchTab = MutableLiveData<Boolean>()
    val switchKeyboardEvent = MutableLiveData<ConsumableEvent<Boolean>>()
    /** Whether the selected theme is installed; set by the activity's theme lookup. */
    val installed = MutableLiveData<Boolean>()
    /** Set once the britenix arguments for the chat input have been prepared. */
    var argsPrepared = false

    /** Logs an event of the try-out page, with the launching intent's tracking details. */
    fun trackPageEvent(intent: Intent, action: String) {
        val params = createInstallBundle(ContextHolder.getInstance().context)
        params.fillOpenParams(intent.getTrackSpec())
        logEvent("theme_apply_page", action, params)
    }
}
