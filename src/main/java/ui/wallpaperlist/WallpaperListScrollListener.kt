/*
 * Watches the wallpaper grid's scrolling. Each time scrolling becomes idle, it queues
 * FragmentIdleTask code 7 to run when the current looper's queue goes idle. During scrolling, it
 * posts DispatchRunnable code 13 to the recycler once the end of the list is near.
 */
package ui.wallpaperlist

import android.os.Looper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch2.DispatchRunnable
import app.ui.util.IdleHandlerAdapter
import app.util2.FragmentIdleTask

/**
 * Scroll listener for the wallpaper grid of WallpaperListFragment.
 */
class WallpaperListScrollListener(
    private val fragment: WallpaperListFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(
        recyclerView: RecyclerView, newState: Int
    ) {
        val fragment = fragment
        if (fragment.isAdded &&
            newState == RecyclerView.SCROLL_STATE_IDLE
        ) {
            Looper.myQueue().addIdleHandler(
                IdleHandlerAdapter(
                    FragmentIdleTask(fragment, 7)
                )
            )
        }
    }

    override fun onScrolled(
        recyclerView: RecyclerView, dx: Int, dy: Int
    ) {
        val manager =
            recyclerView.layoutManager as? GridLayoutManager
                ?: return
        val lastVisible =
            manager.findLastVisibleItemPosition()
        // For example, 30 items with 8 attached children and last visible position 22 give 8 + 22
        // >= 30, so the runnable is posted. Every later scroll event that meets the condition
        // posts it again.
        if (manager.childCount + lastVisible >=
            manager.itemCount
        ) {
            fragment.binding?.recyclerView?.post(
                DispatchRunnable(fragment, 13)
            )
        }
    }
}
