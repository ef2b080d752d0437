/*
 * Applies values delivered to the sticker content screen: kind 0 loads an app logo into the icon
 * view, and any other kind sets the activity result from an intent.
 */
package com.bralerix.ui

import android.content.Intent
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ikeyboard.theme.silver.pink.minny.R
import transform.AvatarTransformation

class Sticker2ContentResultHandler(
    @JvmField val activity: Sticker2ContentActivity,
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val appLogoUrl = value as String?
            if (!appLogoUrl.isNullOrBlank()) {
                // Null or blank URLs leave the icon unchanged; the placeholder shows while loading
                // and on failure, and a null binding throws.
                Glide.with(activity)
                    .asBitmap()
                    .load(appLogoUrl)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.placeholder_avatar)
                            .centerCrop()
                            .error(R.drawable.placeholder_avatar)
                            .transform(AvatarTransformation(activity))
                    )
                    .into(activity.binding!!.appIcon)
            }
            Unit
        }
        else -> {
            // The intent may be null, in which case setResult receives null data.
            val result = value as Intent?
            activity.setResult(32768, result)
            Unit
        }
    }
}
