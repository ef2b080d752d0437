/*
 * Glide listener for the detail preview image. It hands the loaded drawable, or null when loading
 * fails, to loadZalleRioBackground in the detail view model's scope, so the background is set
 * whether or not the preview loads. The fragment's detailViewModel is read at callback time.
 */
package ralvetra.detail

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bralerix.ui.themes.group.keyboard.RalveTraKeyboardDetailFragment
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import androidx.lifecycle.viewModelScope
import app.ralvetra.loadZalleRioBackground
import kotlinx.coroutines.launch

class DetailImageLoadListener(private val fragment: RalveTraKeyboardDetailFragment) : RequestListener<Drawable> {
    override fun onResourceReady(
        data: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        val viewModel = fragment.detailViewModel
        viewModel.viewModelScope.launch {
            loadZalleRioBackground(data, viewModel)
        }
        // Returning false lets Glide go on to deliver the result to the target itself, both here
        // and on failure.
        return false
    }

    override fun onLoadFailed(error: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        val viewModel = fragment.detailViewModel
        viewModel.viewModelScope.launch {
            loadZalleRioBackground(null, viewModel)
        }
        return false
    }
}
