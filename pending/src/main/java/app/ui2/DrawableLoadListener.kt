package app.ui2

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.Target
import app.thread.o_2
import kotlin.jvm.internal.k_2
import p1.i_2

class DrawableLoadListener(val holder: ItemViewHolder) : i_2<Drawable> {

    override fun a(resource: Drawable?, model: Any, dataSource: b1.a_2): Boolean {
        val loadedDrawable = resource
        // The loaded drawable, possibly null, is set directly on the holder's image view.
        holder.binding.imageView.setImageDrawable(loadedDrawable)
        k_2.H(holder.binding.imageView)
        return true
    }

    /**
     * Load failures are ignored, so the view keeps whatever it showed.
     */
    override fun b(error: o_2?, target: Target<Drawable>) {
        return
    }
}
