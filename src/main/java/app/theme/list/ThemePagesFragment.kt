/*
 * Shows one tab of theme pages in a two-column grid fed by ThemeList2ViewModel. initViews reads
 * the request key and tab name from the arguments, starts the view model's load, builds the
 * HomeFeedAdapter and grid, and attaches the load-more scroll listener. initData subscribes to the
 * view model's LiveData through LambdaObserver wrappers and wires item clicks, paging, retry and
 * ad-cover callbacks. The adapter-dependent wiring in initData takes effect only if initViews has
 * already set the adapter.
 */
package app.theme.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.callback.SwitchCallback
import app.callback4.PositionListener
import app.callback4.ValueListener
import app.consent2.DispatchLambda
import app.dialog.BaseBindingFragment
import app.dispatch.SwitchLambda
import app.home.adapter.HomeFeedAdapter
import app.ui.ActionDispatcher
import app.util.AppUtils
import com.kk.subscribe.ui.SubscribeActivity
import com.kk.subscribe.ui.model.SubscribeFeedItem
import com.bralerix.data.model.Item
import com.bralerix.data.model.ThemePageItem
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.MultiActionThunk
import com.bralerix.ui.themes.detail.ThemeDetailIntents
import ad.manager.AdCoverManager
import subscribe.Subscribe2
import ui.binding2.ThemeHomeBinding
import kotlin.jvm.internal.FunctionAdapter

class ThemePagesFragment : BaseBindingFragment<ViewBinding>() {
    /**
     * Scoped to this fragment; the view model is created on the first read of viewModel.
     */
    private val viewModelDelegate: Lazy<ThemeList2ViewModel> = viewModels()

    val viewModel: ThemeList2ViewModel
        get() = viewModelDelegate.value
    /**
     * Null until initViews runs. It is read by ThemeSpanSizeLookup, the scroll listener's task and
     * the ad-cover callbacks, which all have to cope with null.
     */
    var adapter: HomeFeedAdapter? = null

