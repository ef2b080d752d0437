/*
 * Marks rows shown while the adapter has no items.
 */
package app.recommend2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)
