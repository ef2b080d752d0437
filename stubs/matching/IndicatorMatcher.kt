// Stand-in for a renamed class of the Facebook SDK's automatic advanced matching (matching.IndicatorMatcher,
// which no served package holds): finds a rule's keys among a field's indicators, the lowercase texts
// that describe a view.
package matching

import android.view.View
import android.widget.TextView
import java.util.Locale

object IndicatorMatcher {
    /** Whether any indicator contains any of the keys. */
    @JvmStatic
    fun matches(indicators: List<String>, keys: ArrayList<String>): Boolean =
        indicators.any { indicator -> keys.any { indicator.contains(it) } }

    /** A view's indicators: its text and hint (for a text view), tag and content description. */
    @JvmStatic
    fun collectIndicators(view: View): List<String> {
        val texts = ArrayList<String>()
        if (view is TextView) {
            texts.add(view.text.toString())
            view.hint?.let { texts.add(it.toString()) }
        }
        view.tag?.let { texts.add(it.toString()) }
        view.contentDescription?.let { texts.add(it.toString()) }
        return texts.filter { it.isNotEmpty() && it.length <= 100 }.map { it.lowercase(Locale.getDefault()) }
    }
}
