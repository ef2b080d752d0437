/*
 * Base holder for text rows: subclasses supply the four views the adapter binds, and root is the
 * whole item view that receives row clicks.
 */
package peltelix

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

/**
 * text Base类
 */
abstract class BritenixTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val root: View = itemView

    abstract fun getBtnAdd(): AppCompatTextView
    abstract fun getBtnAdded(): AppCompatTextView
    abstract fun getTvPreview(): AppCompatTextView
    abstract fun getTvName(): AppCompatTextView
}
