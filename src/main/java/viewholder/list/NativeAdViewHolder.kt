/*
 * Holds a frame with one AdContainerView for showing native ads in a list. bind works from a
 * NativeAdItem and bindAd from a ViewAd, and both render into the same container. Factory inflates
 * the layout and checks that the container exists.
 */
package viewholder.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ads5.ViewAd
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.NativeAdItem
import com.bralerix.plugin.ad.AdContainerView
import ui.binding2.NativeAdBinding2

class NativeAdViewHolder(val binding: NativeAdBinding2) : RecyclerView.ViewHolder(binding.rootLayout) {

    fun bind(nativeAdItem: NativeAdItem) {
        var show = false
        // The ad is shown into the container before visibility is decided, and visibility then
        // follows the item's hasShow flag read after that call. A null ad leaves the container
        // GONE. For example, an ad that is present with hasShow false also ends GONE.
        nativeAdItem.ad?.let {
            it.show(binding.adContainer)
            show = nativeAdItem.hasShow
        }
        binding.adContainer.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The container always goes through ViewHelpers.hide first. Only a non-null ad also goes through ViewHelpers.show
     * and is shown, so a null ad leaves the first state.
     */
    fun bindAd(viewAd: ViewAd?) {
        app.util.ViewHelpers.hide(binding.adContainer)
        viewAd?.let {
            app.util.ViewHelpers.show(binding.adContainer)
            it.show(binding.adContainer)
        }
    }

    object Factory {

        @JvmStatic
        fun create(inflater: LayoutInflater, parent: ViewGroup): NativeAdViewHolder {
            // A missing adContainer throws a NullPointerException naming its resource. The root
            // must be a FrameLayout, or the cast below throws.
            val view = inflater.inflate(R.layout.native_ad_item, parent, false)
            val adContainer = ViewBindings.findChildViewById<AdContainerView>(view, R.id.adContainer)
            if (adContainer == null) {
                val missingId = view.resources.getResourceName(R.id.adContainer)
                throw NullPointerException(buildString {
                    append("Missing required view with ID: ")
                    append(missingId)
                })
            } else {
                val binding = NativeAdBinding2(view as FrameLayout, adContainer)
                return NativeAdViewHolder(binding)
            }
        }

        @JvmStatic
        fun createFrom(parent: ViewGroup): NativeAdViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return create(inflater = layoutInflater, parent = parent)
        }
    }

    companion object {
        @JvmField
        val TYPE = 0
    }
}
