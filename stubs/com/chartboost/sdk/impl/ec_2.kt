// Stand-in for an obfuscated view of the Chartboost SDK (com.chartboost.sdk.impl.ec_2), which no
// served package holds: the view an ad is laid out in; the app only asks it to lay out again.
package com.chartboost.sdk.impl

import android.content.Context
import android.widget.FrameLayout

open class ec_2(context: Context) : FrameLayout(context)
