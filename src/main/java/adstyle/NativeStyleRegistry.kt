package adstyle

import ad.max.MaxAdRegistry
import ads.view.ResourceProvider

/** The MAX native styles that MaxAdRegistry holds, by style id. */
object NativeStyleRegistry {
    @Suppress("UNCHECKED_CAST")
    val styleOptions: Map<String, ResourceProvider>
        get() = MaxAdRegistry.presenters as Map<String, ResourceProvider>
}
