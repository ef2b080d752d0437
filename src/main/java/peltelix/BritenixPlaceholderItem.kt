/*
 * Declares a list item type passing fixed constructor values to BritenixBaseItem.
 */
package peltelix

import com.bralerix.ui.britenix.list.BritenixBaseItem

class BritenixPlaceholderItem : BritenixBaseItem(6, null)
