package com.bralerix.data.model.dataset

import androidx.annotation.Keep
import com.bralerix.data.model.common.ResourceItem

/** The reply to a theme resource request. */
@Keep
data class ResourceThemeData(val item: ResourceItem?)
