/*
 * Holds one generated-background cell's views exactly as passed, with no lookup or check. The
 * failed, generating and loading overlays are separate FrameLayout fields, so each can be shown or
 * hidden on its own.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

/** Views of layout item_diy_bg_ai_generated_child. */
class ItemDiyBgAiGeneratedChildBinding(
    private val rootView: FrameLayout,
    @JvmField val bgLoading: View,
    @JvmField val bgSelected: View,
    @JvmField val flFailed: FrameLayout,
    @JvmField val flGenerating: FrameLayout,
    @JvmField val flLoading: FrameLayout,
    @JvmField val ivPreview: AppCompatImageView,
    @JvmField val ivSelected: AppCompatImageView,
    @JvmField val tvReady: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
