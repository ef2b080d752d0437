package subscribe

/** The subscription state holder, known here as SubscribeManager. */
typealias SubscribeManager = Subscribe2
