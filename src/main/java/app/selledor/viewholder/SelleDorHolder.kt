/*
 * Renders a SelectedBinding row that holds a horizontal list of chosen items, and loads item
 * images on request. Each holder creates its own SelleDorUnfoldAdapter and wires it into
 * rvSelected at construction, so the adapter is attached before any data arrives; bindItem is a
 * separate helper that callers invoke once per image view.
 */
package app.selledor.viewholder

import android.graphics.Rect
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.selledor.adapter.SelleDorUnfoldAdapter
import app.ui.WrapperHolder
import app.util3.dpToPx
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bralerix.selledor.data.SelleDorChildItem
import ui.binding2.SelectedBinding
import ui.decoration.EdgeSpacingDecoration
import ui.image.RoundedCornersTransform

class SelleDorHolder(val binding: SelectedBinding, val callback: WrapperHolder?) :
    RecyclerView.ViewHolder(binding.root) {
    val adapter = SelleDorUnfoldAdapter().also { a ->
        binding.rvSelected.apply {
            isNestedScrollingEnabled = false
            val start = dpToPx(16)
            val end = dpToPx(5)
            // The first two rects mirror each other (16dp then 5dp, 5dp then 16dp), while the
            // third puts 5dp on both sides.
            addItemDecoration(EdgeSpacingDecoration(Rect(start, 0, end, 0), Rect(end, 0, start, 0), Rect(end, 0, end, 0)))
            layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
            adapter = a
        }
    }

    fun bindItem(imageView: AppCompatImageView, selleDorChildItem: SelleDorChildItem) {
        // Glide ties the request to the image view's lifecycle; MultiTransformation applies the
        // crop first and the 10dp rounding second, so the corners are rounded on the cropped image
        // rather than cut off by a later crop.
        Glide.with(imageView)
                .load(selleDorChildItem.url)
                .apply(RequestOptions().transform(MultiTransformation(CenterCrop(), RoundedCornersTransform(dpToPx(10)))))
                .into(imageView)
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
