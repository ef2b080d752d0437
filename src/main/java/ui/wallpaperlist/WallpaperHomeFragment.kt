/*
 * Hosts the wallpaper category tabs: a TabLayout tied to a ViewPager2 whose pages come from
 * WallpaperCategoryAdapter. initViews builds the adapter and links the tabs. initData observes the
 * view model, copying each new category list into the adapter and passing load states to the
 * status page, then starts the category and partner-entry requests. A tab can be picked by a
 * pending position or by title; both post setCurrentItem to the pager. Page views are reported
 * only while resumed, under an id built from the current tab's title.
 */
package ui.wallpaperlist

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.adcount.PendingSelectFragment
import app.galvedex.FetchPartnerEntry
import app.galvedex.PartnerEntryViewModel
import app.misc.WallpaperTabListener
import app.settings.ServiceProvider
import app.ui.EmptyViewHelper
import app.ui.MultiplexCallback
import com.google.android.material.tabs.TabLayoutMediator
import com.ikeyboard.theme.silver.pink.minny.R
import kotlinx.coroutines.launch
import subscribe.Subscribe2
import tracking2.reportListPage
import ui.binding2.TabbedPagerBinding

class WallpaperHomeFragment : PendingSelectFragment<TabbedPagerBinding>() {
    // PartnerEntryViewModel takes its entry type, so the factory is the one that gives type 2.
    val sharedViewModel: PartnerEntryViewModel by viewModels { ServiceProvider(5)() as ViewModelProvider.Factory }
    val homeViewModel: HomeWallpaperViewModel by viewModels()
    /**
     * Null until initViews runs. While it is null, a category list that arrives is not copied, and
     * lookups treat it as zero categories.
     */
    var categoryAdapter: WallpaperCategoryAdapter? = null
    /**
     * Holds the title passed to selectCategoryByTitle when no tab matched. It is cleared once a
     * title matches.
     */
    var pendingTabTitle: String? = null
    private val emptyViewHelper = EmptyViewHelper(1)
    /**
     * Bound to the main looper, so posted reports run on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): TabbedPagerBinding {
        return TabbedPagerBinding.bind(inflater.inflate(R.layout.fragment_wallpaper_home_new, container, false))
    }

    override fun initData() {
        val binding = requireNotNull(binding as? TabbedPagerBinding)
        // A retry refreshes the image visibility and requests the categories again. The fetch
        // itself sets LOADING.
        binding.statusPage.retryListener = {
            updateRetryVisibility()
            homeViewModel.fetchWallpaperHomeCategories()
        }

        homeViewModel.loadingState.observe(viewLifecycleOwner, Observer { state ->
            emptyViewHelper.updateState(binding.statusPage, state) {
                updateRetryVisibility()
            }
        })

        homeViewModel.categories.observe(viewLifecycleOwner, Observer { categories ->
            categoryAdapter?.let { adapter ->
                adapter.categories.clear()
                adapter.categories.addAll(categories)
                // The whole list is replaced, so a full refresh is signalled. TabLayoutMediator,
                // attached with its default auto-refresh, then rebuilds the tabs.
                adapter.notifyDataSetChanged()
            }
        })

        Subscribe2.publicConfigLive.observe(viewLifecycleOwner, Observer {
            updateRetryVisibility()
        })

        homeViewModel.fetchWallpaperHomeCategories()
        sharedViewModel.entry.observe(viewLifecycleOwner, Observer {
            updateRetryVisibility()
        })
        // The partner-entry fetch runs in the fragment's lifecycleScope, so it is cancelled when
        // the fragment is destroyed.
        lifecycleScope.launch { FetchPartnerEntry(sharedViewModel).fetchEntry() }
    }

    override fun initViews() {
        categoryAdapter = WallpaperCategoryAdapter(this)
        val binding = requireNotNull(binding as? TabbedPagerBinding)
        binding.viewPager.adapter = categoryAdapter

        val mediator = TabLayoutMediator(binding.tabLayout, binding.viewPager, MultiplexCallback(this, 0))
        
        binding.tabLayout.addOnTabSelectedListener(
            WallpaperTabListener(
                binding.tabLayout
            )
        )
        // attach() throws if the ViewPager2 has no adapter, so it must come after the adapter is
        // set above.
        mediator.attach()

        binding.imageOne.setOnClickListener {
            binding.viewPager.currentItem = 0
        }
        
        binding.imageTwo.setOnClickListener(WallpaperPageClickListener(this, 1))
        
        binding.imageThree.setOnClickListener {
            // Jumps to the second tab. updateRetryVisibility hides this image on every call.
            binding.viewPager.currentItem = 1
        }
        
        updateRetryVisibility()
    }

    override fun onPendingSelected(position: Int) {
        // Maps the pending position to a tab index: 7..10 become 1..4, and any other value becomes
        // 0.
        val idx = when (position) {
            7 -> 1
            8 -> 2
            9 -> 3
            10 -> 4
            else -> 0
        }
        val size = categoryAdapter?.getItemCount() ?: 0
        // The index is used only if that tab exists. With 3 categories, position 10 maps to 4 and
        // is ignored. Position 5 maps to 0 and selects the first tab. The change is posted and
        // made without animation.
        if (idx in 0 until size) {
            (binding as? TabbedPagerBinding)?.let { binding ->
                binding.viewPager.post { binding.viewPager.setCurrentItem(idx, false) }
            }
        }
    }

    fun updateRetryVisibility() {
        val binding = requireNotNull(binding as? TabbedPagerBinding)
        binding.imageThree.isVisible = false
        // imageTwo changes only once entryLiveData has a value; it is then shown while
        // Subscribe2.loaded is false. Otherwise it keeps its previous visibility.
        if (sharedViewModel.entryLiveData.value != null) {
            binding.imageTwo.isVisible = !Subscribe2.loaded
        }
    }
    
    fun reportPageView() {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }

        val binding = binding as? TabbedPagerBinding ?: return
        // Having no tabs means the categories have not loaded, so nothing is reported.
        if (binding.tabLayout.tabCount <= 0) return

        val currentCategory = categoryAdapter?.let { adapter ->
            val position = binding.viewPager.currentItem
            adapter.categories.getOrNull(position)
        }
        val idPrefix = "wallpaper_page_"
        // With no category at the current item, the id is just "wallpaper_page_". A title of
        // "Nature" gives "wallpaper_page_Nature".
        val categoryName = currentCategory?.title ?: ""
        reportListPage("$idPrefix$categoryName")
        // Removed after each report, so later reports see the arguments without this entry.
        arguments?.remove("extra_home_list_entry_type")
    }

    fun selectCategoryByTitle(title: String) {
        // With duplicate titles, the last matching tab wins. The result is -1 when there is no
        // adapter or no match.
        val idx = categoryAdapter?.categories?.indexOfLast { it.title == title } ?: -1
        if (idx >= 0) {
            pendingTabTitle = null
            (binding as? TabbedPagerBinding)?.let { binding ->
                binding.viewPager.post { binding.viewPager.setCurrentItem(idx, false) }
            }
        } else {
            pendingTabTitle = title
        }
    }

    override fun onUserVisibilityChanged(isVisible: Boolean) {
        super.onUserVisibilityChanged(isVisible)
        if (isVisible) {
            updateRetryVisibility()
            // A zero delay still queues the report behind the messages already waiting. Its
            // RESUMED check therefore sees the state after this callback returns.
            handler?.postDelayed({ reportPageView() }, 0L)
        }
    }
}
