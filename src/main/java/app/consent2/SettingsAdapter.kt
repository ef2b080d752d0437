/*
 * Lists settings rows, each with an icon and a name, and reports a tap on a row to an optional
 * listener with the item and its position. addAll replaces the whole list and refreshes every row.
 * onCreateViewHolder builds a binding for each row view, and onBindViewHolder fills it from items.
 * The listener is read when the tap happens, so a listener set after binding still gets taps.
 */
package app.consent2

import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import android.view.ViewGroup
import com.ikeyboard.theme.silver.pink.minny.R
import ui.binding2.SettingsItemBinding

class SettingsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable; changes made here directly are not shown until the adapter is notified.
     */
    val items = ArrayList<SettingsItem>()
    var onItemClickListener: ((SettingsItem, Int) -> Unit)? = null

    /** Shows list in place of the rows shown so far. */
    fun addAll(list: List<SettingsItem>) {
        items.clear()
        items.addAll(list)
        // Every visible row is rebound, so positions captured by click handlers stay in step with
        // the new list.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_app_settings, parent, false)
        // Each required child is looked up in turn; the first one missing is reported by its ID.
        var missingId = R.id.arrowIV
        // arrowIV is only required to exist; it is not kept in the binding.
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.arrowIV) != null) {
            missingId = R.id.iconIV
            val iconIV = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iconIV)
            if (iconIV != null) {
                missingId = R.id.nameTV
                val nameTV = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.nameTV)
                if (nameTV != null) {
                    val binding = SettingsItemBinding(view as RelativeLayout, iconIV, nameTV)
                    return SettingsItemHolder(binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SettingsItemHolder).let {
            val item = items[position]
            it.binding.apply {
                item.iconDrawable?.let { iconIV.setImageDrawable(it) }
                nameTV.text = item.iconText
            }
            // The position is the one captured at bind time, and the item is the row's own entry.
            it.itemView.setOnClickListener { onItemClickListener?.invoke(item, position) }
        }
    }
}
