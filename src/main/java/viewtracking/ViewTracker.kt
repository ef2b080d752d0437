package viewtracking

import android.view.View
import java.util.Collections
import java.util.WeakHashMap

/** Keeps the text of each clickable view attached for tracking, by the screen that shows it. */
class ViewTracker {
    private val attached: MutableSet<View> = Collections.newSetFromMap(WeakHashMap())

    /** Records [view]'s text under [activityName]; a view already attached is skipped. */
    fun attach(view: View, rootView: View, activityName: String) {
        if (!attached.add(view)) {
            return
        }
        synchronized(pendingTexts) {
            pendingTexts.getOrPut(activityName) { ArrayList() }.add(ViewTreeUtils.getTextOfView(view))
        }
    }

    companion object {
        /** The attached views' texts by screen name. */
        @JvmField
        val pendingTexts: MutableMap<String, MutableList<String>> = HashMap()

        @JvmField
        val tracker = ViewTracker()
    }
}
