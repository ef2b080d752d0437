/*
 * Process-wide state for the force-update flow: a lazily created Gson shared by the parser, an
 * `executed` flag that limits the dialog launch to one attempt, and `enabled`, which records
 * whether the fetched config turned the update on.
 */
package ui.forceupdate

import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

object ForceUpdateHelper : CoroutineScope by MainScope() {

    val gson: Gson by lazy { Gson() }
    var executed = false
    var enabled = false
}
