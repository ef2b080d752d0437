/*
 * Builds the sticker pack page from activity_sticker2_content. inflate looks up sixteen child
 * views by id, in constructor order, and keeps them as fields. The setters then write progress
 * values and the add button's state onto those views. The binding keeps no state of its own beyond
 * the views.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ikeyboard.theme.silver.pink.minny.R

/**
 * Views of layout activity_sticker2_content, the sticker pack page, and the variables that
 * Sticker2ContentActivity's handlers set; each setter shows its value on the views.
 */
class ActivitySticker2ContentBinding(
    private val rootView: LinearLayout,
    @JvmField val titleText: TextView,
    @JvmField val loadingView: View,
    @JvmField val contentLayout: View,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val actionLayout: View,
    @JvmField val appIcon: ImageView,
    @JvmField val appName: TextView,
    @JvmField val appNameLoading: View,
    @JvmField val actionHint: View,
    @JvmField val downloadLayout: View,
    @JvmField val progressLayout: View,
    @JvmField val progressBar: ProgressBar,
    @JvmField val progressText: TextView,
    @JvmField val completeIcon: View,
    @JvmField val addLayout: View,
    @JvmField val addText: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    /**
     * ProgressBar clamps the value to its min and max, so an out-of-range number shows as an empty
     * or full bar.
     */
    fun setProgress(progress: Int) {
        progressBar.progress = progress
    }

    /**
     * TextView shows a null text as empty.
     */
    fun setProgressText(text: String?) {
        progressText.text = text
    }

    /** An added pack shows "Added" on the add button, which then takes no more clicks. */
    fun setAdded(added: Boolean) {
        // Both the label and the enabled state follow the flag, so setAdded(false) also re-enables
        // a button that an earlier true disabled.
        addText.setText(if (added) R.string.sticker2_content_added else R.string.sticker2_content_add)
        addLayout.isEnabled = !added
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySticker2ContentBinding {
            // The layout is inflated with no parent and cast to LinearLayout. Many parameters are
            // plain View, so swapping two arguments below would still compile; they must keep the
            // constructor's order.
            val root = inflater.inflate(R.layout.activity_sticker2_content, null, false) as LinearLayout
            return ActivitySticker2ContentBinding(
                root,
                root.findViewById(R.id.title_text),
                root.findViewById(R.id.loading_view),
                root.findViewById(R.id.content_layout),
                root.findViewById(R.id.recycler_view),
                root.findViewById(R.id.action_layout),
                root.findViewById(R.id.app_icon),
                root.findViewById(R.id.app_name),
                root.findViewById(R.id.app_name_loading),
                root.findViewById(R.id.action_hint),
                root.findViewById(R.id.download_layout),
                root.findViewById(R.id.progress_layout),
                root.findViewById(R.id.progress_bar),
                root.findViewById(R.id.progress_text),
                root.findViewById(R.id.complete_icon),
                root.findViewById(R.id.add_layout),
                root.findViewById(R.id.add_text),
            )
        }
    }
}
