/*
 * Binds a store category's theme thumbnails. Each row loads its cover with Glide behind a
 * placeholder. On tap, the row copies its thumbnail's download URL, cover, key, name and package
 * into a new Theme and starts the detail page from the tapped view's context.
 */
package themelist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.ui.store.singlecategory.model.SingleCategoryThemeThumb
import com.bralerix.ui.themes.detail.ThemeDetailIntents
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import viewholder.ThemeThumbViewHolder

/**
 * The theme grid of one store category: each cover opens that theme's detail page. [context],
 * [inflater] and [items] are set by the fragment before the list is shown.
 */
class ThemeListAdapter : RecyclerView.Adapter<ThemeThumbViewHolder>() {
    var context: Context? = null
    var inflater: LayoutInflater? = null
    var items: MutableList<SingleCategoryThemeThumb> = ArrayList()

    override fun getItemCount(): Int = items.size

    /**
     * The inflater must be set before the first row is made, or the null check throws here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeThumbViewHolder =
        ThemeThumbViewHolder(inflater!!.inflate(R.layout.item_theme_thumb, parent, false))

    override fun onBindViewHolder(holder: ThemeThumbViewHolder, position: Int) {
        // The thumbnail is read once per bind and captured by the click listener. A tap opens the
        // theme that was bound, even if items changes without a rebind.
        val thumb = items[position]
        Glide.with(holder.itemView.context)
            .load(thumb.cover)
            .placeholder(R.drawable.promotion_theme_placeholder)
            .into(holder.thumbView)
        // Each bind replaces the listener, so a recycled holder opens only the theme it currently
        // shows.
        holder.itemView.setOnClickListener { view ->
            val theme = Theme()
            theme.download_url = thumb.downloadUrl
            theme.preview = thumb.cover
            theme.key = thumb.key
            theme.name = thumb.name
            theme.pkg_name = thumb.packageName
            view.context.startActivity(ThemeDetailIntents.createIntent(view.context, theme, null))
        }
    }
}
