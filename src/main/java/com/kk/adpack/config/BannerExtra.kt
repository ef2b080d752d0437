/*
 * Banner settings in which getKeyOrientation maps orientation 2 to "bottom" and any other value to
 * "top".
 */
package com.kk.adpack.config

import androidx.annotation.Keep

@Keep
data class BannerExtra(
    val bannerType: Int,
    val orientation: Int,
){
    fun getKeyOrientation(): String {
        return if (orientation == 2) {
            "bottom"
        } else {
            "top"
        }
    }

    companion object
}
