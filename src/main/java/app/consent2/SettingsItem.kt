/*
 * Holds one settings row: type code, optional icon and label, always view type 1.
 */
package app.consent2

import android.graphics.drawable.Drawable
import com.bralerix.data.model.Multiple

data class SettingsItem(
    val type: Int,
    val iconDrawable: Drawable?,
    val iconText: String,
) : Multiple {
    override val viewType: Int
        get() = 1
}
