/*
 * Shows a grid of selectable backgrounds, including AI-generated ones, and lets the user take a
 * photo or pick one from the gallery through an ImagePicker. initData registers observers on the
 * view model's LiveData and on DiyAiHelper, then starts the first fetch. initViews builds the
 * adapter, the grid layout and the scroll listener. Clicks on AI items go through
 * applyAiBackground, which is guarded by the view model's isProcessing flag. The selected item's
 * URL and local path survive recreation through the saved-state bundle.
 */
package app.diy.background

import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.diy.DiyAiHelper
import app.util3.launchSafely
import app.sticker3.ActionFunction
import app.theme.action.DiyTrackReporter
import app.theme.action.LazyHolders
import app.theme.bgai.BackgroundCurrentEntry
import app.wallpaper2.ActionRunnable
import com.ikeyboard.theme.silver.pink.minny.R
import com.kika.kikaguide.moduleBussiness.Lock
import com.quaberia.diy.theme.ai.data.DiyBgAiItem
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.quaberia.diy.theme.res.bg.model.DiyBgSelectItem
import com.bralerix.ui.MultiActionThunk
import diy.res.DiyResFragment
import kotlinx.coroutines.launch
import picker.ImagePicker
import kotlin.math.abs

class BackgroundFragment : DiyResFragment() {

    /**
     * Read back in onInitView from the same keys that onSaveState writes from whichever
     * DiyBackgroundItem is selected at save time. The value is empty when nothing was saved.
     */
    var lastSelectUrl: String = ""
    var lastSelectLocalPath: String = ""
    /**
     * The view model is created lazily on first access and scoped to this fragment, using the
     * factory returned by MultiActionThunk.
     */
    val viewModel: BackgroundViewModel by viewModels(factoryProducer = { MultiActionThunk(this, 9).invoke() as ViewModelProvider.Factory })
    /**
     * Assigned in initViews, so applyAiBackground and the span lookup must not run before it.
     */
    lateinit var backgroundAdapter: BackgroundAdapter
    /**
     * Stays null until initData runs; requestStoragePermission and pickImage return early while it
     * is null.
     */
    private var pickerHelper: ImagePicker? = null

    override fun shouldShowHeader(): Boolean = false

    override fun onInitView(savedInstanceState: Bundle?) {
        // A null bundle (first launch) and a missing key both give an empty string.
        lastSelectUrl = savedInstanceState?.getString("last_select_url", "") ?: ""
        lastSelectLocalPath = savedInstanceState?.getString("last_select_local_path", "") ?: ""
    }

    override fun onSaveState(outState: Bundle) {
        // Returns without writing anything when the list is null or no background item is
        // selected, so both keys are then absent on restore.
        val item = viewModel.items.value?.firstOrNull { it is DiyBackgroundItem && it.hasSelect } as? DiyBackgroundItem ?: return
        outState.putString("last_select_url", item.diyContent.resourceURL ?: "")
        outState.putString("last_select_local_path", item.imageLocalUri)
    }

    override fun initData() {
        super.initData()
        pickerHelper = ImagePicker(this).apply { pendingCallback = Pending(this@BackgroundFragment) }
        // Each observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed even though the fragment lives on.
        viewModel.isLoading.observe(viewLifecycleOwner, BackgroundSaveHandler(this, 0)::invoke)
        viewModel.clickEvent.observe(viewLifecycleOwner, BackgroundClickHandler(this, 1)::invoke)
        viewModel.isEmpty.observe(viewLifecycleOwner, BackgroundAiStatusHandler(this, 0)::invoke)
        viewModel.items.observe(viewLifecycleOwner, BackgroundListHandler(this, 0)::invoke)
        viewModel.downloadResult.observe(viewLifecycleOwner, ActionFunction(this, 9)::invoke)
        viewModel.saveResult.observe(viewLifecycleOwner, BackgroundSaveHandler(this, 1)::invoke)
        viewModel.errorState.observe(viewLifecycleOwner, BackgroundClickHandler(this, 2)::invoke)
        DiyAiHelper.aiItemAlias.observe(viewLifecycleOwner, BackgroundAiStatusHandler(this, 1)::invoke)
        DiyAiHelper.progressVisibleAlias.observe(viewLifecycleOwner, BackgroundListHandler(this, 1)::invoke)
        setRetryAction(ActionRunnable(this, 10)::invoke)
        // The loading flag is set before the fetch is launched, so the loading observer sees true
        // while fetchBackground runs; viewModelScope keeps the fetch tied to the view model rather
        // than to the view.
        viewModel.isLoading.value = true
        viewModel.viewModelScope.launch { viewModel.fetchBackground() }
    }

