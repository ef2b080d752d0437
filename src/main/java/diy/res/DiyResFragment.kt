/*
 * Base fragment for DIY resource pages: an AI progress header above a grid list and a status page,
 * from a layout it binds itself. When shouldShowHeader is true, initData observes DiyAiHelper live
 * data to show, hide and update the header, and header clicks go to ClickHandler branch 0. On each
 * resume the host activity becomes the listener if it implements DiyResListener. Downward scrolls
 * faster than the hover slop then ask it to load more. Subclasses supply view setup and state
 * saving through hooks called from the final lifecycle overrides.
 */
package diy.res

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewConfigurationCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.dialog.BaseBindingFragment
import app.diy.DiyAiHelper
import app.ui.callback.ViewActionCallback
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.ai.view.BgAiProgressHeaderView
import com.bralerix.ui.weiget.StatusPageView
import app.util.ViewHelpers
import kotlin.math.abs
import ui.binding2.AiProgressBinding

abstract class DiyResFragment : BaseBindingFragment<AiProgressBinding>() {

    /**
     * Set from the activity in onResume and cleared in onDestroy; while null, refresh and
     * load-more requests are dropped.
     */
    var listener: DiyResListener? = null
    /**
     * The default of 20 pixels is replaced by the device's scaled hover slop in onViewCreated.
     */
    var scrollThreshold = 20
    /**
     * Serves as the default answer of shouldShowHeader.
     */
    protected open val autoLoad = true
    open val spanCount = 5

    final override fun onUserVisibilityChanged(visible: Boolean) {
        if (visible && shouldShowHeader()) {
            val item = DiyAiHelper.aiItemAlias.value
            // Hides the header when there is no AI item, the item is already selected, or its
            // status is 4 or 0; otherwise the observers' visibility stands.
            if (item == null || item.isSelected || item.status == 4 || item.status == 0) {
                ViewHelpers.hide(binding.progressHeader)
            }
        }
    }

    override fun initData() {
        if (shouldShowHeader()) {
            // The observers use viewLifecycleOwner, so they need the fragment view to exist and
            // stop when that view is destroyed.
            DiyAiHelper.progressVisibleAlias.observe(viewLifecycleOwner) {
                // The comparison is with true, so a null value hides the header as well.
                binding.progressHeader.visibility = if (it == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            DiyAiHelper.aiItemAlias.observe(viewLifecycleOwner) {
                binding.progressHeader.setVisuallyHidden(it?.isSelected == true)
            }
            DiyAiHelper.progress.observe(viewLifecycleOwner) {
                ViewActionCallback(this@DiyResFragment, 3).invoke(it)
            }
            binding.progressHeader.setOnClickListener(ClickHandler(this, 0))
        } else {
            ViewHelpers.hide(binding.progressHeader)
        }
    }

    override fun onDestroy() {
        listener = null
        super.onDestroy()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before onInitView, so the scroll listener added in setupRecycler compares against
        // the device value.
        scrollThreshold = ViewConfigurationCompat.getScaledHoverSlop(
            ViewConfiguration.get(requireContext())
        )
        onInitView(savedInstanceState)
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        onSaveState(outState)
    }

    final override fun onResume() {
        super.onResume()
        // Returns without changes while the fragment is not attached to an activity.
        val parent = activity ?: return
        if (parent is DiyResListener) {
            listener = parent
        }
    }

    abstract fun onInitView(savedInstanceState: Bundle?)
    abstract fun onSaveState(outState: Bundle)

    open fun configureLayoutManager(layoutManager: GridLayoutManager) = Unit

    /**
     * Order matters: the subclass adjusts the layout manager before it is attached, the block sees
     * a list that already has it, and the scroll listener is added last; item change animations
     * are turned off.
     */
    fun setupRecycler(block: RecyclerView.() -> Unit) {
        val columns = spanCount
        val layoutManager = GridLayoutManager(
            requireActivity(),
            columns,
        )
        configureLayoutManager(layoutManager)
        binding.recyclerList.itemAnimator = null
        binding.recyclerList.layoutManager = layoutManager
        block.invoke(binding.recyclerList)
        binding.recyclerList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val absDy = abs(dy)
                // Example: with a threshold of 8, dy 12 requests more, while dy 5 or dy -12 does
                // not; each qualifying scroll event fires again.
                if (absDy > scrollThreshold && dy > 0) {
                    listener?.onLoadMore()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    fun setRetryAction(retry: () -> Unit) {
        binding.statusPage.retryListener = { retry.invoke() }
    }

    open fun shouldShowHeader() = autoLoad

    final override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AiProgressBinding {
        val view = inflater.inflate(R.layout.fragment_diy_resource, container, false)
        // Remembers which child was not found for the error message
        var missingId = R.id.headerView
        val headerView = ViewBindings.findChildViewById<BgAiProgressHeaderView>(view, R.id.headerView)
        if (headerView != null) {
            missingId = R.id.recyclerList
            val recyclerList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerList)
            if (recyclerList != null) {
                missingId = R.id.statusPage
                val statusPage = ViewBindings.findChildViewById<StatusPageView>(view, R.id.statusPage)
                if (statusPage != null) {
                    // The cast throws ClassCastException if the root of the layout is not a
                    // ConstraintLayout.
                    return AiProgressBinding(view as ConstraintLayout, headerView, recyclerList, statusPage)
                }
            }
        }
        // Example: if the header is found but the list is not, missingId is R.id.recyclerList, so
        // the error names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
