/*
 * Stand-in for an ad SDK's script injector helper (obfuscated la.c_2, which no served package
 * holds), written from AppUtils.injectScript: each pattern is a tag that a script may go right
 * after (b) or right before (a), outside the document's HTML comments.
 */
package la

import java.util.regex.Pattern

object c_2 {
    /** After the opening head tag. */
    @JvmField val b: Pattern = Pattern.compile("<head(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE)
    /** Before the closing head tag. */
    @JvmField val a: Pattern = Pattern.compile("</head>", Pattern.CASE_INSENSITIVE)
    /** After the opening html tag. */
    @JvmField val d: Pattern = Pattern.compile("<html(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE)
    /** Before the opening body tag. */
    @JvmField val c: Pattern = Pattern.compile("<body(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE)
    /** After the doctype. */
    @JvmField val f: Pattern = Pattern.compile("<!DOCTYPE[^>]*>", Pattern.CASE_INSENSITIVE)
    /** Before the closing body tag. */
    @JvmField val e: Pattern = Pattern.compile("</body>", Pattern.CASE_INSENSITIVE)
    /** Before the closing html tag. */
    @JvmField val g: Pattern = Pattern.compile("</html>", Pattern.CASE_INSENSITIVE)

    /** Writes html into output with element right after the first match outside comments. */
    fun b(html: String, output: StringBuilder, pattern: Pattern, element: String, comments: Array<IntArray>): Boolean =
        insert(html, output, pattern, element, comments, true)

    /** Writes html into output with element right before the first match outside comments. */
    fun a(html: String, output: StringBuilder, pattern: Pattern, element: String, comments: Array<IntArray>): Boolean =
        insert(html, output, pattern, element, comments, false)

    private fun insert(
        html: String, output: StringBuilder, pattern: Pattern, element: String,
        comments: Array<IntArray>, after: Boolean,
    ): Boolean {
        val matcher = pattern.matcher(html)
        while (matcher.find()) {
            val start = matcher.start()
            if (comments.any { start >= it[0] && start <= it[1] }) continue
            val at = if (after) matcher.end() else start
            output.append(html, 0, at).append(element).append(html, at, html.length)
            return true
        }
        return false
    }
}
