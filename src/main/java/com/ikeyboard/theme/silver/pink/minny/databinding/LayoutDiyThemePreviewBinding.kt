package com.ikeyboard.theme.silver.pink.minny.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/** Views of layout layout_diy_theme_preview, the frame that holds the keyboard preview panel. */
class LayoutDiyThemePreviewBinding(private val rootView: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): LayoutDiyThemePreviewBinding = LayoutDiyThemePreviewBinding(view as FrameLayout)
    }
}
