package ns

/** A function of two arguments, known here as p_2. */
interface p_2<in P1, in P2, out R> : (P1, P2) -> R
