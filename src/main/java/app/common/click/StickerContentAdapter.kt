/*
 * Shows each Sticker2 in stickers as a preview image loaded with Glide, inflating one layout per
 * row. Each row with a preview gets a long-click listener that receives the sticker's full image
 * url and the row position. The adapter only reads stickers, so whoever fills the list must call
 * the notify methods.
 */
package app.common.click

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.model.Sticker2
import com.bralerix.ui.Sticker2ContentActivity
import com.bralerix.widget.RoundedRatioImageView

class StickerContentAdapter(@JvmField val activity: Sticker2ContentActivity? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	val stickers: ArrayList<Sticker2> = ArrayList()

	override fun getItemCount(): Int {
		return stickers.size
	}

	/**
	 * Rows without a preview URL clear the image and long-click listener, then return.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val stickerVH = holder as StickerViewHolder
		val sticker = stickers[position]
		val stickerUrl = sticker.image?.validPreview
		if (stickerUrl.isNullOrBlank()) {
			// Clearing cancels any request still pending for a recycled view, so an earlier
			// sticker's image cannot land over the placeholder.
			Glide.with(holder.preview.context).clear(holder.preview)
			holder.preview.setImageResource(R.color.item_default_background)
			// A recycled row would otherwise keep the long-click listener of the sticker it showed
			// before.
			stickerVH.itemView.setOnLongClickListener(null)
			return
		}
		Glide.with(holder.preview.context)
			.load(stickerUrl)
			.apply(RequestOptions()
				.placeholder(R.color.item_default_background)
				.error(R.color.item_default_background)
				.diskCacheStrategy(DiskCacheStrategy.DATA))
			.into(holder.preview)
		stickerVH.itemView.setOnLongClickListener(StickerLongClickListener(this, sticker.image?.url, position))
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		val view = inflater.inflate(R.layout.item_view_sticker2_content_item, parent, false)
		return StickerViewHolder(view)
	}

	inner class StickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

		val preview: RoundedRatioImageView = itemView.findViewById<View>(R.id.image) as RoundedRatioImageView
	}
}
