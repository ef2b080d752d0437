/*
 * Builds the home feed's top row. inflate creates the item_theme_top view, and bind looks up its
 * eight child views by id into public fields, which callers reach through the binding.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.bralerix.ui.banner.BannerView
import com.ikeyboard.theme.silver.pink.minny.R

/** Binding of layout item_theme_top, the home feed's top row. */
class ItemThemeTopBinding private constructor(
    private val rootView: View,
    @JvmField val KeyboardContainer: KeyboardPreviewContainer,
    @JvmField val ivDiy: ImageView,
    @JvmField val cardDiyAi: View,
    @JvmField val flDiy: View,
    @JvmField val previewIV1: ImageView,
    @JvmField val previewIV2: ImageView,
    @JvmField val bannerView: BannerView,
    @JvmField val bannerIndicator: BannerIndicatorView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemThemeTopBinding {
            // Inflating with attachToRoot false returns the row's own root rather than parent, so
            // bind searches the right tree; parent still supplies the layout params.
            val view = inflater.inflate(R.layout.item_theme_top, parent, false)
            // A null parent with attachToParent true silently adds nothing.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Each id must exist in the layout with the view type its field declares.
         */
        @JvmStatic
        fun bind(view: View): ItemThemeTopBinding = ItemThemeTopBinding(
            view,
            view.findViewById(R.id.KeyboardContainer),
            view.findViewById(R.id.ivDiy),
            view.findViewById(R.id.cardDiyAi),
            view.findViewById(R.id.flDiy),
            view.findViewById(R.id.previewIV1),
            view.findViewById(R.id.previewIV2),
            view.findViewById(R.id.bannerView),
            view.findViewById(R.id.bannerIndicator),
        )
    }
}
