/*
 * Shows a section title as a single TextView row. bind copies the title text and may change its
 * color, and Factory inflates the layout and wraps it.
 */
package viewholder.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.TitleItem
import ui.binding2.TitleBinding

class TitleViewHolder(val binding: TitleBinding) : RecyclerView.ViewHolder(binding.rootLayout) {

    fun bind(titleItem: TitleItem) {
        binding.textView.text = titleItem.title
        // Only dark items change the color, setting it to primary_text_color. Other items leave
        // the current text color as it is.
        if (titleItem.dark) {
            binding.textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.primary_text_color))
        }
    }

    object Factory {

        @JvmStatic
        fun create(inflater: LayoutInflater, parent: ViewGroup): TitleViewHolder {
            val view: View = inflater.inflate(R.layout.title_item, parent, false)
                ?: throw NullPointerException("rootView")
            // The layout root itself must be the TextView, so it fills both the root and text
            // slots of the binding. Any other root type throws ClassCastException.
            val textView = view as TextView
            return TitleViewHolder(TitleBinding(textView, textView))
        }

        @JvmStatic
        fun createFrom(parent: ViewGroup): TitleViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return create(layoutInflater, parent)
        }
    }

    companion object {
        @JvmField
        val TYPE = 0
    }
}
