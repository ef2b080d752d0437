/*
 * Shows a bottom-sheet list of DIY unlock items backed by an activity-scoped shared view model,
 * and switches its header among start, in-progress and complete states. createBinding inflates the
 * layout and builds the binding by hand, initViews reads the "key_type" argument and attaches the
 * adapter to the list, and initData subscribes to the view model's LiveData sources and then draws
 * the header. The view model holds the state this dialog and its callbacks share: the
 * hasUnlockPending flag and the per-item hasLoading and enabledUnlock flags. An ad cover is shown
 * when the view is created and hidden again in onDestroyView, which also clears loading and the
 * pending flag.
 */
package app.diy.unlock

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.dialog.BaseBindingBottomSheetFragment
import app.sticker.ViewClickHandler
import app.consent2.DispatchLambda
import app.callback.SwitchCallback
import app.ui.ActionClickListener2
import app.ui.ActionDispatcher
import app.ui.WrapperHolder
import app.themes.group.ActionHandler
import app.theme.action.DiyTrackReporter
import app.ui.util.EventObserver
import app.ui.util.setDebouncedClickListener
import app.util.hide as hideView
import app.util.show as showV
import ad.manager.AdCoverManager
import diy.event.DiyUnlockRewardEvent.Companion.UNLOCK_REWARD
import ui.binding2.ListPanelBinding
import ui.binding2.ProgressBinding
import com.ikeyboard.theme.silver.pink.minny.R

class DiyUnlockDialog : BaseBindingBottomSheetFragment<ListPanelBinding>() {

    /**
     * Created in initViews; stays null until then.
     */
    var adapter: DiyUnlockAdapter? = null

    /**
     * Scoped to the host activity, so other fragments of that activity using the same delegate see
     * the same instance and its pending and loading state.
     */
    val viewModel: DiyUnlockSharedViewModel by activityViewModels()

    /**
     * Taken from the "key_type" argument; stays 0 without arguments, and the value 1 makes
     * initData call resetLoadingState.
     */
    private var unlockType = 0
    /**
     * Clears the pending flag, stops loading on every item and disables unlock on items not yet
     * unlocked, then hides the button and count row and shows the progress layout.
     */
    fun resetLoadingState() {
        viewModel.hasUnlockPending = false
        val itemList = viewModel.unlockItemsLiveData.value
        if (itemList != null) {
            itemList.forEach { item ->
                item.hasLoading = false
                if (item.hasUnlocked.not()) {
                    item.enabledUnlock = false
                }
            }
            // The items were changed in place, so the same list is assigned again to make the
            // LiveData notify its observers.
            viewModel.unlockItemsLiveData.value = itemList
        }
        val binding = binding as ListPanelBinding

        binding.button.hideView()
        binding.linearContainer.hideView()
        binding.toolbarBinding.rootLayout.showV()
    }

