package loader

/** The shower of loaded ads, known here as AdLoader2. */
typealias AdLoader2 = ads3.AdLoader2
