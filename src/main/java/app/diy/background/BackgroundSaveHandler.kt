/*
 * Handles results of saving the current-theme background, chosen by type. Type 0 shows or hides
 * the status page's loading state. Other types take a save result and, when it carries a URI,
 * clear the selection on background and AI group rows. They then select the current-theme row
 * whose key matches, store the new URI on it, and pass the URI to the fragment's listener with the
 * result's preview flag.
 */
package app.diy.background

import app.theme.bgai.DiyBgAiGroupItem
import com.kika.kikaguide.moduleBussiness.Lock
import com.quaberia.diy.theme.res.bg.model.BackgroundCurrentThemeItem
import com.quaberia.diy.theme.res.bg.model.BgCurrentSaveResult
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.quaberia.diy.theme.res.bg.model.DiyBgSelectItem
import ui.binding2.AiProgressBinding

class BackgroundSaveHandler(val fragment: BackgroundFragment,
    val type: Int,
) : Function1<Any?, Unit> {

    @Suppress("CAST_NEVER_SUCCEEDS") override fun invoke(item: Any?) {
        when(type) {
            0 -> with(fragment) {
                item as Boolean
                (binding as AiProgressBinding).statusPage.setLoadingVisible(item)
            }
            else -> with(fragment) {
                item as BgCurrentSaveResult
                if (item.item.uri != null) {
                    backgroundAdapter.apply {
                        val result = item.item
                        val deselected = ArrayList<Int>()
                        val selected = ArrayList<Int>()
                        // Every background and current-theme row loses its loading flag, but rows
                        // are notified only when their selection changes.
                        items.forEachIndexed { index, entry ->
                            if (entry is DiyBackgroundItem) {
                                if (entry.hasSelect) {
                                    deselected.add(index)
                                    entry.hasSelect = false
                                }
                                entry.hasLoading = false
                            } else {
                                // An AI group row is redrawn only when select(null) returns true.
                                if (entry is DiyBgAiGroupItem && entry.select(null)) {
                                    deselected.add(index)
                                }
                                if (entry is BackgroundCurrentThemeItem) {
                                    if (entry.hasSelect) {
                                        deselected.add(index)
                                        entry.hasSelect = false
                                    }
                                    // A matched row that was already selected lands in both lists:
                                    // it ends selected with the new URI and is notified twice,
                                    // first among the deselected rows.
                                    if (entry.key == result.key) {
                                        selected.add(index)
                                        entry.hasSelect = true
                                        entry.uri = result.uri
                                    }
                                    entry.hasLoading = false
                                }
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
                    fragment.listener?.onBgSelected(
                        DiyBgSelectItem(item.item.uri, "", Lock.DEFAULT, item.hasShowPreview)
                            .apply {
                                isCurrentTheme = true
                            }
                    )
                }
            }
        }
    }
}
