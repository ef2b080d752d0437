/*
 * Shows each entry of emoticons as a centered text row, using its toString, and treats a null list
 * as having no rows.
 */
package emoticon.store

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Lists the emoticons of one group, one text row each.
 */
class EmoticonAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var activity: Activity? = null
    var emoticons: List<*>? = null

    override fun getItemCount(): Int = emoticons?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val text = TextView(parent.context)
        text.gravity = Gravity.CENTER
        text.textSize = 18f
        // 12dp converted to pixels; at a density of 2.0 this gives 24 pixels on each side.
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        text.setPadding(padding, padding, padding, padding)
        // An anonymous holder is enough because binding reads the TextView straight from itemView.
        return object : RecyclerView.ViewHolder(text) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = emoticons?.get(position)?.toString()
    }
}
