/*
 * Builds a holder for one popup time row: Factory.create inflates item_popup_auto_wall_time with
 * attachToRoot false, since RecyclerView attaches the view itself, then binds it through
 * SpecificTimeBinding.
 */
package app.selledor.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ikeyboard.theme.silver.pink.minny.R
import ui.binding2.SpecificTimeBinding

class PopupTimeHolder(val binding: SpecificTimeBinding) : RecyclerView.ViewHolder(binding.root) {
    object Factory {
        fun create(parent: ViewGroup): PopupTimeHolder = PopupTimeHolder(
            SpecificTimeBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_popup_auto_wall_time, parent, false))
        )
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
