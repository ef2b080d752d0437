/*
 * Binds the two views of the wallpaper detail layout, a progress bar and a list. bind finds each
 * view by id below the root, throws for the first one absent, and then casts the root to
 * FrameLayout. Both inflate overloads end in bind.
 */
package com.ikeyboard.theme.silver.pink.minny.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.ikeyboard.theme.silver.pink.minny.R

/** Views of layout activity_wallpaper_detail (a wallpaper's preview, then more wallpapers). */
class ActivityWallpaperDetailBinding(
    private val rootView: FrameLayout,
    @JvmField val loadingView: ProgressBar,
    @JvmField val previewView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityWallpaperDetailBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityWallpaperDetailBinding {
            // Inflating detached and then adding the root by hand means the returned root is the
            // layout's own FrameLayout, not the parent.
            val root = inflater.inflate(R.layout.activity_wallpaper_detail, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Throws NullPointerException naming the first view that [view] lacks. */
        @JvmStatic
        fun bind(view: View): ActivityWallpaperDetailBinding {
            // loadingView is checked before previewView, so when both are absent the message names
            // loadingView.
            val loadingView = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loadingView) ?: throw missing(view, R.id.loadingView)
            val previewView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.previewView) ?: throw missing(view, R.id.previewView)
            return ActivityWallpaperDetailBinding(view as FrameLayout, loadingView, previewView)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
