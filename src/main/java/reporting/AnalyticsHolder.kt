/*
 * Starts the shared analytics agent once per process. Its config bundle carries the package name
 * as the app key and AgentCore.includeModel as the report permission.
 */
package reporting

import android.app.Application
import android.content.Context
import android.os.Bundle
import app.agent.AgentCore
import app.analytics.AnalyticsAgent

/** Holds the one analytics agent of the process, set going by the first [init]. */
object AnalyticsHolder {
    @JvmField
    var context: Context? = null

    private val agent = AnalyticsAgent()

    @JvmStatic
    @Synchronized
    fun init(application: Application, packageName: String) {
        // A non-null context counts as started, so repeat calls return here. The lock stops two
        // first calls from both getting past this check.
        if (context != null) return
        context = application
        val config = Bundle()
        config.putString("app_key", packageName)
        config.putBoolean("user_allow_report", AgentCore.includeModel)
        agent.init(application, config)
    }

    @JvmStatic
    fun getAgent(): AnalyticsAgent = agent
}