    /**
     * Does nothing while unlockItems has no value; otherwise picks one of three header states, and
     * the complete check comes first so it wins over the count.
     */
    fun updateProgressView() {
        val unlockList = viewModel.unlockItems.value
        if (unlockList != null) {
            val total = unlockList.size
            val unlockCount = viewModel.lockedTypes.size
            val vm = viewModel
            val liveItems = vm.unlockItemsLiveData.value
            val binding = binding as ListPanelBinding
            // Complete when every live item is counted as unlocked, e.g. 4 items and
            // countUnlocked() returning 4.
            if (liveItems != null && liveItems.size == vm.countUnlocked()) {
                binding.linearContainer.hideView()
                binding.toolbarBinding.rootLayout.hideView()
                binding.button.showV()
                binding.iconView.setImageResource(R.drawable.ic_diy_unlock_complete)
                binding.titleText.setText(getString(R.string.diy_unlock_title_complete_text))
            } else if (unlockCount >= 1) {
                binding.toolbarBinding.rootLayout.hideView()
                binding.button.hideView()
                binding.subtitleText.setText("$unlockCount")
                binding.linearContainer.showV()
                binding.iconView.setImageResource(R.drawable.ic_diy_unlock_progress)
                binding.titleText.setText(getString(R.string.diy_unlock_title_start_text))
            } else {
                binding.linearContainer.hideView()
                binding.toolbarBinding.rootLayout.hideView()
                binding.button.hideView()
                binding.iconView.setImageResource(R.drawable.ic_diy_unlock_start)
                binding.titleText.setText(getString(R.string.diy_unlock_title_start_text))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Frameless style with the dialog's own theme, set in onCreate before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.KeyboardUnlockDialog)
    }

    override fun onDestroyView() {
        // Cleanup runs before super so a later reopening starts without stale loading or a pending
        // unlock.
        viewModel.clearLoading()
        viewModel.hasUnlockPending = false
        AdCoverManager.hideAdCovered2()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val activity = requireActivity()
        // Runs on every resume, so show2 is called again each time the user returns to this
        // dialog.
        UNLOCK_REWARD.show2(activity, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with hideAdCovered2 in onDestroyView.
        AdCoverManager.showAdCovered2()
    }

    /**
     * Inflates through the fragment's own layoutInflater without attaching to the parent, then
     * looks up each required view in turn; missingViewId always holds the id being looked up, so
     * the thrown exception names the first view not found.
     */
    override fun createBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): ListPanelBinding {
        val binding = this.layoutInflater.inflate(R.layout.dialog_diy_unlock, viewGroup, false)
        val view = binding
        // id of the first required view that could not be found
        var missingViewId = R.id.btnApply
        val view2 = ViewBindings.findChildViewById<View?>(view, R.id.btnApply)
        if (view2 != null) {
            val id3 = R.id.flControl
            missingViewId = id3
            val view3 = ViewBindings.findChildViewById<View?>(view, id3)
            if (view3 != null) {


                val id4 = R.id.ivUnlockState
                missingViewId = id4
                val iconImageView = ViewBindings.findChildViewById<View?>(view, id4)
                if (iconImageView != null) {
                    val id5 = R.id.llUnlockNumber
                    missingViewId = id5
                    val view4 = ViewBindings.findChildViewById<View?>(view, id5)

                    if (view4 != null) {
                        val id7 = R.id.proDownload
                        missingViewId = id7
                        val view5 = ViewBindings.findChildViewById<View?>(view, id7)

                        if (view5 != null) {
                            val id9 = R.id.progressDownload
                            // Children of the proDownload container are searched inside that
                            // container, with their own tracker for the error message.
                            var missingChildId = id9
                            val view6 = ViewBindings.findChildViewById<View?>(view5, id9)
                            if (view6 != null) {
                                val progressBar = R.id.progressIcon
                                missingChildId = progressBar
                                val view7 = ViewBindings.findChildViewById<View?>(view5, progressBar)

                                if (view7 != null) {
                                    val id10 = R.id.progressText
                                    missingChildId = id10
                                    val view8 = ViewBindings.findChildViewById<View?>(view5, id10)

                                    if (view8 != null) {


                                        val binding7 = ProgressBinding(
                                            view5 as ConstraintLayout,
                                            view6 as ProgressBar,
                                            view8 as AppCompatTextView
                                        )
                                        val id12 = R.id.recyclerList
                                        missingViewId = id12
                                        val view9 = ViewBindings.findChildViewById<View?>(view, id12)

                                        if (view9 != null) {


                                            val textView2 = R.id.tvUnlockTitle
                                            missingViewId = textView2
                                            val view10 = ViewBindings.findChildViewById<View?>(view, textView2)

                                            if (view10 != null) {
                                                val textView3 = R.id.tvUnlockedNumber
                                                missingViewId = textView3
                                                val view11 = ViewBindings.findChildViewById<View?>(view, textView3)

                                                if (view11 != null) {
                                                    // Each cast throws ClassCastException if the layout
                                                    // uses a different view type for that id.
                                                    return ListPanelBinding(
                                                        view as LinearLayoutCompat,
                                                        view2 as AppCompatButton,
                                                        view3 as FrameLayout,
                                                        iconImageView as AppCompatImageView,
                                                        view4 as LinearLayout,
                                                        binding7, view9 as RecyclerView,
                                                        view10 as AppCompatTextView,
                                                        view11 as AppCompatTextView
                                                    )
                                                }
                                            }

                                        }
                                        // Reached when recyclerList, tvUnlockTitle or
                                        // tvUnlockedNumber is missing.
                                        val missingId = view.resources.getResourceName(missingViewId)
                                        throw NullPointerException("Missing required view with ID: $missingId")


                                    }
                                }

                            }
                            // Names the missing child of the proDownload container rather than a
                            // top-level view.
                            val missingChildName = view5.resources.getResourceName(missingChildId)
                            throw NullPointerException("Missing required view with ID: $missingChildName")
                        }
                    }

                }
            }
        }
        // Reached when one of the top-level views before proDownload, or proDownload itself, is
        // missing.
        val missingId = view.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // All observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are registered anew with each new view.
        viewModel.unlockItems.observe(viewLifecycleOwner, Observer(UnlockListCallback(this)))
        viewModel.showAdSource.observe(viewLifecycleOwner, EventObserver(UnlockStateCallback(this)))
        viewModel.loadingSource.observe(viewLifecycleOwner, Observer(SwitchCallback(this, 22)::invoke))
        viewModel.refreshSource.observe(viewLifecycleOwner, Observer(DispatchLambda(this, 26)::invoke))
        viewModel.progressSource.observe(viewLifecycleOwner, Observer(ActionDispatcher(this, 19)::invoke))
        viewModel.resultSource.observe(viewLifecycleOwner, EventObserver(UnlockLoadingCallback(this)))
        viewModel.unlockPairSource.observe(viewLifecycleOwner, EventObserver(UnlockResultCallback(this)))

        val listBinding = binding as ListPanelBinding
        listBinding.linearContainer.setOnClickListener(ActionClickListener2(this, 22))
        // Debounced so quick repeated taps on the button are not all handled.
        listBinding.button.setDebouncedClickListener(null, ViewClickHandler(this, 11))
        // Draws the header once from the current values, after the observers are registered.
        updateProgressView()
        // resetLoadingState runs after updateProgressView, so for type 1 its visibility settings
        // replace those just chosen and the progress layout is shown.
        if (unlockType == 1) {
            resetLoadingState()
        }
    }

    override fun initViews() {
        val arguments = arguments
        if (arguments != null) {
            // getInt returns 0 when "key_type" is absent.
            val unlockType = arguments.getInt("key_type")
            this.unlockType = unlockType
        }
        val activity = requireActivity()
        val listBinding = binding as ListPanelBinding
        val binding = listBinding.toolbarBinding
        binding.progressText.setText(getString(R.string.diy_save_theme_progress_text))
        // The progress layout starts hidden; resetLoadingState is what shows it.
        binding.rootLayout.hideView()
        val diyUnlockAdapter = DiyUnlockAdapter(activity, WrapperHolder(this, 8))
        adapter = diyUnlockAdapter
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = RecyclerView.VERTICAL
        listBinding.recyclerList.layoutManager = layoutManager
        // With no item animator, refreshes of changed items are applied without change animations.
        listBinding.recyclerList.itemAnimator = null
        listBinding.recyclerList.adapter = adapter

        // Builds a tracking spec and fills its extras through ActionHandler(2).
        DiyTrackReporter.fillAllExtras(DiyTrackReporter.createSpec(), ActionHandler(2)::invoke)
    }
}
