/*
 * Holds one ad configuration: a version number, a nullable position list, and optional share and
 * chain maps.
 */
package com.kk.adpack.config

import androidx.annotation.Keep

@Keep
data class AdConfig(
    val version: Int = 0,
    val adPositions: List<AdPosition>?,
    val adShares: Map<String, String>? = null,
    val adChains: Map<String, List<String>>? = null,
) {
    /**
     * EMPTY uses empty collections rather than nulls, so readers of EMPTY get no null positions,
     * shares or chains.
     */
    companion object {
        @JvmField
        val EMPTY = AdConfig(adPositions = emptyList(), adShares = emptyMap(), adChains = emptyMap())
    }
}