    override fun initViews() {
        viewModel.currentThemeItem = arguments?.getParcelable("current_theme")
        val context = requireActivity()
        backgroundAdapter = BackgroundAdapter(context)
        backgroundAdapter.listener = BackgroundClickHandler(this, 0)
        backgroundAdapter.setOnClickListener(object : BackgroundAdapter.OnItemClickListener {})
        val layoutManager = GridLayoutManager(context, spanCount)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // View types 0, 3 and 5 take a full row and every other type takes one cell; with
            // spanCount 3, a type-0 row spans 3 columns and three ordinary items share one row.
            override fun getSpanSize(position: Int): Int =
                when (backgroundAdapter.getItemViewType(position)) {
                    0, 3, 5 -> spanCount
                    else -> 1
                }
        }
        binding!!.recyclerList.apply {
            val padding = resources.getDimensionPixelSize(R.dimen.diy_res_background_padding_horizontal)
            setPadding(padding, 0, padding, resources.getDimensionPixelSize(R.dimen.diy_res_content_padding_bottom))
            this.layoutManager = layoutManager
            // With the item animator cleared, notifyItemChanged redraws rows in place with no
            // change animation.
            itemAnimator = null
            adapter = backgroundAdapter
        }
        binding!!.recyclerList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // onLoadMore only fires when scrolling down by more than scrollThreshold pixels in
                // one callback; upward scrolls never trigger it.
                if (abs(dy) > scrollThreshold && dy > 0) listener?.onLoadMore()
                // With 20 items, 8 attached children and last visible position 12, the sum is 20 ≥
                // 20, so the task is posted; this can post again on every later scroll event near
                // the end.
                if (layoutManager.childCount + layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount) {
                    binding!!.recyclerList.post(BackgroundRefreshTask(this@BackgroundFragment, 1))
                }
            }
        })
    }

    fun requestStoragePermission() {
        val imagePicker = pickerHelper ?: return
        // ready is set before any launcher starts, both here and in pickImage.
        imagePicker.ready = true
        val context = imagePicker.host.requireActivity()
        // When ViewHelpers.hasPermissions returns true the camera opens at once; otherwise the permission launcher is
        // started with the same remote-config value.
        if (app.util.ViewHelpers.hasPermissions(context, LazyHolders.getRemoteConfigLazy().value)) {
            imagePicker.openCamera()
        } else {
            imagePicker.settingsPermissionLauncher.launchSafely(LazyHolders.getRemoteConfigLazy().value)
        }
    }

    fun pickImage() {
        val imagePicker = pickerHelper ?: return
        imagePicker.ready = true
        // From API 33 the gallery opens with no runtime permission check. Below that,
        // readExternalStorage is checked first and requested when it is missing.
        if (Build.VERSION.SDK_INT >= 33) {
            imagePicker.galleryLauncher.launchSafely("image/*")
        } else {
            val context = imagePicker.host.requireActivity()
            if (app.util.ViewHelpers.hasPermissions(context, LazyHolders.readExternalStorage.value)) {
                imagePicker.galleryLauncher.launchSafely("image/*")
            } else {
                imagePicker.permissionLauncher.launchSafely(LazyHolders.readExternalStorage.value)
            }
        }
    }

    fun applyAiBackground(aiItem: DiyBgAiItem) {
        // While an AI job runs, further clicks are dropped before anything is reported.
        if (viewModel.isProcessing) return
        DiyTrackReporter.reportResourceClick(0, aiItem.category, aiItem.title)
        // An item that is already selected and has a target URI is handed straight to the listener
        // as an AI-theme selection, with targetOnlineUrl as its path (or an empty string). It then
        // returns without starting a new job.
        if (aiItem.isSelect) {
            with(aiItem) {
                if (!targetUri.isNullOrEmpty()) {
                    val uri = targetUri?.let { Uri.parse(it) }
                    val localPath = targetOnlineUrl ?: ""
                    val selectItem = DiyBgSelectItem(uri, localPath, Lock.DEFAULT, true)
                    selectItem.isAiTheme = true
                    listener?.onBgSelected(selectItem)
                    return
                }
            }
        }
        // Collects every adapter position holding a BackgroundCurrentEntry so that those rows
        // rebind before processing starts.
        val positions = backgroundAdapter.items.mapIndexedNotNull { index, any ->
            if (any is BackgroundCurrentEntry) index else null
        }
        positions.forEach {
            if (it >= 0) {
                backgroundAdapter.notifyItemChanged(it)
            }
        }
        if (!viewModel.isProcessing) {
            val localPath = aiItem.targetOnlineUrl ?: ""
            // The flag is raised before the coroutine is launched, so a second click arriving
            // before AiBgItemClick starts already returns at the top.
            viewModel.isProcessing = true
            viewModel.viewModelScope.launch { AiBgItemClick(viewModel, localPath, aiItem).run() }
        }
    }

    override fun onDestroy() {
        // Clearing the callback drops the picker's reference to this fragment before the fragment
        // is destroyed.
        pickerHelper?.pendingCallback = null
        super.onDestroy()
    }

    /** Lets the image picker hand a picture back to this fragment when it is not ready to crop. */
    class Pending(val fragment: BackgroundFragment)
}
