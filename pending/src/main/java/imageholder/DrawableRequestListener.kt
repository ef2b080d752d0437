package imageholder

import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

import app.ui2.ItemViewHolder

import b1.a_2

import com.bumptech.glide.request.target.Target

import app.thread.o_2

import kotlin.jvm.internal.k_2

import p1.i_2

/**
 * kind selects the holder cast: 0 expects ImageViewHolder, any other value expects ItemViewHolder.
 * A holder of the wrong type throws ClassCastException.
 */
class DrawableRequestListener(
    private val holder: RecyclerView.ViewHolder,
    private val kind: Int
) : i_2 {
    override fun a(
        drawable: Any?,
        model: Any,
        dataSource: a_2
    ): Boolean {
        when (kind) {
            0 -> {
                // The nullable cast lets a null drawable through, which clears the image.
                drawable as Drawable?
                val holder = holder as ImageViewHolder
                holder.binding.imageOne.setImageDrawable(drawable)
                k_2.H(holder.binding.imageOne)
            }
            else -> {
                drawable as Drawable?
                val holder = holder as ItemViewHolder
                holder.binding.imageView.setImageDrawable(drawable)
                k_2.H(holder.binding.imageView)
            }

        }
        return true
    }

    override fun b(
        error: o_2?,
        target: Target<*>
    ) = Unit
}
