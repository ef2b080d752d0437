package ui.base

import android.view.View

/** The wallpaper lists' name for [app.recycler.BaseViewHolder]. */
abstract class BaseViewHolder(itemView: View) : app.recycler.BaseViewHolder(itemView)
