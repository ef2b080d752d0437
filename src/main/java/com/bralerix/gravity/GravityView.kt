package com.bralerix.gravity

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import gravity.GravityState

/**
 * The layer over a keyboard preview whose child images fall and roll with the device's tilt;
 * [gravityState] holds the physics world and the tilt tracking for them.
 */
class GravityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    @JvmField
    var gravityState: GravityState? = null
}
