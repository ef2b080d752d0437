package subscribe

/** The subscription state holder, known here as Subscribe. */
typealias Subscribe = Subscribe2
