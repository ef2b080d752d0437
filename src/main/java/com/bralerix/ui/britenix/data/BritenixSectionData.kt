package com.bralerix.ui.britenix.data

import androidx.annotation.Keep

/** A page of a kaomoji category from the server: its sections and the offset of the next page (-1 at the end). */
@Keep
data class BritenixSectionData(val sections: List<BritenixSection>?, val offset: Int?)

/** One kaomoji section: its key, title and items. */
@Keep
data class BritenixSection(val key: String?, val title: String?, val items: List<BritenixDataItem>?)
