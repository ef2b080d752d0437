package britenix

import com.bralerix.data.model.Item
import com.bralerix.ui.britenix.data.BritenixContent

/**
 * As a data class, equality follows BritenixContent's equals, which drives the list diffing.
 */
data class BritenixContentViewItem(
    val item: BritenixContent
) : Item
