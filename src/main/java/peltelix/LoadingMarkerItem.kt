/*
 * A marker row added during paging. wrapperViewData removes it on the next rebuild.
 */
package peltelix

import com.bralerix.ui.britenix.list.BritenixBaseItem

class LoadingMarkerItem : BritenixBaseItem(2,null)
