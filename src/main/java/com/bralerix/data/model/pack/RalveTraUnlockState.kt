/*
 * Pairs a type string with an unlock flag that can be changed in place.
 */
package com.bralerix.data.model.pack

data class RalveTraUnlockState(
    val type: String,
    var isUnlock: Boolean
)
