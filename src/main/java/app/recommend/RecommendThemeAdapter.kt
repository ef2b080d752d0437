/*
 * Binds recommended theme entries into inflated item_recommend_theme rows for the RecommendAdapter
 * base, which is given that layout and the number 6. createItemViewHolder inflates the binding and
 * wraps it in a RecommendThemeViewHolder. bindItem then loads the theme's preview image with Glide
 * and routes taps on that image to the listener. Positions outside items, and entries that are not
 * ThemeItem, are left unbound.
 */
package app.recommend

import app.recommend2.RecommendAdapter
import app.recommend2.ThemeItemClickCallback
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.Item
import com.bralerix.data.model.ThemeItem
import ui.binding2.ItemRecommendThemeBinding

@SuppressLint("NotifyDataSetChanged")
class RecommendThemeAdapter(val listener: ThemeItemClickCallback) :
    RecommendAdapter<Item>(R.layout.item_recommend_theme, 6) {

    override fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemRecommendThemeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecommendThemeViewHolder(binding)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RecommendThemeViewHolder && position in items.indices) {
            (items[position] as? ThemeItem)?.let { themeItem ->
                Glide.with(holder.itemView)
                    .load(themeItem.theme.preview)
                    .placeholder(R.drawable.background_recommend_placeholder)
                    .error(R.drawable.placeholder_image_preview)
                    .into(holder.binding.imagePreview)
                // The click listener is set again on every bind, so a recycled holder reports the
                // item it now shows, not the one it held before.
                holder.binding.imagePreview.setOnClickListener {
                    listener.invoke(themeItem)
                }
            }
        }
    }
}
