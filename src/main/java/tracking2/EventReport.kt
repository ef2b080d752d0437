/*
 * Sends one event to several reporters. The caller's Bundle is edited in place, then merged into
 * an install-status bundle for FirebaseReporter. When bit 0x10 of level is set, the event also
 * goes to StatsLogger and ReportDispatcher. If building the install bundle fails or no context
 * exists, the plain bundle (or null params) is sent instead, so the event is never dropped.
 */
package tracking2

import android.os.Bundle
import analytics.StatsLogger
import app.ContextHolder
import app.util.ReportDispatcher
import com.bralerix.plugin.manager.App
import config.BuildConfig
import params.TrackBundles.ParamsBuilder
import adreport.FirebaseReporter

fun reportEvent(
    level: Int, category: String,
    action: String, bundle: Bundle
) {

    bundle.remove("key_source")
    // Categories starting with kb_port_ keep whatever open_type they carry; all others have it set
    // to BuildConfig.openType.
    if (!category.startsWith("kb_port_")) {
        bundle.putString("open_type", BuildConfig.openType)
    }

    // Only the FirebaseReporter name is rewritten; StatsLogger and ReportDispatcher below still
    // receive the original action.
    var trackAction = when (action) {
        "check_out_activity_layout_kb_open" -> {
            "kb_open"
        }
        else -> {
            action
        }
    }

    var firebaseRecordBundle = bundle

    val firebaseRewriteBundle = {
        App.context?.let { context ->
            try {
                val paramsBuilder = createInstallBundle(context)
                // putAll runs after the installed key is written, so an installed value already in
                // the caller's bundle wins.
                paramsBuilder.bundle.putAll(bundle)
                firebaseRecordBundle = paramsBuilder.bundle
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    firebaseRewriteBundle()
    FirebaseReporter.logPrefixedEvent(firebaseRecordBundle, category, trackAction)

    // Bit test: level 17 (0x11) gives 17 and 16 = 16, so it reports; level 8 gives 0 and skips
    // this block.
    if (level and 0x10 == 16) {
        var facebookRecordParams: ParamsBuilder? = null

        val facebookRewriteBundle = {
            App.context?.let { context ->
                try {
                    val paramsBuilder = createInstallBundle(context)
                    paramsBuilder.bundle.putAll(bundle)
                    facebookRecordParams = paramsBuilder
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        val extra = StatsLogger.EventExtra(bundle)
        ContextHolder.getInstance().getContext()
        StatsLogger.logEvent(category, action, "", extra)

        val reportContext = ContextHolder.getInstance().getContext()
        facebookRewriteBundle()
        ReportDispatcher.report(reportContext, category, action, facebookRecordParams)

    }
}
