package app.util

import android.app.Application
import android.content.Context
import android.os.Bundle
import params.TrackBundles.ParamsBuilder
import reporting.AnalyticsHolder

/**
 * Sends the app's own reports (category, action, params) to the analytics agent. Until the user has
 * answered the privacy prompt ([applied]) or agreed ([isAgree]), reports wait in a queue;
 * [reportApplyResult] and [dispatchPending] send what waited.
 */
object ReportDispatcher {
    @JvmField
    var initialized = false

    @JvmField
    var isAgree = false

    @JvmField
    var applied = false

    /** The stored "isAgree" answer, read at start; the same thing as [isAgree]. */
    var agreed: Boolean
        get() = isAgree
        set(value) {
            isAgree = value
        }

    private val pending = ArrayList<Triple<String, String, Bundle>>()

    @JvmStatic
    fun init(application: Application, packageName: String) {
        synchronized(this) {
            AnalyticsHolder.init(application, packageName)
            initialized = true
        }
    }

    @JvmStatic
    fun report(context: Context?, category: String, action: String, builder: ParamsBuilder?) {
        val bundle = builder?.bundle ?: Bundle()
        synchronized(this) {
            if (!initialized || !(applied || isAgree)) {
                pending.add(Triple(category, action, bundle))
                return
            }
        }
        AnalyticsHolder.getAgent().postEvent(category, action, bundle, "event")
    }

    /** A report for a page's sector: the action is sent as "action_sector". */
    @JvmStatic
    fun reportEvent(context: Context?, page: String, action: String, sector: String, builder: ParamsBuilder?) {
        report(context, page, "${action}_$sector", builder)
    }

    /** The privacy prompt was answered: what waited is sent. */
    @JvmStatic
    fun reportApplyResult() {
        dispatchPending()
    }

    @JvmStatic
    fun dispatchPending() {
        val waiting: List<Triple<String, String, Bundle>>
        synchronized(this) {
            if (!initialized) return
            waiting = ArrayList(pending)
            pending.clear()
        }
        val agent = AnalyticsHolder.getAgent()
        for ((category, action, bundle) in waiting) {
            agent.postEvent(category, action, bundle, "event")
        }
    }
}
