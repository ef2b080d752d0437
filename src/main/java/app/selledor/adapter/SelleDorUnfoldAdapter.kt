/*
 * Shows child wallpaper entries as cards. Each card loads its image from the entry's url with
 * Glide, and only the card at position 0 shows the unfold label. onCreateViewHolder checks both
 * required views in order and throws, naming the first one it cannot find. The new holder captures
 * the adapter's current listener. A tap on a card passes the entry and holder through
 * MultiClickListener, and a tap on the label passes only the holder through ActionClickListener.
 */
package app.selledor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.common.click.MultiClickListener
import app.selledor.viewholder.GroupItemHolder
import app.ui.ActionClickListener
import app.ui.WrapperHolder
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.selledor.data.SelleDorChildItem
import ui.binding2.UnfoldBinding

class SelleDorUnfoldAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers change this list directly and must notify the adapter themselves.
     */
    val items = ArrayList<SelleDorChildItem>()

    var listener: WrapperHolder? = null
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val listener = this.listener
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_auto_wall_unflod, parent, false)
        // missingId follows the view being looked up, so the exception below names whichever
        // lookup failed.
        var missingId = R.id.ivWall
        val ivWall = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivWall)
        if (ivWall != null) {
            missingId = R.id.tvUnFold
            val tvUnFold = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvUnFold)
            if (tvUnFold != null) {
                // The root is cast to CardView, so a layout with a different root type fails here.
                val binding = UnfoldBinding(view as CardView, ivWall, tvUnFold)
                return GroupItemHolder(binding, listener)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)
        if (holder is GroupItemHolder && item != null) {
            val binding = holder.binding
            // Glide.with(view) ties the request to that view's lifecycle, and loading into a
            // recycled view cancels the request started by its previous bind.
            Glide.with(binding.ivWall).load(item.url).into(binding.ivWall)
            val tvUnFold = binding.tvUnFold
            // Only the first item offers the unfold action
            tvUnFold.visibility = if (position == 0) View.VISIBLE else View.GONE
            // The label's listener is attached even when the label is hidden; it receives the
            // holder and a code but not the entry.
            tvUnFold.setOnClickListener(ActionClickListener(holder, 17))
            val clickListener = MultiClickListener(8, item, holder)
            binding.root.setOnClickListener(clickListener)
        }
    }

}
