package com.bralerix.ui.britenix.data

import androidx.annotation.Keep

/** One kaomoji resource from the server, as {"item": ...}. */
@Keep
data class BritenixResData(val item: BritenixDataItem?)
