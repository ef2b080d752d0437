package peltelix

import app.ads5.ViewAd
import com.bralerix.ui.britenix.list.BritenixBaseItem

/**
 * A feed ad row of the kaomoji list: its ready ad (null until the slot has one) and whether the
 * row shows it.
 */
class BritenixAdItem(val viewAd: ViewAd?) : BritenixBaseItem(VIEW_TYPE_AD, viewAd) {
    var visible = true
}
