/*
 * Builds analytics reports for the DIY theme editor by remembering the latest category and title
 * chosen on each tab and attaching them to outgoing events. updateSelection, which
 * reportResourceClick calls, stores a ReportEvent in reportEvents under the tab name from
 * getTabName. It also copies the title into one of four title fields. Each report method starts
 * from createSpec, which stamps the current pageName, then adds its own extras. It either joins
 * the stored selections into underscore-separated tab, category and title extras itself, or hands
 * the spec to a fill helper that does so before invoking the sending callback.
 */
package app.theme.action

import app.ui.util.stripLeadingUnderscore
import com.quaberia.diy.theme.ai.data.DiyBgAiItem
import com.bralerix.plugin.track.TrackSpec
import diy.event.DiyPageExitEvent
import tracking2.UnlockType
import tracking2.reportEvent
import tracking2.toBundle

/**
 * A singleton object, so every field below is one mutable state shared by all callers. Nothing
 * here clears reportEvents, so a selection stays until the same tab is selected again.
 */
object DiyTrackReporter {

    /** Action of the report sent as a DIY page is left. */
    const val EXIT_EVENT = "exit"

    var count = 0
    /**
     * Latest selection per tab, keyed by the strings getTabName returns; written here only by
     * updateSelection.
     */
    val reportEvents = HashMap<String, ReportEvent>()
    val selectedTypes = HashSet<String>(5)
    val unlockedTypes = HashSet<String>(5)
    /**
     * Copied into every spec that createSpec builds; reports sent while it is still empty carry an
     * empty page name.
     */
    var pageName = ""
    var source = ""
    /** The entry's test group, reported with the page's show event. */
    var titleText = ""
    /**
     * Last title chosen on the background tab, and also on type 3 (see updateSelection); read here
     * only by addTitleExtras.
     */
    var backgroundTitle = ""
    /**
     * Starts non-empty, so title_button is sent even before any button selection. The same holds
     * for effectTitle and soundTitle, while backgroundTitle starts empty and its extra is skipped.
     */
    var buttonTitle = "button_default1"
    var effectTitle = "animation_default"
    var soundTitle = "sound_off"

    /**
     * Adds the four title fields as title_* extras, each only when non-empty. updateSelection with
     * a null title stores an empty string, which drops that extra. Used here only by
     * reportApplyClick.
     */
    fun addTitleExtras(trackSpec: TrackSpec) {
        if (backgroundTitle.length > 0) {
            trackSpec.putExtra("title_background", backgroundTitle)
        }
        if (buttonTitle.length > 0) {
            trackSpec.putExtra("title_button", buttonTitle)
        }
        if (effectTitle.length > 0) {
            trackSpec.putExtra("title_effect", effectTitle)
        }
        if (soundTitle.length > 0) {
            trackSpec.putExtra("title_sound", soundTitle)
        }
    }

    /**
     * Returns a fresh spec on each call, holding only the current pageName, so extras added for
     * one report never carry into another.
     */
    fun createSpec(): TrackSpec {
        val trackSpec = TrackSpec()
        trackSpec.pageName = pageName
        return trackSpec
    }

    /**
     * Reads no stored state; unlike createSpec, the page name comes from the argument.
     */
    fun createDefaultSpec(pageName: String): TrackSpec {
        val trackSpec = TrackSpec()
        trackSpec.pageName = pageName
        trackSpec.key = "0"
        trackSpec.title = "0"
        trackSpec.isTp = "0"
        return trackSpec
    }

    /**
     * Joins every stored selection in HashMap iteration order, which need not match the order of
     * insertion. Example: with background (category c1, title t1) iterated before sound (c2, t2),
     * tab is background_sound, category is c1_c2 and title is t1_t2. An empty map returns the spec
     * without tab, category or title extras.
     */
    fun createSpecWithSelection(): TrackSpec {
        val trackSpec = createSpec()
        val events = reportEvents
        if (events.isEmpty()) {
            return trackSpec
        }
        val stringBuilder = StringBuilder()
        val stringBuilder2 = StringBuilder()
        val stringBuilder3 = StringBuilder()
        var i = 0

        for (entry in events.entries) {
            val key = entry.key
            val reportEvent = entry.value
            // no separator after the last entry
            val notLast = i != events.size - 1
            stringBuilder.append(key)
            if (notLast) {
                stringBuilder.append("_")
            }
            // An empty category appends nothing, not even a separator, so the category list can
            // hold fewer items than the tab list.
            if (reportEvent.category.length > 0) {
                stringBuilder2.append(reportEvent.category)
                if (notLast) {
                    stringBuilder2.append("_")
                }
            }
            if (reportEvent.title.length > 0) {
                stringBuilder3.append(reportEvent.title)
                if (notLast) {
                    stringBuilder3.append("_")
                }
            }
            i++
        }
        trackSpec.putExtra("tab", stringBuilder.stripLeadingUnderscore().toString())
        trackSpec.putExtra("category", stringBuilder2.stripLeadingUnderscore().toString())
        trackSpec.putExtra("title", stringBuilder3.stripLeadingUnderscore().toString())
        return trackSpec
    }

