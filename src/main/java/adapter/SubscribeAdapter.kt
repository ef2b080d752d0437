/*
 * Cards are replaced as a whole list and each is drawn with the same layout, whose root view
 * receives the card's drawable.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ikeyboard.theme.silver.pink.minny.R
import com.kk.subscribe.ui.model.SubscribeCard

/** The picture cards that scroll across the top of the subscription page. */
class SubscribeAdapter(context: Context) : RecyclerView.Adapter<SubscribeAdapter.CardHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * cards filters this list on each read, giving a fresh list of only the SubscribeCard entries.
     */
    val items = ArrayList<Any?>()

    /** The cards shown, in order. */
    val cards: List<SubscribeCard>
        get() = items.filterIsInstance<SubscribeCard>()

    class CardHolder(view: View) : RecyclerView.ViewHolder(view)

    fun addAll(list: List<SubscribeCard>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CardHolder(inflater.inflate(R.layout.item_subscribe_card, parent, false))

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        // Non-card entries leave the row unbound; the cast below throws if the card layout's root
        // is not an ImageView.
        val card = items[position] as? SubscribeCard ?: return
        (holder.itemView as ImageView).setImageDrawable(card.drawable)
    }
}
