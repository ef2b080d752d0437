/*
 * Routes a prepared ParamsBuilder to the tracking backends. Some rs_detail_page actions also go to
 * ReportDispatcher, every event goes to FirebaseReporter, and AppEventsHolder gets it only while
 * its appEvents is set.
 */
package tracking2

import android.util.Log
import app.analytics3.AppEventsHolder
import app.util.ReportDispatcher
import com.bralerix.plugin.manager.App
import config.BuildConfig
import params.TrackBundles.ParamsBuilder
import adreport.FirebaseReporter

fun logEvent(
    category: String?, action: String, builder: ParamsBuilder
) {
    var action = action
    // This dispatch runs before the kb_open rename, using the action exactly as given.
    when (category) {
        "rs_detail_page" -> {
            when (action) {
                "show", "apply", "unlock_click" ->
                    ReportDispatcher.report(
                        App.context,
                        category,
                        action,
                        builder
                    )
            }
        }
    }
    if (action == "check_out_activity_layout_kb_open") {
        action = "kb_open"
    }
    val bundle = builder.bundle
    // A null category becomes the text null, both here and in the joined name below, for example
    // null_show.
    FirebaseReporter.logPrefixedEvent(bundle, category.toString(), action)
    val eventsHolder = AppEventsHolder.appEvents
    if (eventsHolder != null) {
        if (BuildConfig.DEBUG) {
            Log.d("FacebookReporter", "$category $action $bundle")
        }
        eventsHolder.a.a(
            bundle,
            "${category}_$action"
        )
    }
}
