/*
 * Holds the inflated theme row binding, so the adapter can reach imagePreview; VIEW_TYPE is zero.
 */
package app.recommend

import androidx.recyclerview.widget.RecyclerView
import ui.binding2.ItemRecommendThemeBinding

class RecommendThemeViewHolder(val binding: ItemRecommendThemeBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }

}
