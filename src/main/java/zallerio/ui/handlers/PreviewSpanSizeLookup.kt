/*
 * Gives items of view type 2 in the activity's preview adapter two grid spans, and every other
 * item one.
 */
package zallerio.ui.handlers

import androidx.recyclerview.widget.GridLayoutManager
import com.bralerix.zallerio.ZalleRioDetailActivity

class PreviewSpanSizeLookup(
    val activity: ZalleRioDetailActivity,
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        if (activity.previewAdapter.getItemViewType(position) == 2) {
            return 2
        }
        return 1
    }
}
