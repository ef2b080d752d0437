/*
 * Lists resources in a single-layout RecyclerView, where each row shows a preview text and a
 * status icon. Each bind compares the row with the formatter's current resource. The current one
 * is marked selected and gets the applied icon, resources not yet added get the lock icon, and
 * added ones get none. Callers fill items directly and must notify the adapter themselves. Each
 * row's click goes to an ActionClickListener built with this adapter and that row's resource.
 */
package app.lanberen

import android.support.v4.media.a_2
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.sticker.ActionClickListener
import app.ui.util.ConsumableEvent
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.zallerio.model.ZalleRioResouce
import zallerio.ui.handlers.ZalleRioFormatter
import ui.binding2.ZalleRioBoardListItemBinding
import emoticon.viewholder.EmoticonPreviewViewHolder

class ZalleRioAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = mutableListOf<ZalleRioResouce>()
    private val liveResources = MutableLiveData<ConsumableEvent<ZalleRioResouce>>()
    @Suppress("unused")
    val resourcesLiveData: MutableLiveData<ConsumableEvent<ZalleRioResouce>> = liveResources

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns no other holder type.
        val viewHolder = holder as EmoticonPreviewViewHolder
        val item = items[position]
        val binding = viewHolder.binding
        binding.titleTV.text = item.mPreview
        val isSelected = ZalleRioFormatter.getInstance().currentResource == item
        val statusDrawable = if (isSelected) {
            R.drawable.ic_zallerio_applied
        } else if (!item.isAdded) {
            R.drawable.ic_zallerio_lock
        } else {
            // A resource id of 0 leaves the image view with no drawable.
            0
        }
        binding.statusIV.setImageResource(statusDrawable)
        binding.root.isSelected = isSelected
        holder.itemView.setOnClickListener(ActionClickListener(11, this@ZalleRioAdapter, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = a_2.j(parent, R.layout.cool_font_board_list_item, parent, false)
        // id of the first child view that could not be found
        var missingId = R.id.statusIV
        // Checks statusIV and then titleTV, advancing missingId between the two so the exception
        // names whichever is absent first. The root is cast to FrameLayout only after both are
        // found.
        val statusIV = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.statusIV)
        if (statusIV != null) {
            missingId = R.id.titleTV
            val titleTV = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.titleTV)
            if (titleTV != null) {
                val binding = ZalleRioBoardListItemBinding(view as FrameLayout, statusIV, titleTV)
                return EmoticonPreviewViewHolder(binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
