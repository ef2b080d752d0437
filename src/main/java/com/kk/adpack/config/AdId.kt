package com.kk.adpack.config

import androidx.annotation.Keep

/**
 * 广告唯一标识
 */
@Keep
data class AdId(
    //代表广告输出格式
    val format: Int?,
    val value: String?,
    val priority: Int? = 0,
    val source: String?,
    val refill: Int? = 0,
)
