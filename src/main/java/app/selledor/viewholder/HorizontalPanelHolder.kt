/*
 * Turns an AllBinding row into a horizontally scrolling strip backed by its own
 * SelleDorAllChildAdapter, created and wired in when the holder is built, so every holder owns one
 * adapter that callers fill later.
 */
package app.selledor.viewholder

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.selledor.adapter.SelleDorAllChildAdapter
import app.ui.WrapperHolder
import app.util3.dpToPx
import ui.binding2.AllBinding
import ui.decoration.EdgeSpacingDecoration

class HorizontalPanelHolder(binding: AllBinding, val callback: WrapperHolder?) : RecyclerView.ViewHolder(binding.root) {
    val adapter = SelleDorAllChildAdapter().also { a ->
        binding.recyclerView.apply {
            // Turning off nested scrolling keeps this inner horizontal list out of nested-scroll
            // dispatch with its parent list.
            isNestedScrollingEnabled = false
            val end = dpToPx(5)
            // The three rects differ only in left and right insets (0/5dp, 5/16dp, 5/5dp), so one
            // edge case gets a wider 16dp gap.
            addItemDecoration(EdgeSpacingDecoration(Rect(0, 0, end, 0), Rect(end, 0, dpToPx(16), 0), Rect(end, 0, end, 0)))
            layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
            adapter = a
        }
    }
}
