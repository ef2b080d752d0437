/*
 * Holds tab label sizes and styles; selectedTabStyle is 14f with bold, created on first access.
 */
package app.misc

import ad.manager.SharedProvider
import android.graphics.Typeface

object TabTextStyles {
  val selectedTabStyle: Pair<Float, Int> by lazy { Pair(14f, Typeface.BOLD) }
  @Suppress("UNCHECKED_CAST")
  val unselectedTabStyle = lazy(SharedProvider(6)) as Lazy<Pair<Int, Int>>
  val tabSelectedSize = 14f
  val tabUnselectedSize = 14f
}
