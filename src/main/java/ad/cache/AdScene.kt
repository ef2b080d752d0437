package ad.cache

/** An ad scene, known here as AdScene: the cache of one oid. */
typealias AdScene = AdCache
