/*
 * Handles clicks and events for the background picker, with the kind of input set by type. Type 0
 * takes a list item: action rows start the photo or camera flow. Background and current-theme rows
 * either forward an already loaded selection to the fragment's listener, or reset loading flags
 * across the adapter and ask the view model to load the choice. Type 1 turns on the trailing
 * loading row. Any other type applies a saved AI background: other rows are deselected and the
 * listener receives the AI image.
 */
package app.diy.background

import android.net.Uri
import app.theme.action.DiyTrackReporter
import app.theme.bgai.BgAiSaveResult
import app.theme.bgai.DiyBgAiGroupItem
import app.ui.util.ConsumableEvent
import com.kika.kikaguide.moduleBussiness.Lock
import com.quaberia.diy.theme.res.bg.model.BackgroundActionItem
import com.quaberia.diy.theme.res.bg.model.BackgroundCurrentThemeItem
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.quaberia.diy.theme.res.bg.model.DiyBgSelectItem
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingViewItem
import tracking2.reportEvent
import tracking2.toBundle

/**
 * Type is fixed at construction, so each instance handles one kind of input and casts the value to
 * it; a value of another kind fails the cast.
 */
class BackgroundClickHandler(
    val fragment: BackgroundFragment,
    val type: Int,
) : Function1<Any?, Unit> {

    @Suppress("CAST_NEVER_SUCCEEDS") override fun invoke(item: Any?) {
        when(type) {
            0 -> with(fragment) {
                item as Item
                if (item is BackgroundActionItem) {
                    // Action type 0 asks for storage permission and type 1 calls pickImage, both
                    // after clearing isCustomSelected; other action types do nothing and report
                    // nothing.
                    when (item.type) {
                        0 -> {
                            viewModel.isCustomSelected = false
                            requestStoragePermission()
                            reportEvent(1, "diy_theme_page", "photo_click", DiyTrackReporter.createSpec().toBundle())
                        }
                        1 -> {
                            viewModel.isCustomSelected = false
                            pickImage()
                            reportEvent(1, "diy_theme_page", "camera_click", DiyTrackReporter.createSpec().toBundle())
                        }
                    }
                } else if (item is DiyBackgroundItem) {
                    // Clicks are ignored entirely while the view model is processing, including
                    // the click report.
                    if (!viewModel.isProcessing) {
                        DiyTrackReporter.reportResourceClick(0, item.groupTitle, item.title)
                        // A row that is already selected and has a local image skips loading and
                        // goes straight to the listener; a missing resourceURL becomes an empty
                        // string.
                        if (item.hasSelect && item.imageLocalUri.isNotEmpty()) {
                            fragment.listener?.onBgSelected(
                                DiyBgSelectItem(
                                    Uri.parse(item.imageLocalUri),
                                    item.diyContent.resourceURL ?: "",
                                    item.lock,
                                    true
                                )
                            )
                        } else {
                            backgroundAdapter.apply {
                                val loadingCleared = ArrayList<Int>()
                                val loadingStarted = ArrayList<Int>()
                                // Clears the flags on any row still loading and marks the clicked
                                // row, matched by key, as loading. For example, with index 2
                                // loading and the clicked row at index 4, index 2 is cleared and
                                // index 4 starts. If the clicked row was itself loading, its index
                                // lands in both lists, it ends up loading, and it is notified
                                // twice.
                                items.forEachIndexed { index, entry ->
                                    if (entry is DiyBackgroundItem) {
                                        if (entry.hasLoading) {
                                            loadingCleared.add(index)
                                            entry.hasSelect = false
                                            entry.hasLoading = false
                                        }
                                        if (entry.key == item.key) {
                                            loadingStarted.add(index)
                                            entry.hasSelect = false
                                            entry.hasLoading = true
                                        }
                                    }
                                }
                                // Cleared rows are redrawn before the started row, each by its own
                                // change notification rather than a full refresh.
                                loadingCleared.forEach {
                                    if (it >= 0) {
                                        notifyItemChanged(it)
                                    }
                                }
                                loadingStarted.forEach {
                                    if (it >= 0) {
                                        notifyItemChanged(it)
                                    }
                                }
                            }
                            viewModel.selectDiyBackground(item, true)
                        }
                    }
                } else if (item is BackgroundCurrentThemeItem) {
                    if (!viewModel.isProcessing) {
                        // As in the background branch, a selected row with a known uri goes
                        // straight to the listener, here with no online URL, the default lock and
                        // the current-theme flag set.
                        if (item.hasSelect && item.uri != null) {
                            fragment.listener?.onBgSelected(
                                DiyBgSelectItem(item.uri, "", Lock.DEFAULT, true)
                                    .apply {
                                        isCurrentTheme = true
                                    }
                            )
                        } else {
                            backgroundAdapter.apply {
                                val loadingCleared = ArrayList<Int>()
                                val loadingStarted = ArrayList<Int>()
                                // Only DiyBackgroundItem rows are scanned, so the current-theme
                                // row itself is not flagged here; a background row starts loading
                                // only if its key equals the current-theme item's key.
                                items.forEachIndexed { index, entry ->
                                    if (entry is DiyBackgroundItem) {
                                        if (entry.hasLoading) {
                                            loadingCleared.add(index)
                                            entry.hasSelect = false
                                            entry.hasLoading = false
                                        }
                                        if (entry.key == item.key) {
                                            loadingStarted.add(index)
                                            entry.hasSelect = false
                                            entry.hasLoading = true
                                        }
                                    }
                                }
                                loadingCleared.forEach {
                                    if (it >= 0) {
                                        notifyItemChanged(it)
                                    }
                                }
                                loadingStarted.forEach {
                                    if (it >= 0) {
                                        notifyItemChanged(it)
                                    }
                                }
                            }
                            viewModel.applyCurrentThemeSelection(item, true)
                        }
                    }
                    // Unlike the background branch, this report is sent even while the view model
                    // is processing.
                    DiyTrackReporter.reportResourceClick(0, item.groupTitle, item.title)
                }
            }
            1 -> with(fragment) {
                // The event's content is not read; only its arrival matters.
                item as ConsumableEvent<*>
                // Skip when the adapter is not set up yet
                val adapter = try {
                    backgroundAdapter
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                adapter?.apply {
                    // last() throws on an empty list, so this relies on items holding at least one
                    // row; BackgroundListHandler appends a LoadingViewItem whenever it fills the
                    // list.
                    val lastItem = items.last()
                    if (lastItem is LoadingViewItem) {
                        lastItem.isLoading = true
                        notifyItemChanged(items.lastIndex)
                    }
                }
            }
            else -> with(fragment) {
                // Any other type handles a saved AI background; nothing happens when the saved
                // item has no target URI.
                item as BgAiSaveResult
                val saveItem = item.item
                if (!saveItem.targetUri.isNullOrEmpty()) {
                    backgroundAdapter.apply {
                        val deselected = ArrayList<Int>()
                        val selected = ArrayList<Int>()
                        // Every background and current-theme row loses its selection and loading
                        // flag, but only rows that were selected (or background rows that were
                        // loading) are notified.
                        items.forEachIndexed { index, entry ->
                            if (entry is DiyBackgroundItem) {
                                if (entry.hasSelect || entry.hasLoading) {
                                    deselected.add(index)
                                    entry.hasSelect = false
                                }
                                entry.hasLoading = false
                            } else if (entry is BackgroundCurrentThemeItem) {
                                if (entry.hasSelect) {
                                    deselected.add(index)
                                    entry.hasSelect = false
                                }
                                entry.hasLoading = false
                            } else if (entry is DiyBgAiGroupItem) {
                                // Every AI group row is given the saved item and notified,
                                // whatever select returns.
                                entry.select(saveItem)
                                selected.add(index)
                            }
                        }
                        deselected.forEach {
                            if (it >= 0) {
                                notifyItemChanged(it)
                            }
                        }
                        selected.forEach {
                            if (it >= 0) {
                                notifyItemChanged(it)
                            }
                        }
                    }
                    // The guard above makes targetUri non-empty here; a missing online URL becomes
                    // an empty string, and the flag marks the selection as an AI theme.
                    val uri = saveItem.targetUri?.let { Uri.parse(it) }
                    fragment.listener?.onBgSelected(
                        DiyBgSelectItem(uri, saveItem.targetOnlineUrl ?: "", Lock.DEFAULT, true)
                            .apply {
                                isAiTheme = true
                            }
                    )
                }
            }
        }
    }
}
