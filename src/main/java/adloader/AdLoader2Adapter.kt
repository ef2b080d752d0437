package adloader

import ads5.AdLoader2

/** The loader of one ad unit, known here as AdLoader2Adapter. */
typealias AdLoader2Adapter = AdLoader2
