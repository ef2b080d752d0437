/*
 * Gson model that maps the theme_list JSON field to a theme list that may be null.
 */
package com.bralerix.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.kika.kikaguide.moduleBussiness.theme.model.Theme

/**
 * A list of themes.
 */
@Keep
data class ThemeList(
    @SerializedName("theme_list")
    val themes: List<Theme>?
) {
    companion object {
        /**
         * Shared instance whose themes are null rather than an empty list.
         */
        val EMPTY = ThemeList(null)
    }
}
