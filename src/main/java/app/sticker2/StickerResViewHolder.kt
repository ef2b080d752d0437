/*
 * Builds the RecyclerView holder for a sticker-resource row: a title, a count, add and added
 * buttons, and five preview cards. Creator.inflate inflates the row layout, resolves each required
 * child view and builds a StickerResBinding from them by hand. It fails at once with the missing
 * resource name, instead of failing later in binding code. bindPreview fills one preview slot from
 * a list of ResStickerElement. It is meant to be called for slot indexes 0 to 4, so rows with
 * fewer than five stickers leave the remaining slots empty.
 */
package app.sticker2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.ResStickerElement
import com.bralerix.widget.RatioCardView
import databinding.StickerResBinding

/**
 * The holder only keeps the binding. Filling the title, count, buttons and previews is left to the
 * adapter that uses it.
 */
class StickerResViewHolder(val binding: StickerResBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * View-type id the adapter returns for rows that use this holder.
         */
        @JvmField
        val TYPE = 0

        /**
         * Loads the sticker at index into imageView with Glide when the list is long enough, and
         * toggles the container that surrounds the image.
         */
        @JvmStatic
        fun bindPreview(
            stickers: List<ResStickerElement>,
            index: Int,
            imageView: ImageView,
            imageViewContainer: View,
        ) {
            // The check guards against an out-of-range index: with 3 stickers, indexes 0 to 2 load
            // images, and indexes 3 and 4 hide their slot.
            if (stickers.size > index) {
                val sticker = stickers[index]
                Glide.with(imageView).load(sticker.url).into(imageView)
                imageViewContainer.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space, so the visible cards
                // keep their width and position in the row.
                imageViewContainer.visibility = View.INVISIBLE
            }
        }
    }

    object Creator {
        @JvmStatic
        fun inflate(parent: ViewGroup): StickerResViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself. The parent is
            // still passed so its layout params apply.
            val itemView: View =
                LayoutInflater.from(parent.context).inflate(R.layout.item_sticker_list_res, parent, false)
            // Each required view is looked up by id among the children of itemView. A null result
            // means the inflated layout lacks that id.
            val btnAdd = ViewBindings.findChildViewById<AppCompatTextView>(itemView, R.id.btnAdd)
            if (btnAdd == null) {
                val missingId: String = itemView.getResources().getResourceName(R.id.btnAdd)
                // The exception names the resource, for example the full name of btnAdd, so a
                // layout mismatch shows exactly which view is missing.
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            val btnAdded = ViewBindings.findChildViewById<AppCompatTextView>(itemView, R.id.btnAdded)
            if (btnAdded == null) {
                val missingId: String = itemView.getResources().getResourceName(R.id.btnAdded)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            val card1 = ViewBindings.findChildViewById<RatioCardView>(itemView, R.id.card_view1)
            if (card1 == null) {
                val missingId: String = itemView.getResources().getResourceName(R.id.card_view1)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            val card2 = ViewBindings.findChildViewById<RatioCardView>(itemView, R.id.card_view2)
            if (card2 == null) {
                val missingId: String = itemView.getResources().getResourceName(R.id.card_view2)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            val card3 = ViewBindings.findChildViewById<RatioCardView>(itemView, R.id.card_view3)
            if (card3 == null) {
                val missingId: String = itemView.getResources().getResourceName(R.id.card_view3)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            val card4 = ViewBindings.findChildViewById<RatioCardView>(itemView, R.id.card_view4)
            if (card4 == null) {
                val missingId: String = itemView.getResources().getResourceName(R.id.card_view4)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            val card5 = ViewBindings.findChildViewById<RatioCardView>(itemView, R.id.card_view5)
            if (card5 == null) {
                val missingId: String = itemView.getResources().getResourceName(R.id.card_view5)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            // The five ivPreview views are the image targets that bindPreview fills, each one
            // inside the card of the same number.
            val ivPreview1 = ViewBindings.findChildViewById<AppCompatImageView>(itemView, R.id.ivPreview1)
            if (ivPreview1 == null) {
                val missingId: String = itemView.getResources().getResourceName(R.id.ivPreview1)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            val ivPreview2 = ViewBindings.findChildViewById<AppCompatImageView>(itemView, R.id.ivPreview2)
            if (ivPreview2 == null) {
                val missingId: String = itemView.getResources().getResourceName(R.id.ivPreview2)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            val ivPreview3 = ViewBindings.findChildViewById<AppCompatImageView>(itemView, R.id.ivPreview3)
            if (ivPreview3 == null) {
                val missingId: String = itemView.getResources().getResourceName(R.id.ivPreview3)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            val ivPreview4 = ViewBindings.findChildViewById<AppCompatImageView>(itemView, R.id.ivPreview4)
            if (ivPreview4 == null) {
                val missingId: String = itemView.getResources().getResourceName(R.id.ivPreview4)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            val ivPreview5 = ViewBindings.findChildViewById<AppCompatImageView>(itemView, R.id.ivPreview5)
            if (ivPreview5 == null) {
                val missingId: String = itemView.getResources().getResourceName(R.id.ivPreview5)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            val layoutStickerPreview =
                ViewBindings.findChildViewById<LinearLayout>(
                    itemView,
                    R.id.layoutStickerPreview,
                )
            if (layoutStickerPreview == null) {
                val missingId: String = itemView.getResources().getResourceName(R.id.layoutStickerPreview)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            // tvCount is looked up as a plain TextView, unlike the title and buttons, which are
            // AppCompatTextView. The layout must use a compatible type for each id.
            val tvCount = ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_count)
            if (tvCount == null) {
                val missingId: String = itemView.getResources().getResourceName(R.id.tv_count)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(itemView, R.id.tvTitle)
            if (tvTitle == null) {
                val missingId: String = itemView.getResources().getResourceName(R.id.tvTitle)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            // The arguments must follow the StickerResBinding constructor's parameter order.
            // Swapping two views of the same type would compile but bind the wrong view.
            val binding =
                StickerResBinding(
                    itemView as ConstraintLayout,
                    btnAdd,
                    btnAdded,
                    card1,
                    card2,
                    card3,
                    card4,
                    card5,
                    ivPreview1,
                    ivPreview2,
                    ivPreview3,
                    ivPreview4,
                    ivPreview5,
                    tvCount,
                    tvTitle,
                )
            // The returned holder owns the binding for the life of the row. The views are found
            // once here and not again on each bind.
            return StickerResViewHolder(binding)
        }
    }
}
