package format

/** Gives the second value of a pair as text, for joining pairs into one string. */
class PairSecondTransform(private val kind: Int) : (Pair<*, *>) -> CharSequence {
    override fun invoke(pair: Pair<*, *>): CharSequence = pair.second.toString()
}
