package app.home.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.data.model.keyboard.PreviewItem
import com.bralerix.plugin.view.KeyboardPreviewView
import com.ikeyboard.theme.silver.pink.minny.R

/** The keyboard preview row: shows the theme of the item's package; a tap hands the item on. */
class PreviewViewHolder(val previewView: KeyboardPreviewView) : RecyclerView.ViewHolder(previewView) {

    fun bind(item: PreviewItem, onItemClick: (Any?) -> Any?) {
        previewView.set(item.packageName)
        itemView.setOnClickListener { onItemClick(item) }
    }

    object Factory {
        @JvmStatic
        fun create(parent: ViewGroup): PreviewViewHolder =
            PreviewViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.preview_keyboard_item, parent, false) as KeyboardPreviewView)
    }
}
