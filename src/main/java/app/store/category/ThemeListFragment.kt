/*
 * Shows a two-column grid of downloadable themes inside an EmptyLayout, which switches between
 * content, loading and empty states. initView must run before the other members, since they all
 * use the views and adapter it stores. A first show with no items starts a request.
 * ThemeListCallback fills the adapter or reports through showErrorMessage. Hiding cancels the
 * tracked calls.
 */
package app.store.category

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.request.RequestManager
import com.bralerix.widget.EmptyLayout
import themelist.ThemeListAdapter
import app.ui.LazyVisibilityFragment

class ThemeListFragment : LazyVisibilityFragment() {
    var emptyLayout: EmptyLayout? = null
    var emptyTitle: TextView? = null
    var recyclerView: RecyclerView? = null
    var adapter: ThemeListAdapter? = null

    override fun initView(rootView: View) {
        emptyLayout = rootView.findViewById(R.id.emptyLayout)
        // The lifecycle is set before init(), so EmptyViewBinder can fill emptyTitle and hook the
        // retry button when the empty view is built.
        emptyLayout?.setEmptyLifeCycle(EmptyViewBinder(this))
        emptyLayout?.init()

        recyclerView = rootView.findViewById(R.id.contentContainer)
        val layoutManager = GridLayoutManager(context, 2)
        recyclerView?.layoutManager = layoutManager
        val adapterContext = context
        val themeAdapter = ThemeListAdapter()
        themeAdapter.context = adapterContext
        // Throws if the fragment has no context at this point.
        themeAdapter.inflater = adapterContext!!.getSystemService("layout_inflater") as LayoutInflater
        themeAdapter.items = ArrayList()
        adapter = themeAdapter
        recyclerView?.adapter = themeAdapter
    }

    override fun onShow() {
        // Loads only while the list is empty, so showing the fragment again keeps the earlier
        // results without a new request.
        if ((adapter?.items?.size?:0) == 0) {
            loadThemes()
        }
    }

    override fun onHide() {
        // Outstanding requests registered through addCall are cancelled, so callbacks do not fire
        // for a hidden page.
        cancelCalls()
        disposeAll()
    }

    fun loadThemes() {
        emptyLayout?.showContent(false)
        emptyLayout?.setEmptyVisible(false)
        // Content and empty views are hidden and only the loading indicator shows until the
        // callback answers.
        emptyLayout?.setLoadingVisible(true)
        val call = RequestManager.getInstance().getApi().fetchThemeList("")
        call.enqueue(ThemeListCallback(this))
        // The call is registered so that onHide can cancel it.
        addCall(call)
    }

    companion object {
        /**
         * Switches to the empty state and shows the error as its title. Nothing is done once the
         * fragment is detached or not added.
         */
        fun showErrorMessage(fragment: ThemeListFragment, error: String?) {
            if (fragment.isDetached || !fragment.isAdded) {
                return
            }
            fragment.emptyLayout?.showContent(false)
            fragment.emptyLayout?.setEmptyVisible(true)
            fragment.emptyLayout?.setLoadingVisible(false)
            fragment.emptyTitle?.text = error
        }
    }
}
