package regex

import java.util.regex.Matcher

/** A regex match as its group reader sees it: [cache] keeps the matcher as its primary entry. */
class MatcherHolder(@JvmField val cache: Cache) {
    class Cache(@JvmField val primary: Matcher)
}
