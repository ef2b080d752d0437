package transform

/** Gives the first value of a pair as text, for joining pairs into one string. */
class PairFirstTransform(private val kind: Int) : (Pair<*, *>) -> CharSequence {
    override fun invoke(pair: Pair<*, *>): CharSequence = pair.first.toString()
}
