/*
 * A base RecyclerView adapter shows a fixed number of placeholder cells until items arrive, then
 * maps each item to a loading, more or normal view type. Subclasses supply only the normal row,
 * through createItemViewHolder and bindItem. Placeholder, loading and more rows are created and
 * bound here. The more row forwards clicks to loadMoreCallback, and setItems replaces the whole
 * list and redraws everything.
 */
package app.recommend2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.LoadingViewItem
import com.bralerix.data.model.MoreViewItem
import ui.binding2.ConstraintRootBinding
import app.ui.base.setDebouncedClickListener
import viewholder.list.EmptyViewHolder

@SuppressLint("NotifyDataSetChanged")
abstract class RecommendAdapter<T>(
    private val layoutRes: Int,
    flag: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_EMPTY = 0
        private const val TYPE_ITEM = 1
        private const val TYPE_LOADING = 2
        private const val TYPE_MORE = 3
    }

    /**
     * While items is empty, getItemCount reports this count and every position is TYPE_EMPTY. For
     * example, an empty list shows six placeholder cells.
     */
    private val placeholderCount = 6

    // Bit 4 of the flag selects the recommend placeholder background
    private val placeholderBackground = if ((flag and 4) != 0) {
        R.drawable.background_recommend_placeholder
    } else {
        R.drawable.bg_shape_top_sticker_item
    }

    /**
     * The list is public and mutable, so a caller that edits it directly must notify the adapter
     * itself.
     */
    val items = ArrayList<T>()
    /**
     * Only the more row's click calls this. Null means the click does nothing.
     */
    var loadMoreCallback: (() -> Unit)? = null

    override fun getItemCount(): Int {
        return if (items.isEmpty()) {
            placeholderCount
        } else {
            items.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (items.isEmpty()) {
            return TYPE_EMPTY
        }
        // getOrNull makes a position past the end count as a normal item instead of throwing.
        return when (items.getOrNull(position)) {
            is LoadingViewItem -> TYPE_LOADING
            is MoreViewItem -> TYPE_MORE
            else -> TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholders have no item to bind, so they only get the background chosen from the flag.
        if (holder is PlaceholderViewHolder) {
            holder.itemView.setBackgroundResource(placeholderBackground)
            return
        }
        // The safe cast skips a loading item silently when its holder is not an EmptyViewHolder.
        when (val item = items.getOrNull(position)) {
            is LoadingViewItem -> (holder as? EmptyViewHolder)?.setVisible(item.isLoading)
            is MoreViewItem -> if (holder is MoreViewHolder) {
                // The listener is set again on every bind, so a recycled holder never keeps an old
                // one. It reads loadMoreCallback at click time, so a later assignment still takes
                // effect.
                holder.binding.rootLayout.setDebouncedClickListener {
                    loadMoreCallback?.invoke()
                }
            }
            else -> bindItem(holder, position)
        }
    }

    abstract fun bindItem(holder: RecyclerView.ViewHolder, position: Int)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // TYPE_EMPTY inflates the subclass's own layoutRes, so placeholder cells keep the real
        // item's size.
        return if (viewType == TYPE_EMPTY) {
            PlaceholderViewHolder(
                LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
            )
        } else if (viewType == TYPE_LOADING) {
            EmptyViewHolder.Factory.create(LayoutInflater.from(parent.context), parent)
        } else if (viewType == TYPE_MORE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_recommend_more, parent, false)
            // The more item needs both its icon and its text view
            var missingId = R.id.iv
            // iv is checked first and then tv. missingId follows whichever check failed, so the
            // exception names the absent view. For example, if iv exists but tv does not, the
            // message names R.id.tv.
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv) != null) {
                missingId = R.id.tv
                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv) != null) {
                    return MoreViewHolder(ConstraintRootBinding(view as ConstraintLayout))
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        } else {
            createItemViewHolder(parent)
        }
    }

    abstract fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    /**
     * The contents are replaced wholesale. Passing an empty list brings back the six placeholders.
     */
    fun setItems(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
