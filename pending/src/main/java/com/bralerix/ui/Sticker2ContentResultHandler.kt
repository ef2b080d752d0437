package com.bralerix.ui

import android.content.Intent
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import transform.AvatarTransformation

/**
 * Kind 0 takes an app logo URL for the icon. Other kinds take an Intent used as the activity
 * result.
 */
class Sticker2ContentResultHandler(
    @JvmField val activity: Sticker2ContentActivity,
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val appLogoUrl = value as String?
            if (!appLogoUrl.isNullOrBlank()) {
                Glide.c(activity)
                    .e(activity)
                    .b()
                    .c0(appLogoUrl)
                    .Q_2(
                        p1.j_2()
                            .y(R.drawable.placeholder_avatar)
                            .c()
                            .j(R.drawable.placeholder_avatar)
                            .I(AvatarTransformation(activity))
                    )
                    .V(activity.binding!!.appIcon)
            }
            Unit
        }
        else -> {
            val result = value as Intent?
            activity.setResult(32768, result)
            Unit
        }
    }
}
