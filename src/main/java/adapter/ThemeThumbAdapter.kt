/*
 * Binds each ThemeThumb's name and Glide-loaded cover, and on a tap copies the thumb's fields into
 * a new Theme and opens the detail screen with it and the adapter's source.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.ui.themes.detail.ThemeDetailIntents
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeThumb

/**
 * The themes of one category ([items] holds ThemeThumbs): cover and name; a tap opens the theme.
 */
class ThemeThumbAdapter(private val source: String?) : RecyclerView.Adapter<ThemeThumbAdapter.Holder>() {

    /**
     * Filled directly by callers, who must notify the adapter after changing it; each entry must
     * be a ThemeThumb.
     */
    @JvmField
    val items: ArrayList<Any> = ArrayList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        // The !! makes holder creation throw if the layout lacks either view.
        val cover: ImageView = view.findViewById<ImageView>(R.id.theme_thumb_cover)!!
        val name: TextView = view.findViewById<TextView>(R.id.theme_thumb_name)!!
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_theme_thumb, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val thumb = items[position] as ThemeThumb
        holder.name.text = thumb.name
        // Glide.with(view) ties the request to that view, and into() on a recycled view drops its
        // earlier load.
        Glide.with(holder.cover).load(thumb.cover).into(holder.cover)
        holder.itemView.setOnClickListener { view ->
            val theme = Theme()
            theme.download_url = thumb.downloadUrl
            theme.preview = thumb.cover
            theme.key = thumb.key
            theme.name = thumb.name
            theme.pkg_name = thumb.packageName
            view.context.startActivity(ThemeDetailIntents.createIntent(view.context, theme, source))
        }
    }
}
