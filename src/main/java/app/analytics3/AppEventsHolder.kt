/*
 * Holds one shared j_2 instance, which stays null until something assigns it.
 */
package app.analytics3

import com.facebook.appevents.j_2

object AppEventsHolder {
    var appEvents: j_2? = null
}
