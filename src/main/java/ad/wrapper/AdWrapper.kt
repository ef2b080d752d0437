package ad.wrapper

import ads3.AdLoader2

/** The shower of loaded ads, known here as AdWrapper. */
typealias AdWrapper = AdLoader2
