package ns

/** A function of three arguments, known here as q_2. */
interface q_2<in P1, in P2, in P3, out R> : (P1, P2, P3) -> R
