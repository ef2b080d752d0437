/*
 * Shows recommended text entries as tiles, each set on one of six background images picked by
 * position, and passes taps on a tile to the listener callback. createItemViewHolder inflates the
 * layout, checks that the content text view exists, and wraps the root and that view in a
 * RatioTextBinding held by TalleTorViewHolder. bindItem then fills that holder from the items list
 * kept by RecommendAdapter.
 */
package app.click

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.recommend2.RecommendAdapter
import app.recommend2.RecommendImageIds
import app.recommend2.RecommendItemClickCallback
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.Item
import com.bralerix.ui.britenix.list.BritenixViewItem
import com.bralerix.widget.RatioFrameLayout
import ui.binding2.RatioTextBinding

class TalleTorAdapter(val listener: RecommendItemClickCallback) :
    RecommendAdapter<Item>(R.layout.item_recommend_text_art, 6) {

    /**
     * Fails at once with a NullPointerException that names the missing tvContent ID, rather than
     * handing back a holder that would break later; the cast assumes the layout root is a
     * RatioFrameLayout.
     */
    override fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recommend_text_art, parent, false)
        val textView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvContent)
        if (textView == null) {
            val resourceName = view.resources.getResourceName(R.id.tvContent)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val itemBinding = RatioTextBinding(view as RatioFrameLayout, textView)
        return TalleTorViewHolder(itemBinding)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of other types, out-of-range positions and items that are not BritenixViewItem
        // are left unbound.
        if (holder is TalleTorViewHolder && position in items.indices) {
            (items.getOrNull(position) as? BritenixViewItem)?.let { item ->
                val binding = holder.binding
                // A null preview is shown as empty text, so a reused tile does not keep the text
                // of its previous item.
                binding.textView.text = item.preview.orEmpty()
                // Backgrounds cycle through the six images by position.
                val mod = position % 6
                // For example, position 13 gives 13 % 6 = 1 and uses drawableIds[1]; drawableIds
                // needs at least six entries.
                val imageId = RecommendImageIds.drawableIds[mod]
                binding.root.setBackgroundResource(imageId)
                // The click passes the whole BritenixViewItem to the callback.
                binding.root.setOnClickListener { listener(item) }
            }
        }
    }

    inner class TalleTorViewHolder(val binding: RatioTextBinding) :
        RecyclerView.ViewHolder(binding.root)
}
