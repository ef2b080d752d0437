/*
 * Describes one ad position by its oid, with nested lists of AdId entries plus nullable tuning
 * values that each have a default.
 */
package com.kk.adpack.config

import androidx.annotation.Keep

@Keep
data class AdPosition(
    val oid: String?,
    /**
     * 支持多个程序化模块
     */
    val ads: List<List<AdId>>?,
    val format: Int? = null,
    val count: Int? = 1,
    val refill: Int? = 0,
    val loadStrategy: Int? = 0,
    val timeout: Long? = 0L,
    val scatterLoading: Int? = 0,
    val style: Int? = 200,
    val bannerExtra: BannerExtra? = null,
    val offset: Int? = 0,
    //广告展示概率
    val prob: Int? = 100,
    val limit: Int? = 0,
)
