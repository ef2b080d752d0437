package com.common.util

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Grid of a list that sits inside a scroll view and takes the height of its content.
 */
class WrapContentGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount)
