// Stand-in for an obfuscated class of the Facebook SDK (prediction.ViewPrediction, its
// suggested-events click listener), which no served package holds: it knows the screen of the view it
// listens on, and a predicted event is logged as an app event with the button's text.
package prediction

import android.os.Bundle
import app.analytics3.AppEventsHolder

class ViewPrediction(@JvmField val viewType: String) {
    companion object {
        /** Logs [predictedEvent] for the button [buttonText]; [dense] are the features it was predicted from. */
        @JvmStatic
        fun savePrediction(predictedEvent: String?, buttonText: String, dense: FloatArray) {
            if (predictedEvent == null) return
            val parameters = Bundle()
            parameters.putString("_button_text", buttonText)
            AppEventsHolder.appEvents?.a?.a(parameters, predictedEvent)
        }
    }
}