    /**
     * Maps a type number to the tab name used as the reportEvents key: 1 is button_background, 2
     * is sound, 3 is font and 4 is special_effect. Every other value, including 0 and negatives,
     * falls to background.
     */
    private fun getTabName(type: Int): String {
        return if (type == 1) "button_background" else if (type == 2) "sound" else if (type == 3) "font" else if (type == 4) "special_effect" else "background"
    }

    /**
     * Status 1 gives generating and 3 gives failed. Status 2 gives ready unless the item is
     * selected, in which case it gives empty. A null item or any other status also gives empty.
     */
    fun getAiStatus(item: DiyBgAiItem?): String {
        return if (item == null) "empty" else if (item.status == 1) "generating" else if (item.status == 2) if (item.isSelected) "empty" else "ready" else if (item.status == 3) "failed" else "empty"
    }

    /**
     * Replaces any stored entry for the same tab, so only the latest choice per tab is reported; a
     * null category or title is stored as empty.
     */
    fun updateSelection(type: Int, category: String?, title: String?) {
        val tab = getTabName(type)
        val reportEvent = ReportEvent()
        reportEvent.category = category ?: ""
        reportEvent.title = title ?: ""
        reportEvents[tab] = reportEvent

        val newTitle = title ?: ""
        // Type 1 sets buttonTitle, 2 sets soundTitle and 4 sets effectTitle. Every other type,
        // including 3 whose tab is font, sets backgroundTitle.
        if (type != 1) {
            if (type != 2) {
                if (type != 4) {
                    backgroundTitle = newTitle
                } else {
                    effectTitle = newTitle
                }
            } else {
                soundTitle = newTitle
            }
        } else {
            buttonTitle = newTitle
        }
    }

    /**
     * The AI reports below share one shape: status comes from getAiStatus, and name comes from the
     * nested item's featureDesc, empty when that is null. This one and reportAiUnlockFailed also
     * send the time argument as a string.
     */
    fun reportAiProgressInquire(item: DiyBgAiItem, time: Int) {
        val trackSpec = createSpec()
        trackSpec.putExtra("status", getAiStatus(item))
        trackSpec.putExtra("name", item.item?.featureDesc ?: "")
        trackSpec.putExtra("time", time.toString())
        reportEvent(1, "ai_progress", "inquire", trackSpec.toBundle())
    }

    /**
     * A null item is accepted here and reports status empty with an empty name.
     */
    fun reportAiUnlockApplyClick(item: DiyBgAiItem?) {
        val trackSpec = createSpec()
        trackSpec.putExtra("status", getAiStatus(item))
        trackSpec.putExtra("name", item?.item?.featureDesc ?: "")
        reportEvent(1, "ai_unlock_page", "apply_click", trackSpec.toBundle())
    }

    fun reportAiUnlockExitClick(item: DiyBgAiItem?) {
        val trackSpec = createSpec()
        trackSpec.putExtra("status", getAiStatus(item))
        trackSpec.putExtra("name", item?.item?.featureDesc ?: "")
        reportEvent(1, "ai_unlock_page", "exit_click", trackSpec.toBundle())
    }

    fun reportAiUnlockFailed(item: DiyBgAiItem, time: Int) {
        val trackSpec = createSpec()
        trackSpec.putExtra("status", getAiStatus(item))
        trackSpec.putExtra("name", item.item?.featureDesc ?: "")
        trackSpec.putExtra("time", time.toString())
        reportEvent(1, "ai_unlock_page", "failed", trackSpec.toBundle())
    }

    fun reportAiUnlockNextClick(item: DiyBgAiItem?) {
        val trackSpec = createSpec()
        trackSpec.putExtra("status", getAiStatus(item))
        trackSpec.putExtra("name", item?.item?.featureDesc ?: "")
        reportEvent(1, "ai_unlock_page", "next_click", trackSpec.toBundle())
    }

