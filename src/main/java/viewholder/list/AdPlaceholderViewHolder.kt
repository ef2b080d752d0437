/*
 * Wraps an inflated ad placeholder layout in a RecyclerView holder. Factory builds it from either
 * a given inflater or the parent's context, and createFrom only looks up an inflater and delegates
 * to create.
 */
package viewholder.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ikeyboard.theme.silver.pink.minny.R

class AdPlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    object Factory {

        @JvmStatic
        fun create(inflater: LayoutInflater, parent: ViewGroup): AdPlaceholderViewHolder {
            // Passing the parent with attachToRoot false gives the view layout params from the
            // parent, while RecyclerView attaches it later.
            val view: View = inflater.inflate(R.layout.ad_placeholder_item, parent, false)
                ?: throw NullPointerException("rootView")
            return AdPlaceholderViewHolder(view)
        }

        @JvmStatic
        fun createFrom(parent: ViewGroup): AdPlaceholderViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return create(inflater = layoutInflater, parent = parent)
        }
    }

    companion object {
        @JvmField
        val TYPE = 0
    }
}
