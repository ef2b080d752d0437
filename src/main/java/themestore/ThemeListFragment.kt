/*
 * Shows a two-column grid of themes fetched from the server. Fetching is lazy: onShow starts
 * loadThemes only when the adapter has no thumbs. ThemeLoadCallback then either fills the adapter
 * or reports failure through showMessage. The EmptyLayout switches between its loading, error and
 * empty states in between.
 */
package themestore

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.LazyVisibilityFragment
import com.ikeyboard.theme.silver.pink.minny.R
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList
import com.bralerix.model.app.ResultData
import com.bralerix.request.RequestManager
import com.bralerix.widget.EmptyLayout
import store.theme.ThemeThumbAdapter
import retrofit2.Call

class ThemeListFragment : LazyVisibilityFragment() {

    var recyclerView: RecyclerView? = null
    var adapter: ThemeThumbAdapter? = null

    var emptyLayout: EmptyLayout? = null
    var emptyTitle: TextView? = null

    companion object {
        @JvmStatic
        fun showMessage(fragment: ThemeListFragment, message: String) {
            if (fragment.isDetached || !fragment.isAdded) {
                return
            }
            fragment.emptyLayout?.setLoadingVisible(false)
            fragment.emptyLayout?.setErrorVisible(true)
            fragment.emptyLayout?.setEmptyVisible(false)

            fragment.emptyTitle?.text = message
        }
    }

    override fun initView(rootView: View) {
        emptyLayout = rootView.findViewById(R.id.emptyLayout)
        emptyLayout?.setEmptyLifeCycle(EmptyViewBinder(this))
        emptyLayout?.init()

        recyclerView = rootView.findViewById(R.id.contentContainer)
        recyclerView?.layoutManager = GridLayoutManager(context, 2)

        val adapter = ThemeThumbAdapter()
        adapter.context = context
        // Fails with an exception if the fragment has no context when initView runs.
        adapter.inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
        adapter.thumbs = ArrayList<Any?>()
        this.adapter = adapter

        recyclerView?.adapter = adapter
    }

    override fun onShow() {
        // The elvis binds tighter than ==, so a missing adapter or an empty list both count as
        // zero. A load that filtered out every theme is retried on each show.
        if (adapter?.thumbs?.size ?: 0 == 0) {
            loadThemes()
        }
    }

    override fun onHide() {
        cancelCalls()
        disposeAll()
    }

    fun loadThemes() {
        emptyLayout?.setLoadingVisible(true)
        emptyLayout?.setErrorVisible(false)
        emptyLayout?.setEmptyVisible(false)

        val call: Call<ResultData<ThemeList>> = RequestManager.getInstance().getApi().fetchThemeList("")
        // enqueue returns at once; the result arrives later in ThemeLoadCallback.
        call.enqueue(ThemeLoadCallback(this))
        addCall(call)
    }

}
