/*
 * Mutable holder for an unlock state, a type string and a selection flag.
 */
package com.bralerix.data.model.pack

open class RalveTraUnlockItem(
    var unlockState: Int?,
    val type: String = "keyboard"
) {
    var isSelect: Boolean = false
}
