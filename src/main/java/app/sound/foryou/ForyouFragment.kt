/*
 * Shows a two-column grid of items in a fragment that loads its content when it is first made
 * visible. initView builds the empty/loading layout, the grid and the adapter, then calls reload.
 * reload shows the loading state and queues the actual load on the layout. The page field and the
 * adapter's item count together decide whether a reload may run. EventBus messages arrive on the
 * main thread between onCreateView and onDestroyView, and either prune the list in place or clear
 * it and start again from page 1.
 */
package app.sound.foryou

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ContextHolder
import app.analytics2.ThemeManager
import app.event.EventMessage
import app.foryou.ForyouAdapter
import app.sticker2.SwitchRunnable
import app.ui.LazyVisibilityFragment
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.ui.store.foryou.model.ForyouThumb
import com.bralerix.utils.app.PackageUtils
import com.bralerix.widget.EmptyLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import theme.vip.VipThemeStore

class ForyouFragment : LazyVisibilityFragment() {

    var recyclerView: RecyclerView? = null
    var adapter: ForyouAdapter? = null
    var emptyLayout: EmptyLayout? = null
    var messageText: TextView? = null
    var scrollListener: ForyouScrollListener? = null
    /**
     * Current page number; reload forces it back to 1, and message type 47 resets it before
     * reloading.
     */
    var page = 1

    override fun initView(view: View) {
        emptyLayout = view.findViewById(R.id.emptyLayout)
        emptyLayout?.setEmptyLifeCycle(ForyouEmptyLayoutListener(this@ForyouFragment))
        emptyLayout?.init()
        recyclerView = view.findViewById(R.id.contentContainer)

        val context = requireContext()
        // Each row has two spans; ForyouSpanSizeLookup decides how many spans each position takes.
        val layoutManager = GridLayoutManager(context, 2).apply {
            spanSizeLookup = ForyouSpanSizeLookup(this@ForyouFragment)
        }

        val adapterContext = requireContext()
        adapter = ForyouAdapter().apply {
            this.loading = false
            this.hasFooter = false
            this.context = adapterContext
            this.inflater = adapterContext.getSystemService("layout_inflater") as LayoutInflater
            this.items = ArrayList<Any?>()
        }

        VipThemeStore.getInstance().loadBoughtThemes()

        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        // Created here but attached only in reload, which clears all listeners before adding it,
        // so it is never registered twice.
        scrollListener = ForyouScrollListener(this@ForyouFragment)
        reload()
    }

    override fun onShow() {
        // Loads again only when the adapter is empty, so returning to a filled page keeps its
        // items.
        if ((adapter?.itemCount ?: 0) == 0) reload()
    }

    override fun onHide() {
        cancelCalls()
        disposeAll()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered here and unregistered in onDestroyView so the subscription lasts as long as
        // the view; EventBus throws if the same subscriber registers twice, so the pair must stay
        // balanced.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: EventMessage) {
        when (eventMsg.type) {
            // drop thumbs whose theme is already installed or owned
            46 -> {
                adapter?.let {
                    if (it.items.isNullOrEmpty()) return
                    // A list iterator lets entries be removed during the walk without a
                    // ConcurrentModificationException; items that are not ForyouThumb are kept.
                    val iterator = it.items.listIterator()
                    while (iterator.hasNext()) {
                        val `object` = iterator.next()
                        if (`object` !is ForyouThumb) continue
                        if (PackageUtils.isAppInstalled(
                                ContextHolder.instance.context,
                                `object`.packageName
                            ) || ThemeManager.instance.hasTheme(`object`.packageName))
                            iterator.remove()
                    }
                    // One full refresh after all removals, since the positions of the removed rows
                    // are not tracked.
                    adapter?.notifyDataSetChanged()
                }
                return
            }

            // clear the list and load it again from the first page
            47 -> {
                adapter?.let {
                    it.items.clear()
                    it.hasFooter = true
                    it.notifyDataSetChanged()
                }
                // Page is reset before reload because reload returns early when page is above 1
                // and items are present.
                page = 1
                reload()
            }
        }
    }

    fun reload() {
        // Skips when a later page is active and items already exist, so a reload never wipes a
        // list that paging has extended; in every other case the load restarts at page 1.
        if (page > 1 && (adapter?.itemCount ?: 0) > 0) return
        page = 1

        recyclerView?.clearOnScrollListeners()
        scrollListener?.let {
            recyclerView?.addOnScrollListener(it)
        }

        emptyLayout?.setEmptyVisible(false)
        emptyLayout?.setErrorVisible(false)
        emptyLayout?.setLoadingVisible(true)

        // The load step is queued on the layout's message queue rather than run now, so it runs
        // after the loading state has been applied.
        emptyLayout?.post(SwitchRunnable(this, 1))
    }

    companion object {
        @JvmStatic
        fun showEmptyMessage(fragment: ForyouFragment, message: String) {
            // Returns without touching views once the fragment is detached or not added.
            if (fragment.isDetached || !fragment.isAdded) return
            fragment.emptyLayout?.setEmptyVisible(false)
            fragment.emptyLayout?.setErrorVisible(true)
            fragment.emptyLayout?.setLoadingVisible(false)
            fragment.messageText?.text = message
        }
    }
}
