/*
 * Holds an EmptyBinding for an empty-state row in a RecyclerView. Factory inflates it, and
 * setVisible shows or hides the whole root.
 */
package viewholder.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ui.binding2.EmptyBinding

class EmptyViewHolder(val binding: EmptyBinding) : RecyclerView.ViewHolder(binding.rootLayout) {

    /**
     * Both branches act on the root layout; the flag only decides which ViewHelpers helper receives it.
     */
    fun setVisible(visible: Boolean) {
        if (visible) {
            app.util.ViewHelpers.show(binding.rootLayout)
        } else {
            app.util.ViewHelpers.hide(binding.rootLayout)
        }
    }

    object Factory {

        @JvmStatic
        fun create(inflater: LayoutInflater, parent: ViewGroup): EmptyViewHolder {
            val binding = EmptyBinding.inflate(inflater, parent)
            return EmptyViewHolder(binding)
        }

        /**
         * Builds the same holder as create. The only difference is that the inflater comes from
         * the parent's context, so callers that already hold an inflater can skip this lookup.
         */
        @JvmStatic
        fun createFrom(parent: ViewGroup): EmptyViewHolder {
            val binding = EmptyBinding.inflate(LayoutInflater.from(parent.context), parent)
            return EmptyViewHolder(binding)
        }
    }

    companion object {
        @JvmField
        val TYPE = 0
    }
}
