/*
 * Fills a RecyclerView with a mixed list. Category thumbnails become padded, shaped tiles with a
 * Glide-loaded cover that opens CategoryThemesActivity on tap. Color group containers each host a
 * nested horizontal list backed by a ThemeItem2 adapter. Callers must set context, inflater and
 * items before binding, and sourceKey before holders are created, because each nested adapter
 * copies sourceKey when its holder is made.
 */
package app.category

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.ui.CategoryThemesActivity
import com.bralerix.ui.store.category.model.CategoryThumb
import com.bralerix.ui.store.category.model.ColorGroupHorizontalContainer
import com.bralerix.utils.app.DensityUtils
import ui.decoration.EdgeSpacingDecoration
import ui.dimens.ListDimens
import ui.helpers.RoundedCornersTransform
import ui.holder.CategoryViewHolder
import ui.holder.ItemViewHolder

class CategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Used to start CategoryThemesActivity on a thumb click; the lateinit access throws if a click
     * arrives before it is set.
     */
    lateinit var context: Context
    /**
     * getItemCount treats null as empty, but the other methods assert non-null, so they run only
     * once a list is set.
     */
    var items: ArrayList<Any>? = null
    /**
     * Read only in onCreateViewHolder, so it must be assigned before the first holder is created.
     */
    internal lateinit var inflater: LayoutInflater
    /**
     * Read at click time for thumbs, but copied only once into each nested adapter when its holder
     * is created, so later changes reach only new holders.
     */
    var sourceKey: String? = null
    override fun getItemCount(): Int {
        return if (items == null) 0 else items!!.size
    }

    // 1: category thumb, 2: horizontal color group container
    override fun getItemViewType(position: Int): Int {
        // Every item that is not a CategoryThumb becomes type 2 and is later cast to
        // ColorGroupHorizontalContainer, so the list may hold only these two kinds.
        return if (items!![position] is CategoryThumb) {
            1
        } else {
            2
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val data = items!![position]
        // The branch is chosen from the holder class rather than from getItemViewType, so a
        // CategoryViewHolder always takes the thumb path.
        val viewType = if (viewHolder is CategoryViewHolder) 1 else 2
        when (viewType) {
            1 -> {
                val holder = viewHolder as CategoryViewHolder
                val categoryThumb = data as CategoryThumb
                // positionType and isLeft choose padding and background: left-column tiles get the
                // large inset on the left and the small one on the right, and right-column tiles
                // get the reverse.
                val positionType = categoryThumb.positionType
                val left = categoryThumb.isLeft
                val itemView = holder.categoryContent
                val rawColor = ListDimens.categoryItemCoverBackgroundColor
                val smallSpacing = ListDimens.smallSpacing
                val largeSpacing = ListDimens.largeSpacing
                if (left) {
                    // Values 1 and 9 add top padding, and 1, 8 and 9 each pick a shaped drawable.
                    // Any other value gets zero top padding and the flat cover color. For example,
                    // a left tile with positionType 8 gets padding (large, 0, small, large) and
                    // the bottom-left drawable.
                    when (positionType) {
                        1 -> {
                            itemView.setPadding(largeSpacing, largeSpacing, smallSpacing, largeSpacing)
                            itemView.setBackgroundResource(R.drawable.bg_shape_top_left_8)
                        }
                        8 -> {
                            itemView.setPadding(largeSpacing, 0, smallSpacing, largeSpacing)
                            itemView.setBackgroundResource(R.drawable.bg_shape_bottom_left_8)
                        }
                        9 -> {
                            itemView.setPadding(largeSpacing, largeSpacing, smallSpacing, largeSpacing)
                            itemView.setBackgroundResource(R.drawable.bg_shape_top_left_and_bottom_left_8)
                        }
                        else -> {
                            itemView.setPadding(largeSpacing, 0, smallSpacing, largeSpacing)
                            itemView.setBackgroundColor(rawColor)
                        }
                    }
                } else {
                    // Same scheme for the right column with values 3, 16 and 19. Any other value
                    // gets zero top padding and the plain cover color.
                    when (positionType) {
                        3 -> {
                            itemView.setPadding(smallSpacing, largeSpacing, largeSpacing, largeSpacing)
                            itemView.setBackgroundResource(R.drawable.bg_shape_top_right_8)
                        }
                        16 -> {
                            itemView.setPadding(smallSpacing, 0, largeSpacing, largeSpacing)
                            itemView.setBackgroundResource(R.drawable.bg_shape_bottom_right_8)
                        }
                        19 -> {
                            itemView.setPadding(smallSpacing, largeSpacing, largeSpacing, largeSpacing)
                            itemView.setBackgroundResource(R.drawable.bg_shape_top_right_and_bottom_right_8)
                        }
                        else -> {
                            itemView.setPadding(smallSpacing, 0, largeSpacing, largeSpacing)
                            itemView.setBackgroundColor(rawColor)
                        }
                    }
                }
                // An empty or null cover hides the image but keeps its space, removes the label
                // and clears the click listener, so a recycled holder does not keep a previous
                // item's action.
                if (TextUtils.isEmpty(categoryThumb.cover)) {
                    holder.cover.visibility = View.INVISIBLE
                    holder.contentText.visibility = View.GONE
                    holder.itemView.setOnClickListener(null)
                } else {
                    holder.cover.visibility = View.VISIBLE
                    holder.contentText.visibility = View.VISIBLE
                    // Loads with a placeholder color, center-cropped first and then rounded by the
                    // holder's spacing.
                    Glide.with(holder.itemView.context).load(categoryThumb.cover)
                        .apply(RequestOptions().placeholder(R.color.category_default_color).transform(CenterCrop(),
                            RoundedCornersTransform(holder.spacing)))
                        .into(holder.cover)
                    holder.contentText.text = categoryThumb.name
                    // The listener captures this item's key and name, while sourceKey and context
                    // are read when the click happens.
                    holder.itemView.setOnClickListener { view -> // 点击分类事件,需要传入相应的分类key
                        val key = categoryThumb.key
                        val name = categoryThumb.name
                        val intent = Intent(context, CategoryThemesActivity::class.java)
                        intent.putExtra("key_category_key", key)
                        intent.putExtra("title", name)
                        intent.putExtra("from", 18)
                        intent.putExtra("key_source", sourceKey)
                        context.startActivity(intent)
                    }
                }
            }
            2 -> {
                // Refills the nested adapter's list in place, so the nested RecyclerView, its
                // layout manager and its decoration from onCreateViewHolder are reused.
                val colorGroupHorizontalContainer = data as ColorGroupHorizontalContainer
                val colorGroupList = colorGroupHorizontalContainer.groups
                val colorGroupAdapter = (viewHolder as ItemViewHolder).item
                val mItems = colorGroupAdapter.items
                mItems.clear()
                mItems.addAll(colorGroupList)
                // A full refresh is used because old and new groups are not compared.
                colorGroupAdapter.notifyDataSetChanged()
            }
            else -> {
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = inflater
        when (viewType) {
            1 -> {
                val categoryView = layoutInflater.inflate(R.layout.item_category_list, viewGroup, false)
                return CategoryViewHolder(categoryView)
            }
            2 -> {
                val colorGroupHolderView = layoutInflater.inflate(R.layout.item_colorgroup_horizontal_container, viewGroup, false)
                val holder = ItemViewHolder(colorGroupHolderView)
                val colorGroupListView = colorGroupHolderView.findViewById<RecyclerView>(R.id.colorgroup_list)
                val context = colorGroupHolderView.context
                // Each type-2 holder gets its own nested adapter, stored on the holder so
                // onBindViewHolder can refill it; its list starts empty.
                val itemAdapter = ThemeItem2()
                itemAdapter.context = context
                itemAdapter.sourceKey = sourceKey
                itemAdapter.inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                itemAdapter.items = ArrayList()
                holder.item = itemAdapter
                val layoutManager = LinearLayoutManager(colorGroupHolderView.context, LinearLayoutManager.HORIZONTAL, false)
                // All three rects passed to EdgeSpacingDecoration have 8dp top and 16dp bottom.
                // The first adds an 8dp left inset, the second an 8dp right inset, and the third
                // neither.
                val margin8 = DensityUtils.dpToPx(colorGroupHolderView.context, 8f)
                val margin16 = DensityUtils.dpToPx(colorGroupHolderView.context, 16f)
                val hgap = Rect(margin8, margin8, 0, margin16)
                val vgap = Rect(0, margin8, margin8, margin16)
                colorGroupListView.addItemDecoration(EdgeSpacingDecoration(hgap, vgap, Rect(0, margin8, 0, margin16)))
                colorGroupListView.layoutManager = layoutManager
                colorGroupListView.adapter = itemAdapter
                return holder
            }
            else -> {
            }
        }
        // Reached for any view type other than 1 or 2, which are the only values getItemViewType
        // returns.
        throw IllegalArgumentException("Unknown view type $viewType")
    }

}
