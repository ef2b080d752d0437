/*
 * Each row's view type is its layout resource id, so creating a holder only inflates that id;
 * product rows alone get data and a click listener, while header and success rows show their
 * layouts as inflated.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.click.MultiClickListener
import com.ikeyboard.theme.silver.pink.minny.R
import com.kk.subscribe.ui.model.ProductConfig
import com.kk.subscribe.ui.model.SubscribeHeader
import com.kk.subscribe.ui.model.SubscribeSuccessFul

/**
 * The rows of the subscription page: the header, one row per product (a click selects it) and,
 * once subscribed, the success row.
 */
class ItemAdapter(context: Context) : RecyclerView.Adapter<ItemAdapter.RowHolder>() {
    private val inflater = LayoutInflater.from(context)
    val items = ArrayList<Any?>()

    class RowHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The list is swapped, not merged, and every row is redrawn.
     */
    fun addAll(list: List<Any?>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Anything that is neither header nor success, null included, gets the product layout.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is SubscribeHeader -> R.layout.item_subscribe_header
        is SubscribeSuccessFul -> R.layout.item_subscribe_success
        else -> R.layout.item_subscribe_product
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(inflater.inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val product = items[position] as? ProductConfig ?: return
        holder.itemView.findViewById<TextView>(R.id.tvProductPeriod)?.text = product.sku
        holder.itemView.findViewById<TextView>(R.id.tvProductPrice)?.text = product.price
        // Set on every bind, so a recycled holder never keeps the previous product's selected
        // state.
        holder.itemView.isSelected = product.select
        // Each bind installs a new listener for this row's product, replacing the one a recycled
        // holder carried.
        holder.itemView.setOnClickListener(MultiClickListener(12, this, product))
    }
}
