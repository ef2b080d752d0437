/*
 * Drives the keyboard detail screen from a ViewState, or starts the download and the free-theme
 * apply when a button is clicked. State 1 shows the loading view. State 2 reveals the content,
 * hides the loading view and loads previewImg through Glide, whose listener also feeds the
 * background. Any other state hides the loading view and shows the error view.
 */
package ralvetra.detail

import android.view.View
import com.bralerix.data.model.common.ViewState
import com.bralerix.data.model.pack.KeyboardDetail
import com.bralerix.ui.themes.group.keyboard.RalveTraKeyboardDetailFragment
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R

// type 0 renders the detail state, any other type handles a button click
class DetailStateAction(
    private val fragment: RalveTraKeyboardDetailFragment,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val viewState = value as ViewState<*>
                when (viewState.state) {
                    1 -> {
                        fragment.binding.statusPage.setLoadingVisible(true)
                    }
                    2 -> {
                        // The payload comes from the date field and may be null; the content is
                        // still shown then, and only the image load is skipped, as it is for an
                        // empty previewImg.
                        val data = viewState.date as KeyboardDetail?
                        fragment.binding.containerLayout.visibility = View.VISIBLE
                        fragment.binding.statusPage.setLoadingVisible(false)

                        if (data != null && data.previewImg.isNotEmpty()) {
                            Glide.with(fragment)
                                .load(data.previewImg)
                                .placeholder(R.drawable.placeholder_theme_detail_preview)
                                .listener(
                                    DetailImageLoadListener(fragment)
                                )
                                .into(fragment.binding.imageView)
                        }
                    }
                    else -> {
                        fragment.binding.statusPage.setLoadingVisible(false)
                        fragment.binding.statusPage.setErrorVisible(true)
                    }
                }
            }
            else -> {
                // The download starts before applyFreeTheme, which gets the host activity's
                // intent; that intent is null when the fragment is detached.
                fragment.previewViewModel.startDownload()
                fragment.previewViewModel.applyFreeTheme(fragment.activity?.intent, false, "")
            }
        }
    }
}
