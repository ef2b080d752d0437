/*
 * Builds a NativeAdViewHolder inside a parent for one native layout.
 */
package ads4

import android.view.ViewGroup

/**
 * 不同的原生布局需要新建HolderView.
 */
interface NativeAdLayoutFactory {
    fun mediaScaleType()
    fun createViewHolder(parent: ViewGroup): NativeAdViewHolder
}
