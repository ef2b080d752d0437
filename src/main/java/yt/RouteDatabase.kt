/*
 * Keeps one set of failed routes that holds insertion order, drops duplicates and is edited
 * directly by callers.
 */
package yt

import java.util.LinkedHashSet

class RouteDatabase {
    @JvmField
    val failedRoutes: LinkedHashSet<Any?> = LinkedHashSet()
}
