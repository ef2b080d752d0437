/*
 * Wraps any given view as a RecyclerView holder with no binding logic.
 */
package viewholder.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {

        @JvmField
        val TYPE = 0
    }
}
