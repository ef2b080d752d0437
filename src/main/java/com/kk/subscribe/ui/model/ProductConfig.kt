package com.kk.subscribe.ui.model

import androidx.annotation.Keep
import com.bralerix.data.model.Item

@Keep
data class ProductConfig(
    val period: Int,
    val sku: String,
    val price: String,
    val active: Int
) : Item {

    companion object {
        /**
         * isActive is true only when active equals 1.
         */
        const val ACTIVE = 1
    }

    /**
     * Declared in the body, so select and periodDays are left out of equals, hashCode, copy and
     * toString.
     */
    var select: Boolean = false
    var periodDays = -1

    val isActive: Boolean
        get() = active == ACTIVE
}
