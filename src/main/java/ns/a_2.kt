package ns

/** A function of no arguments, known here as a_2. */
typealias a_2<R> = () -> R
