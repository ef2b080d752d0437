/*
 * Handles a click on a recommended item by opening a preview in the fragment's child fragment
 * manager. Type 0 builds a BritenixPreviewDialogFragment from the item's key and britenixType. Any
 * other type builds a StickerPreviewFragment from the item and its first sticker config. Both
 * branches call refreshFromActivity after the cast and before building the preview.
 */
package app.recommend2

import android.os.Bundle
import app.ui.base.putSource
import com.bralerix.ui.britenix.list.BritenixViewItem
import com.bralerix.ui.list.StickerResViewItem
import com.bralerix.ui.themes.download.recommend.DownloadRecommendFragment
import theme.list.BritenixPreviewDialogFragment
import sticker.preview.StickerPreviewFragment

/**
 * type 0 expects a BritenixViewItem, any other type a StickerResViewItem; any other argument throws
 * ClassCastException.
 */
class RecommendItemClickCallback(
    private val fragment: DownloadRecommendFragment,
    private val type: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        if (type == 0) {
            val britenixViewItem = p1 as BritenixViewItem
            fragment.refreshFromActivity()
            // A null key is sent as an empty string under res_key.
            val fontCode = britenixViewItem.key.orEmpty()
            val fontType = britenixViewItem.britenixType
            val bundle = Bundle()
            bundle.putString("res_key", fontCode)
            bundle.putInt("res_type", fontType)
            bundle.putSource("keyboard_page_recommend_talletor")
            val preview = BritenixPreviewDialogFragment().apply { arguments = bundle }
            preview.showSafely(
                fragment.childFragmentManager,
                "BritenixPreviewFragment",
            )
        } else {
            val stickerResViewItem = p1 as StickerResViewItem
            fragment.refreshFromActivity()
            // A null res, stickerContent or stickerConfigs, or an empty config list, skips the
            // preview entirely. refreshFromActivity has already run by then.
            stickerResViewItem.res?.stickerContent
                ?.stickerConfigs
                ?.firstOrNull()
                ?.let { stickerElement ->
                    val bundle = Bundle()
                    // The preview gets the whole view item and only the first config element.
                    bundle.putParcelable("extra_sticker_res", stickerResViewItem)
                    bundle.putParcelable("extra_sticker_element", stickerElement)
                    bundle.putString("page_name", "keyboard_page_recommend_sticker")
                    val previewFragment = StickerPreviewFragment().apply { arguments = bundle }
                    previewFragment.showSafely(
                        fragment.childFragmentManager,
                        "StickerPreview",
                    )
                }
        }
    }
}
