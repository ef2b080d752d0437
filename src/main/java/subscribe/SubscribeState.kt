package subscribe

/** The subscription state holder, known here as SubscribeState. */
typealias SubscribeState = Subscribe2
