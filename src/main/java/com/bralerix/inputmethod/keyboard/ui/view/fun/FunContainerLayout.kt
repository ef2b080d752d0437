package com.bralerix.inputmethod.keyboard.ui.view.`fun`

import android.content.Context
import android.widget.RelativeLayout

/**
 * The fun panel's root: the content above, the tab bar pinned to the bottom.
 */
class FunContainerLayout(context: Context) : RelativeLayout(context)
