/*
 * Builds list_page events. Each function fills a fresh TrackSpec, wraps it with install status and
 * open type, and hands it to logEvent. Each throws if App.context is null.
 */
package tracking2

import app.adcount.PendingSelectFragment
import app.ui.base.getHomeListEntryType
import com.bralerix.plugin.manager.App
import com.bralerix.plugin.track.TrackSpec

fun PendingSelectFragment<*>.reportListPage(pageName: String?) {
    val spec = TrackSpec()
    spec.pageName = pageName ?: ""
    val entryType = arguments?.let { bundle ->
        bundle.getHomeListEntryType().also {
            // Only jump entries keep their stored type. Other types are removed after one read, so
            // a later report on the same arguments reports what remains, or RETURN_LIST when
            // nothing is found.
            if (!ListEntryType.isJumpEntry(this)) {
                bundle.remove("extra_home_list_entry_type")
            }
        }
    }
    spec.putExtra("entry_type", (entryType as ListEntryType? ?: ListEntryType.RETURN_LIST).label)
    val builder = createInstallBundle(App.context!!)
    builder.fillOpenParams(spec)
    logEvent("list_page", "show", builder)
}

/** A list page event: [action] (show, click, expose...) on the entry named [target]. */
fun reportListEvent(action: String, target: String) {
    val spec = TrackSpec()
    spec.target = target
    val builder = createInstallBundle(App.context!!)
    builder.fillOpenParams(spec)
    logEvent("list_page", action, builder)
}

/** A list page failure: [error] for [reason], with the given extra parameters. */
fun reportListError(error: String, reason: String, vararg extras: Pair<String, String>) {
    val spec = TrackSpec()
    spec.putExtra("error", error)
    spec.putExtra("reason", reason)
    extras.forEach { spec.putExtra(it.first, it.second) }
    val builder = createInstallBundle(App.context!!)
    builder.fillOpenParams(spec)
    logEvent("list_page", "error", builder)
}