    /**
     * Filled from the "tab_name" argument. It becomes part of the page names sent to the detail
     * and subscription screens, for example "keyboard_page_hot" for tab "hot".
     */
    private var tabName: String = ""

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return ThemeHomeBinding.inflate(inflater, container)
    }

    override fun initData()
    {
        val loading1 = this.viewModel.loading
        val viewLifecycleOwner1 = this.viewLifecycleOwner
        // Each handler below is an indexed callback object that receives the fragment. These
        // LiveData use the view lifecycle, so their updates stop when the view is destroyed.
        val function: Function1<Any?, Any?> = HomeUiCallback(this, 0)
        loading1.observe(viewLifecycleOwner1, ThemePagesFragment.LambdaObserver(function))
        val error1 = this.viewModel.error
        val viewLifecycleOwner2 = this.viewLifecycleOwner
        val function2: Function1<Any?, Any?> = SwitchCallback(this, 14)
        error1.observe(viewLifecycleOwner2, ThemePagesFragment.LambdaObserver(function2))
        val items1 = this.viewModel.items
        val viewLifecycleOwner3 = this.viewLifecycleOwner
        val function3: Function1<Any?, Any?> = DispatchLambda(this, 16)
        items1.observe(viewLifecycleOwner3, ThemePagesFragment.LambdaObserver(function3))
        val wrappedItems1 = this.viewModel.wrappedItems
        val viewLifecycleOwner4 = this.viewLifecycleOwner
        val function4: Function1<Any?, Any?> = ActionDispatcher(this, 11)
        wrappedItems1.observe(viewLifecycleOwner4, ThemePagesFragment.LambdaObserver(function4))
        val statusLiveData1 = this.viewModel.currentSlotData
        val viewLifecycleOwner5 = this.viewLifecycleOwner
        val function5: Function1<Any?, Any?> = SwitchLambda(this, 12)
        statusLiveData1.observe(viewLifecycleOwner5, ThemePagesFragment.LambdaObserver(function5))
        val resumeSignal1 = this.viewModel.shownAdsData
        val fragment = this
        val function6: Function1<Any?, Any?> = HomeUiCallback(this, 1)
        // Unlike the others, this one is observed with the fragment itself as owner, so it keeps
        // receiving values after the view is destroyed, until the fragment is destroyed.
        resumeSignal1.observe(fragment, ThemePagesFragment.LambdaObserver(function6))
        val themeHomeAdapter: HomeFeedAdapter? = this.adapter
        if (themeHomeAdapter != null)
        {
            // Every clicked value is first cast to Item, so any other type throws. Theme pages
            // open the detail screen, subscribe items open the subscription screen, and any other
            // Item is ignored.
            themeHomeAdapter.itemListener = ValueListener { o: Any? ->
                val item = o as Item
                if (item is ThemePageItem) {
                    val pageItem =
                        item.pageItem
                    val requireActivity = requireActivity()
                    val intent = ThemeDetailIntents.createIntent(
                        requireActivity,
                        pageItem.toItem(),
                        tabName,
                        "more_apps",
                        0,
                        ""
                    )
                    intent.putExtra("page_name", "keyboard_page_" + this.tabName)
                    intent.setFlags(67108864)
                    val requireActivity2 = requireActivity()
                    requireActivity2.startActivity(intent)
                    return@ValueListener
                }
                if (item is SubscribeFeedItem) {
                    val requireActivity = requireActivity()
                    // The tracking spec carries this tab's page name and a "banner" source to the
                    // subscription screen.
                    val subModuleSpec = TrackSpec()
                    subModuleSpec.pageName =  "keyboard_page_$tabName"
                    subModuleSpec.putExtra("source", "banner")
                    AppUtils.startActivitySafely(requireActivity, SubscribeActivity.IntentFactory.createIntent(requireActivity, subModuleSpec))
                }
            }
        }
        val themeHomeAdapter2: HomeFeedAdapter? = this.adapter
        if (themeHomeAdapter2 != null)
        {
            // The adapter's paging requests pass a position, which goes straight to the view
            // model's queue.
            themeHomeAdapter2.loadMoreCallback = PositionListener { i: Int ->
                this.viewModel.enqueue(i)
            }
        }
        // binding!! throws if initData runs while there is no view.
        val themeHomeBinding = this.binding!! as ThemeHomeBinding
        val statusPage =
            themeHomeBinding.statusPage
        statusPage.retryListener = { MultiActionThunk(this, 5).invoke() }
        // The cover is bound to the view lifecycle. While a cover shows, native ads in the list
        // are switched off, and they are switched on again when it hides. Both steps are skipped
        // while the fragment is hidden or has no adapter.
        AdCoverManager.addCover(
            viewLifecycleOwner,
            object : AdCoverManager.CoverAdapter() {
                override fun onShow() {
                    if (!this@ThemePagesFragment.isHidden) {
                        val themeHomeAdapter: HomeFeedAdapter? = this@ThemePagesFragment.adapter
                        if (themeHomeAdapter == null) {
                            return
                        }
                        themeHomeAdapter.setNativeAdsShown(false)
                    }
                }

                override fun onHide() {
                    if (!this@ThemePagesFragment.isHidden) {
                        val themeHomeAdapter: HomeFeedAdapter? = this@ThemePagesFragment.adapter
                        if (themeHomeAdapter == null) {
                            return
                        }
                        themeHomeAdapter.setNativeAdsShown(true)
                    }
                }
            }
        )
    }

    override fun initViews() {
        // Missing arguments or keys fall back to empty strings.
        val key = arguments?.getString("request_api_key") ?: ""
        tabName = arguments?.getString("tab_name") ?: ""

        // currentKey is set before loadData so that the load uses this tab's key. Results reach
        // the UI through the LiveData observed in initData.
        viewModel.apply {
            currentKey = key
            loadData()
        }

        val activity = requireActivity()
        val themeAdapter = HomeFeedAdapter(activity)
        adapter = themeAdapter

        val themeHomeBinding = binding!! as ThemeHomeBinding

        themeHomeBinding.recyclerList.apply {
            // Two spans, vertical, not reversed.
            val gridLayoutManager = GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false)
            layoutManager = gridLayoutManager
            adapter = themeAdapter
        }

        ((binding!! as ThemeHomeBinding).recyclerList.layoutManager as? GridLayoutManager)?.apply {
            spanCount = 2
            spanSizeLookup = ThemeSpanSizeLookup(this@ThemePagesFragment)
        }

        // Load More Data
        (binding!! as ThemeHomeBinding).recyclerList.addOnScrollListener(LoadMoreScrollListener2(this))
    }


    /**
     * Turns a Kotlin function into a LiveData Observer. equals and hashCode go by the wrapped
     * function, so two wrappers around equal functions count as the same observer.
     */
    private class LambdaObserver(private val callback: Function1<Any?, Any?>) : Observer<Any?>, FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> {
            return callback
        }

        override fun onChanged(value: Any?) {
            callback.invoke(value)
        }

        override fun equals(other: Any?): Boolean {
            // A match must implement both Observer and FunctionAdapter.
            if (other !is Observer<*> || other !is FunctionAdapter) return false
            return functionDelegate == other.functionDelegate
        }

        override fun hashCode(): Int {
            return functionDelegate.hashCode()
        }
    }

    /**
     * Native ads are reset only when the fragment becomes visible and Subscribe2 reports both
     * isLoading and isLoaded.
     */
    override fun onUserVisibilityChanged(isVisible: Boolean) {
        if (isVisible && Subscribe2.isLoading) {
            if (Subscribe2.isLoaded) {
                adapter?.resetNativeAds()
            }
        }
    }
}
