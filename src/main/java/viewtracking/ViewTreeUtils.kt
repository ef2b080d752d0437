package viewtracking

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** Reads a screen's view tree: its clickable views and the text they show. */
object ViewTreeUtils {

    /** The clickable views under [root], [root] included, in depth-first order. */
    @JvmStatic
    fun collectViews(root: View): List<View> {
        val views = ArrayList<View>()
        if (root.isClickable) {
            views.add(root)
        }
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                views.addAll(collectViews(root.getChildAt(i)))
            }
        }
        return views
    }

    /** A text view's text, else the texts of a group's children joined by spaces; "" for none. */
    @JvmStatic
    fun getTextOfView(view: View): String {
        if (view is TextView) {
            return view.text?.toString().orEmpty()
        }
        if (view is ViewGroup) {
            val texts = ArrayList<String>()
            for (i in 0 until view.childCount) {
                val text = getTextOfView(view.getChildAt(i))
                if (text.isNotEmpty()) {
                    texts.add(text)
                }
            }
            return texts.joinToString(" ")
        }
        return ""
    }
}
