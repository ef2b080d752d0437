/*
 * Asks for more list content as the user scrolls. On each scroll callback it checks whether the
 * list is near its end, and if so posts a DelayedTask, built from the fragment and 9, onto the
 * list view.
 */
package app.theme.list

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.DelayedTask
import ui.binding2.ThemeHomeBinding

class LoadMoreScrollListener2(private val fragment: ThemePagesFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // GridLayoutManager extends LinearLayoutManager, so both branches give the same type. Any
        // other manager, or none, ends the callback without doing anything.
        val layoutManager: LinearLayoutManager = when (val manager = recyclerView.layoutManager) {
            is GridLayoutManager -> manager
            is LinearLayoutManager -> manager
            else -> return
        }

        // Adding childCount makes this fire about one screen early. With 20 items, 6 attached
        // children and last visible position 14, 14 + 6 = 20 >= 20, so a task is posted. It is
        // posted again on every later scroll callback while this still holds.
        if ((layoutManager.findLastVisibleItemPosition() + layoutManager.childCount) >= layoutManager.itemCount)
        {
            (fragment.binding as ThemeHomeBinding?)?.recyclerList?.post(DelayedTask(fragment, 9))
        }
    }

}