    fun reportAiUnlockRegenerateClick(item: DiyBgAiItem?) {
        val trackSpec = createSpec()
        trackSpec.putExtra("status", getAiStatus(item))
        trackSpec.putExtra("name", item?.item?.featureDesc ?: "")
        reportEvent(1, "ai_unlock_page", "regenerate_click", trackSpec.toBundle())
    }

    fun reportAiRetryClick(item: DiyBgAiItem?) {
        val trackSpec = createSpec()
        trackSpec.putExtra("status", getAiStatus(item))
        trackSpec.putExtra("name", item?.item?.featureDesc ?: "")
        reportEvent(1, "ai_unlock_page", "retry_click", trackSpec.toBundle())
    }

    fun reportAiUnlockShow(item: DiyBgAiItem) {
        val trackSpec = createSpec()
        trackSpec.putExtra("status", getAiStatus(item))
        trackSpec.putExtra("name", item.item?.featureDesc ?: "")
        reportEvent(1, "ai_unlock_page", "show", trackSpec.toBundle())
    }

    fun reportAiUnlock(item: DiyBgAiItem?) {
        val trackSpec = createSpec()
        trackSpec.putExtra("status", getAiStatus(item))
        trackSpec.putExtra("name", item?.item?.featureDesc ?: "")
        reportEvent(1, "ai_unlock_page", "unlock", trackSpec.toBundle())
    }

    fun reportAiUnlockClick(item: DiyBgAiItem?) {
        val trackSpec = createSpec()
        trackSpec.putExtra("status", getAiStatus(item))
        trackSpec.putExtra("name", item?.item?.featureDesc ?: "")
        reportEvent(1, "ai_unlock_page", "unlock_click", trackSpec.toBundle())
    }

    /**
     * unlock_list is always ad, and cost_cnt is 0 for VIP and 1 for any other unlock type. The tab
     * and category of every stored selection are added, but not titles, and the event is sent from
     * the fill helper's callback.
     */
    fun reportUnlockClick(unlockType: UnlockType) {
        val trackSpec = createSpec()
        trackSpec.putExtra("unlock_list", "ad").putExtra("unlock_type", unlockType.value)
        trackSpec.putExtra("cost_cnt", if (unlockType == UnlockType.VIP) "0" else "1")
        fillAllTabAndCategory(trackSpec) { reportEvent(17, "diy_theme_page", "unlock_click", it.toBundle()) }
    }

    /**
     * Reports only those tabs whose type numbers are in unlockedSet and that have a stored
     * selection. If either the set or the map is empty, the tab, category and title extras are
     * left out, but the unlock extras are still sent.
     */
    fun reportApplyClick(unlockType: UnlockType, unlockedSet: HashSet<String>) {
        val trackSpec = createSpec()
        val events = reportEvents
        if (!events.isEmpty() && !unlockedSet.isEmpty()) {
            val stringBuilder = StringBuilder()
            val stringBuilder2 = StringBuilder()
            val stringBuilder3 = StringBuilder()
            var i = 0

            for (element in unlockedSet) {
                // Each element must parse as an Int, or toInt throws NumberFormatException; any
                // number outside 1 to 4 maps to background.
                val tab = getTabName(element.toInt())
                val reportEvent = events[tab]
                val notLast = i != unlockedSet.size - 1
                if (reportEvent != null) {
                    stringBuilder.append(tab)
                    if (notLast) {
                        stringBuilder.append("_")
                    }
                    if (reportEvent.category.length > 0) {
                        stringBuilder2.append(reportEvent.category)
                        if (notLast) {
                            stringBuilder2.append("_")
                        }
                    }
                    if (reportEvent.title.length > 0) {
                        stringBuilder3.append(reportEvent.title)
                        if (notLast) {
                            stringBuilder3.append("_")
                        }
                    }
                }
                i++
            }
            trackSpec.putExtra("tab", stringBuilder.stripLeadingUnderscore().toString())
            trackSpec.putExtra("category", stringBuilder2.stripLeadingUnderscore().toString())
            trackSpec.putExtra("title", stringBuilder3.stripLeadingUnderscore().toString())
        }
        // These extras are added whatever the selection state. apply_click is the only report here
        // that also carries the title_* extras.
        trackSpec.putExtra("unlock_list", "ad").putExtra("unlock_type", unlockType.value)
        trackSpec.putExtra("cost_cnt", if (unlockType == UnlockType.VIP) "0" else "1")
        addTitleExtras(trackSpec)
        reportEvent(1, "diy_theme_page", "apply_click", trackSpec.toBundle())
    }

