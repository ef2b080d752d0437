/*
 * Wraps a TemplateItem binding as a RecyclerView view holder over its root view, with view type 0.
 */
package app.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import ui.binding2.TemplateItem

class TemplateViewHolder(val item: TemplateItem) : RecyclerView.ViewHolder(item.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
