/*
 * Binds each sticker resource as a preview card: a row of small images, plus a framed icon that
 * carries a "+N" count of the stickers not shown. A card stands for 6 stickers with the split
 * layout and 4 otherwise. The cells before the last of those take images in order, and the last
 * sticker goes into the frame with the count. createItemViewHolder inflates the card and builds
 * its binding by hand, and a click on the card root goes to a ClickListener with kind 7 and the
 * item.
 */
package app.sticker3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.recommend2.RecommendAdapter
import app.tracking.KeyboardPrefs
import app.util.ViewHelpers
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.ui.list.StickerResViewItem
import com.bralerix.widget.RatioFrameLayout
import com.bralerix.widget.RatioImageView
import ui.binding2.RatioGridBinding
import ui.listeners.ClickListener

class StickerTopAdapter(
    val callback: ActionFunction,
) : RecommendAdapter<StickerResViewItem>(R.layout.item_top_sticker, 2) {
    /**
     * Holders of other types, and items without sticker content or configs, are left unbound, and
     * those items get no click listener either.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StickerViewHolder) {
            val item = items[position]
            val stickerContent = item.res.stickerContent
            if (stickerContent != null) {
                val stickerConfigs = stickerContent.stickerConfigs
                if (stickerConfigs != null) {
                    val canUseSplitLayout = KeyboardPrefs.canUseSplitLayout()
                    // sourceSize is how many stickers a card represents: sourceSize - 1 small
                    // cells plus the framed icon.
                    val sourceSize = if (canUseSplitLayout) 6 else 4
                    val binding = holder.binding
                    val stickerRes = arrayListOf<RatioImageView>(binding.ratioOne, binding.ratioTwo, binding.ratioThree, binding.ratioFour, binding.ratioFive)
                    for (i in 0 until 5) {
                        val imageView: ImageView = stickerRes[i]
                        // With sourceSize 4, cells 0 to 2 take configs 0 to 2 and cells 3 and 4
                        // are hidden; with 6, all five cells are used.
                        if (i >= (sourceSize - 1)) {
                            ViewHelpers.hide(imageView)
                        } else if (stickerConfigs.size > i) {
                            val stickerConfig = stickerConfigs[i]
                            Glide.with(imageView).load(stickerConfig.url).into(imageView)
                            ViewHelpers.show(imageView)
                        } else {
                            ViewHelpers.makeInvisible(imageView)
                        }
                    }
                    val size = stickerConfigs.size
                    // The frame appears only when there are enough configs to fill every slot;
                    // e.g. with sourceSize 4 and 3 configs it is invisible, and no count or icon
                    // is bound.
                    binding.ratioFrame.visibility = if (size >= sourceSize) View.VISIBLE else View.INVISIBLE
                    if (size >= sourceSize) {
                        val count = binding.label
                        // The count shows the configs beyond sourceSize: 9 configs with sourceSize
                        // 6 gives "+3", and exactly 6 hides it.
                        if (size > sourceSize) {
                            ViewHelpers.show(count)
                            count.text = "+${size - sourceSize}"
                        } else {
                            ViewHelpers.hide(count)
                        }
                        val imageView2 = binding.icon
                        ViewHelpers.show(imageView2)
                        val requestManager2 = Glide.with(imageView2)
                        // The framed icon shows config sourceSize - 1, the one right after the
                        // last small cell.
                        requestManager2.load(stickerConfigs[sourceSize - 1].url).into(imageView2)
                    }

                    // The listener is rebuilt on every bind so it carries the item now at this
                    // position.
                    val multiClickListener = ClickListener(7, this, item)
                    binding.rootLayout.setOnClickListener(multiClickListener)
                }
            }
        }
    }

    /**
     * Each required child is looked up in turn, and its ID is recorded before each lookup so the
     * exception names the first one missing.
     */
    override fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_top_sticker, parent, false)
        var missingId = R.id.flContainer
        val flContainer = ViewBindings.findChildViewById<RatioFrameLayout>(inflate, R.id.flContainer)
        if (flContainer != null) {
            missingId = R.id.ivPreview
            val ivPreview = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.ivPreview)
            if (ivPreview != null) {
                missingId = R.id.ivPreview1
                val ivPreview1 = ViewBindings.findChildViewById<RatioImageView>(inflate, R.id.ivPreview1)
                if (ivPreview1 != null) {
                    missingId = R.id.ivPreview2
                    val ivPreview2 = ViewBindings.findChildViewById<RatioImageView>(inflate, R.id.ivPreview2)
                    if (ivPreview2 != null) {
                        missingId = R.id.ivPreview3
                        val ivPreview3 = ViewBindings.findChildViewById<RatioImageView>(inflate, R.id.ivPreview3)
                        if (ivPreview3 != null) {
                            missingId = R.id.ivPreview4
                            val ivPreview4 = ViewBindings.findChildViewById<RatioImageView>(inflate, R.id.ivPreview4)
                            if (ivPreview4 != null) {
                                missingId = R.id.ivPreview5
                                val ivPreview5 = ViewBindings.findChildViewById<RatioImageView>(inflate, R.id.ivPreview5)
                                if (ivPreview5 != null) {
                                    missingId = R.id.tvCount
                                    val tvCount = ViewBindings.findChildViewById<TextView>(inflate, R.id.tvCount)
                                    if (tvCount != null) {
                                        // The root is cast to LinearLayout; a root of any other
                                        // type throws ClassCastException.
                                        return StickerViewHolder(RatioGridBinding(inflate as LinearLayout, flContainer, ivPreview, ivPreview1, ivPreview2, ivPreview3, ivPreview4, ivPreview5, tvCount))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds that view's ID.
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(missingId))
    }
}
