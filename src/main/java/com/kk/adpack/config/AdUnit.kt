/*
 * Immutable ad slot configuration whose custom toString prints only the fields that matter for the
 * unit's format code. @Keep stops shrinking tools from removing or renaming it.
 */
package com.kk.adpack.config

import androidx.annotation.Keep

@Keep
data class AdUnit(
    val source: String,
    val format: Int,
    val priority: Int = 0,
    val value: String,
    val refill: Boolean,
    val style: Int,
    val bannerExtra: BannerExtra,
){
    override fun toString(): String {
        // Format 6 adds bannerExtra, format 4 adds style, and every other format leaves both out.
        return when(format){
            6->{
                "AdUnit(source='$source', format=$format, priority=$priority, value='$value', refill=$refill, bannerExtra=$bannerExtra)"
            }
            4->{
                "AdUnit(source='$source', format=$format, priority=$priority, value='$value', refill=$refill, style= $style)"
            }
            else -> "AdUnit(source='$source', format=$format, priority=$priority, value='$value', refill=$refill)"
        }
    }
}
