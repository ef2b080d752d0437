/*
 * Installs a DebouncedClickListener on this view. A null interval also means 1000 ms.
 */
package app.ui.util

import android.view.View

fun View.setDebouncedClickListener(
    intervalMillis: Int? = 1000,
    clickListener: View.OnClickListener
) {
    setOnClickListener(DebouncedClickListener(this, intervalMillis, clickListener))
}
