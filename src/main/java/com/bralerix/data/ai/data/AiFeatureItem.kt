/*
 * Base for AI feature entries, where each subtype reports through isSupportFeature whether it can
 * be used. The companion holds numeric codes for feature types and picture-feature kinds.
 */
package com.bralerix.data.ai.data

import android.os.Parcelable

sealed class AiFeatureItem(
    val featureType: Int,
    open val featureName: String?,
    open val featureImage: String?,
    open val featureStyle: String?,
    open val featureDesc: String?
) : Parcelable {

    /**
     * Set on each instance after construction; every item starts as false.
     */
    var isFeatureTaskLoading = false

    /**
     * 是否支持该功能
     */
    abstract fun isSupportFeature(): Boolean

    companion object {
        const val FEATURE_TYPE_TEXT_TO_PIC = 1 // 文生图
        const val FEATURE_TYPE_PIC_TO_PIC = 2 // 图生图

        const val PIC_FEATURE_GENDER_ROLE = 1 // 角色性别变换
        const val PIC_FEATURE_SPECIFIED_STYLE = 2 // 指定风格
        const val PIC_FEATURE_NONSUPPORT = -1 // 暂不支持的功能
    }
}
