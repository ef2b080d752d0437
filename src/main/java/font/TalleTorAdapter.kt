/*
 * Fills the recommend page's font strip. createItemViewHolder inflates a text cell and wraps it in
 * a FontViewHolder. bindItem writes each font resource's preview text into that cell and gives it
 * a background.
 */
package font

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.recommend2.RecommendAdapter
import app.recommend2.RecommendImageIds
import com.bralerix.data.model.Item
import com.bralerix.widget.RatioFrameLayout
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.ikeyboard.theme.silver.pink.minny.R
import ui.binding2.RatioTextBinding

/** The recommend page's cool-font strip: one text cell a font, its preview written in it. */
class TalleTorAdapter : RecommendAdapter<Item>(R.layout.item_recommend_text_art, 6) {

    override fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recommend_text_art, parent, false)
        // When the layout has no tvContent child, this fails at once and names the missing id.
        val textView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvContent)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvContent))
        // The layout's root must be a RatioFrameLayout, or this cast throws.
        return FontViewHolder(RatioTextBinding(view as RatioFrameLayout, textView))
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions past the list, and items that are not font resources, are left unbound.
        val item = items.getOrNull(position) as? ZalleRioResourceItem ?: return
        if (holder is FontViewHolder) {
            holder.binding.textView.text = item.resource.preview.orEmpty()
            // Backgrounds repeat every six cells, so position 7 takes drawableIds[1].
            holder.binding.root.setBackgroundResource(RecommendImageIds.drawableIds[position % 6])
        }
    }

    class FontViewHolder(val binding: RatioTextBinding) : RecyclerView.ViewHolder(binding.root)
}