    /**
     * Builds tab, category and title for the types in set, joined the same way as in
     * reportApplyClick; an empty set falls back to fillAllExtras. The callback runs once with the
     * same spec on either path.
     */
    fun fillSelectedExtras(trackSpec: TrackSpec, set: HashSet<String>, function1: (TrackSpec) -> Unit) {
        if (set.isEmpty()) {
            fillAllExtras(trackSpec, function1)
            return
        }
        val stringBuilder = StringBuilder()
        val stringBuilder2 = StringBuilder()
        val stringBuilder3 = StringBuilder()

        set.forEachIndexed { i, element ->
            val tab = getTabName(element.toInt())
            val events = reportEvents
            val reportEvent = events[tab]
            val notLast = i != set.size - 1
            if (reportEvent != null) {
                stringBuilder.append(tab)
                if (notLast) {
                    stringBuilder.append("_")
                }
                if (reportEvent.category.length > 0) {
                    stringBuilder2.append(reportEvent.category)
                    if (notLast) {
                        stringBuilder2.append("_")
                    }
                }
                if (reportEvent.title.length > 0) {
                    stringBuilder3.append(reportEvent.title)
                    if (notLast) {
                        stringBuilder3.append("_")
                    }
                }
            }
        }
        trackSpec.putExtra("tab", stringBuilder.stripLeadingUnderscore().toString())
        trackSpec.putExtra("category", stringBuilder2.stripLeadingUnderscore().toString())
        trackSpec.putExtra("title", stringBuilder3.stripLeadingUnderscore().toString())
        function1.invoke(trackSpec)
    }

    /**
     * Joins selections the same way as createSpecWithSelection, but onto the caller's spec and
     * ending in the callback. The callback also runs when no selection is stored.
     */
    fun fillAllExtras(trackSpec: TrackSpec, function1: (TrackSpec) -> Unit) {
        val events = reportEvents
        if (events.isEmpty()) {
            function1.invoke(trackSpec)
            return
        }
        val stringBuilder = StringBuilder()
        val stringBuilder2 = StringBuilder()
        val stringBuilder3 = StringBuilder()
        var i = 0

        for (entry in events.entries) {
            val key = entry.key
            val reportEvent = entry.value
            val notLast = i != events.size - 1
            stringBuilder.append(key)
            if (notLast) {
                stringBuilder.append("_")
            }
            if (reportEvent.category.length > 0) {
                stringBuilder2.append(reportEvent.category)
                if (notLast) {
                    stringBuilder2.append("_")
                }
            }
            if (reportEvent.title.length > 0) {
                stringBuilder3.append(reportEvent.title)
                if (notLast) {
                    stringBuilder3.append("_")
                }
            }
            i++
        }
        trackSpec.putExtra("tab", stringBuilder.stripLeadingUnderscore().toString())
        trackSpec.putExtra("category", stringBuilder2.stripLeadingUnderscore().toString())
        trackSpec.putExtra("title", stringBuilder3.stripLeadingUnderscore().toString())
        function1.invoke(trackSpec)
    }

    /**
     * Like fillSelectedExtras but without the title extra; an empty set falls back to
     * fillAllTabAndCategory.
     */
    fun fillSelectedTabAndCategory(trackSpec: TrackSpec, set: HashSet<String>, function1: (TrackSpec) -> Unit) {
        if (set.isEmpty()) {
            fillAllTabAndCategory(trackSpec, function1)
            return
        }
        val stringBuilder = StringBuilder()
        val stringBuilder2 = StringBuilder()

        set.forEachIndexed { i, element ->
            val tab = getTabName(element.toInt())
            val events = reportEvents
            val reportEvent = events[tab]
            val notLast = i != set.size - 1
            if (reportEvent != null) {
                stringBuilder.append(tab)
                if (notLast) {
                    stringBuilder.append("_")
                }
                if (reportEvent.category.length > 0) {
                    stringBuilder2.append(reportEvent.category)
                    if (notLast) {
                        stringBuilder2.append("_")
                    }
                }
            }
        }
        trackSpec.putExtra("tab", stringBuilder.stripLeadingUnderscore().toString())
        trackSpec.putExtra("category", stringBuilder2.stripLeadingUnderscore().toString())
        function1.invoke(trackSpec)
    }

