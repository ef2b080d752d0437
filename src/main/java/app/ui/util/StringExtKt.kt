/*
 * Drops one trailing '_'. Otherwise it returns the builder itself.
 */
package app.ui.util

fun StringBuilder.stripLeadingUnderscore(): CharSequence = if (isEmpty()) this else
// 以 _ 结尾时删除最后一个字符
    if (getOrNull(lastIndex) == '_') removeRange(lastIndex, length) else this
