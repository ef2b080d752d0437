package app.util

/**
 * The screen opener that [app.analytics.AnalyticsAgent.sHelper] may hold; while it is unset the agent
 * skips the advertising-id lookup. Screens are opened through [AppUtils.startActivitySafely].
 */
open class ActivityRouter