    /**
     * Like fillAllExtras but without the title extra; the callback runs even when nothing is
     * stored.
     */
    fun fillAllTabAndCategory(trackSpec: TrackSpec, function1: (TrackSpec) -> Unit) {
        val events = reportEvents
        if (events.isEmpty()) {
            function1.invoke(trackSpec)
            return
        }
        val stringBuilder = StringBuilder()
        val stringBuilder2 = StringBuilder()
        var i = 0

        for (entry in events.entries) {
            val key = entry.key
            val reportEvent = entry.value
            val notLast = i != events.size - 1
            stringBuilder.append(key)
            if (notLast) {
                stringBuilder.append("_")
            }
            if (reportEvent.category.length > 0) {
                stringBuilder2.append(reportEvent.category)
                if (notLast) {
                    stringBuilder2.append("_")
                }
            }
            i++
        }
        trackSpec.putExtra("tab", stringBuilder.stripLeadingUnderscore().toString())
        trackSpec.putExtra("category", stringBuilder2.stripLeadingUnderscore().toString())
        function1.invoke(trackSpec)
    }

    /**
     * The click is reported before updateSelection records it, so this event carries only the
     * clicked tab, while later reports include it among the stored selections. The category extra
     * is added only when non-empty.
     */
    fun reportResourceClick(type: Int, category: String?, title: String?) {
        val trackSpec = createSpec()
        trackSpec.putExtra("tab", getTabName(type))
        if (category != null && category.length != 0) {
            trackSpec.putExtra("category", category)
        }
        // The title goes to the spec's title property rather than to an extra; a null becomes
        // empty.
        trackSpec.title = title ?: ""
        reportEvent(17, "diy_theme_page", "rs_click", trackSpec.toBundle())
        updateSelection(type, category, title)
    }

    /**
     * An empty unlockedSet reports tab and category for every stored selection instead.
     */
    fun reportSelectedUnlockClick(unlockType: UnlockType, unlockedSet: HashSet<String>) {
        val trackSpec = createSpec()
        trackSpec.putExtra("unlock_list", "ad").putExtra("unlock_type", unlockType.value)
        trackSpec.putExtra("cost_cnt", if (unlockType == UnlockType.VIP) "0" else "1")
        fillSelectedTabAndCategory(trackSpec, unlockedSet) { reportEvent(17, "diy_theme_page", "unlock_click", it.toBundle()) }
    }

    /**
     * The save-now button of the part save page; like reportSelectedUnlockClick, only the tabs in
     * unlockedSet are reported, and an empty set reports every stored selection.
     */
    fun reportSaveNowClick(unlockType: UnlockType, unlockedSet: HashSet<String>) {
        val trackSpec = createSpec()
        trackSpec.putExtra("unlock_list", "ad").putExtra("unlock_type", unlockType.value)
        trackSpec.putExtra("cost_cnt", if (unlockType == UnlockType.VIP) "0" else "1")
        fillSelectedTabAndCategory(trackSpec, unlockedSet) { reportEvent(17, "diy_theme_page", "save_now_click", it.toBundle()) }
    }

    /** A finished DIY theme applied from its complete page, with every stored selection. */
    fun trackApplyTheme(title: String?, key: String?) {
        val trackSpec = createSpecWithSelection()
        // Sets the spec's title and key properties, which are separate from the joined title extra
        // that createSpecWithSelection added.
        trackSpec.title = title ?: ""
        trackSpec.key = key ?: ""
        reportEvent(17, "diy_theme_page", "apply", trackSpec.toBundle())
    }

    /**
     * Returns the object itself, so every caller shares the same state.
     */
    fun getInstance(): DiyTrackReporter = this

    /** Reports [action] on the DIY theme page with every stored selection and the exit ad scene it leads to. */
    fun track(reporter: DiyTrackReporter, action: String, scene: DiyPageExitEvent) {
        val trackSpec = reporter.createSpecWithSelection()
        // The cast throws if the event's data is null or not a String.
        trackSpec.putExtra("oid", scene.data as String)
        reportEvent(17, "diy_theme_page", action, trackSpec.toBundle())
    }

    /**
     * Unlike reportUnlockClick, this includes stored titles as well as tabs and categories, and it
     * sends the action unlock.
     */
    fun reportUnlock(unlockType: UnlockType) {
        val trackSpec = createSpecWithSelection()
        trackSpec.putExtra("unlock_list", "ad").putExtra("unlock_type", unlockType.value)
        trackSpec.putExtra("cost_cnt", if (unlockType == UnlockType.VIP) "0" else "1")
        reportEvent(17, "diy_theme_page", "unlock", trackSpec.toBundle())
    }

}
