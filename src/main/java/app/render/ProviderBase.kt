/*
 * Holds a nullable viewRef whose target subclasses cast to their view.
 */
package app.render

import ui.listener.AdCallbackAdapter

abstract class ProviderBase {
    var viewRef: AdCallbackAdapter? = null
}
