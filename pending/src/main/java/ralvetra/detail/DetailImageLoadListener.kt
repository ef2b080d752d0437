package ralvetra.detail

import android.graphics.drawable.Drawable
import app.thread.o_2
import com.bralerix.ui.themes.group.keyboard.RalveTraKeyboardDetailFragment
import com.bumptech.glide.request.target.Target
import b1.a_2
import p1.i_2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class DetailImageLoadListener(private val fragment: RalveTraKeyboardDetailFragment) : i_2<Drawable> {
    /**
     * Hands the loaded drawable to the view model on viewModelScope, so the work is tied to the
     * view model rather than the fragment.
     */
    override fun a(
        data: Drawable?,
        model: Any,
        dataSource: a_2
    ): Boolean {
        val viewModel = fragment.detailViewModel
        viewModel.viewModelScope.launch {
            viewModel.loadZalleRioBackground(data)
        }
        return false
    }

    /**
     * On failure the background still loads, with null in place of a drawable.
     */
    override fun b(error: o_2?, target: Target<Drawable>) {
        val viewModel = fragment.detailViewModel
        viewModel.viewModelScope.launch {
            viewModel.loadZalleRioBackground(null)
        }
    }
}
