package app.category

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.ui.CategoryThemesActivity
import com.bralerix.ui.store.category.model.CategoryThumb
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import ui.holder.CategoryViewHolder

/**
 * The color groups of one horizontal row of [CategoryAdapter]: each tile shows the group's cover
 * and name and opens its themes, as a category tile does. context, inflater and items are set by
 * the row that creates it.
 */
class ThemeItem2 : RecyclerView.Adapter<CategoryViewHolder>() {
    lateinit var context: Context
    var sourceKey: String? = null
    lateinit var inflater: LayoutInflater
    var items = ArrayList<CategoryThumb>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        CategoryViewHolder(inflater.inflate(R.layout.item_category_list, parent, false))

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val group = items[position]
        Glide.with(holder.itemView.context).load(group.cover).placeholder(R.color.category_default_color)
            .into(holder.cover)
        holder.contentText.text = group.name
        holder.itemView.setOnClickListener {
            val intent = Intent(context, CategoryThemesActivity::class.java)
            intent.putExtra("key_category_key", group.key)
            intent.putExtra("title", group.name)
            intent.putExtra("from", 18)
            intent.putExtra("key_source", sourceKey)
            context.startActivity(intent)
        }
    }
}
