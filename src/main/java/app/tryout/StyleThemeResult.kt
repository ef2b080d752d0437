/*
 * Holds a background drawable with mutable colors and flags, defaulting to white colors, not dark
 * and visible.
 */
package app.tryout

import android.graphics.Color
import android.graphics.drawable.Drawable

class StyleThemeResult(val background: Drawable?) {

    var dark = false

    var mainColor = Color.WHITE

    var subColor = Color.WHITE

    var visible = true

    /**
     * Equality and hashing use only background, so results with the same drawable but different
     * colors or flags compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StyleThemeResult) return false
        return background == other.background
    }

    override fun hashCode(): Int {
        return background?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "StyleThemeResult(background=$background)"
    }
}
