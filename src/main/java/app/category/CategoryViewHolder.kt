/*
 * Wraps one TextView as the whole row and sets its text from a CategoryItem's title. The
 * item_diy_category_title root must itself be a TextView, because create casts the inflated view
 * to one.
 */
package app.category

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.theme.bgai.CategoryItem
import com.ikeyboard.theme.silver.pink.minny.R

/**
 * A category header row in the DIY resource lists (fonts, buttons, effects): the category's title.
 */
class CategoryViewHolder(private val titleView: TextView) : RecyclerView.ViewHolder(titleView) {

    fun bind(item: CategoryItem) {
        titleView.text = item.title
    }

    object Factory {
        @JvmStatic
        fun create(inflater: LayoutInflater, parent: ViewGroup): CategoryViewHolder =
            CategoryViewHolder(inflater.inflate(R.layout.item_diy_category_title, parent, false) as TextView)
    }

    companion object {
        @JvmStatic
        fun create(inflater: LayoutInflater, parent: ViewGroup): CategoryViewHolder = Factory.create(inflater, parent)
    }
}
