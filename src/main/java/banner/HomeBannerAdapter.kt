/*
 * Feeds the banner base adapter one bare image view per item, loads its picture with Glide and
 * hooks up the click each time a page is bound.
 */
package banner

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.common.click.MultiClickListener
import com.bralerix.ui.main.home2.data.HomeBannerItem
import com.bumptech.glide.Glide
import ui.adapter.BaseBannerAdapter

/** The home page's banner: one picture per [HomeBannerItem]; a click hands the item to [callback]. */
class HomeBannerAdapter : BaseBannerAdapter<HomeBannerItem, RecyclerView.ViewHolder>() {

    var callback: ((HomeBannerItem) -> Unit)? = null

    /**
     * Each page is a plain ImageView filling the banner and cropped to fill it, so no layout file
     * is inflated.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val image = ImageView(parent.context)
        image.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        return object : RecyclerView.ViewHolder(image) {}
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: HomeBannerItem) {
        // The cast holds because createViewHolder only ever makes ImageViews.
        Glide.with(holder.itemView).load(item.picUrl).into(holder.itemView as ImageView)
        // The listener is set again on every bind, so a recycled page hands over the item it now
        // shows, not the one it showed before.
        holder.itemView.setOnClickListener(MultiClickListener(4, this, item))
    }
}
