/*
 * Applies text-related values to the sticker content screen: kind 0 shows the app name, and any
 * other kind forwards a use-file flag to handleUseFile and returns its result.
 */
package com.bralerix.ui

import android.view.View
import com.ikeyboard.theme.silver.pink.minny.R

class Sticker2ContentTextHandler(
    @JvmField val activity: Sticker2ContentActivity,
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val appName = value as String?
            val binding = activity.binding!!
            // Hidden even for a null or blank name, which leaves the name text untouched.
            binding.appNameLoading.visibility = View.GONE
            if (!appName.isNullOrBlank()) {
                binding.appName.text = appName
                // Places the icon on the left; each 0 means no drawable on that side.
                binding.appName.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_gifsticker,
                    0,
                    0,
                    0
                )
                activity.binding!!.appName.compoundDrawablePadding =
                    com.mbridge.msdk.video.bt.a.d.getScaledSize(5.0f)
            }
            Unit
        }
        else -> {
            val useFile = value as Boolean?
            Sticker2ContentActivity.handleUseFile(activity, useFile)
        }
    }
}
