package app.download

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import app.dialog.BaseBindingFragment
import com.ikeyboard.theme.silver.pink.minny.R
import editor.EditorViewModel
import editor.UnlockDialogFragmentAlt
import sticker.preview.StickerPreviewViewModel
import ui.binding2.DownloadActionBinding

/**
 * The download action page that kind 20 of app.ui.ActionDispatcher drives with a state code (4
 * unlock dialog, 5 refresh, 3 unlock report, else the download label). Nothing opens it yet: no
 * ActionDispatcher is made with kind 20. The unlock dialog it opens as a child shares
 * [sharedViewModel].
 */
class DownloadActionFragment : BaseBindingFragment<DownloadActionBinding>() {

    var unlockDialog: UnlockDialogFragmentAlt? = null

    val sharedViewModel: EditorViewModel by viewModels()

    val stickerViewModel: StickerPreviewViewModel by viewModels()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DownloadActionBinding {
        val root = inflater.inflate(R.layout.fragment_download_action, container, false) as FrameLayout
        return DownloadActionBinding(root, root.findViewById(R.id.subtitleText))
    }
}
