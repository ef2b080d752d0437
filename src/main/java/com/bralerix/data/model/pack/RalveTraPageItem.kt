/*
 * Pairs a display title with a ResourceType; it is not Parcelable.
 */
package com.bralerix.data.model.pack

import tracking2.ResourceType

data class RalveTraPageItem(
    val title: String,
    val resType: ResourceType
)
