/*
 * Wraps the more row's binding so the adapter can reach rootLayout.
 */
package app.recommend2

import androidx.recyclerview.widget.RecyclerView
import ui.binding2.ConstraintRootBinding

class MoreViewHolder(
    val binding: ConstraintRootBinding,
) : RecyclerView.ViewHolder(binding.rootLayout)
