/*
 * IOException whose message names the source, an optional target and the reason.
 */
package app.io

import java.io.File
import java.io.IOException

open class FileCopyException : IOException {

    constructor() : super()

    constructor(source: File, target: File?, reason: String) : super(buildMessage(source, target, reason))
}

/**
 * Builds "/a -> /b: locked", or "/a: locked" when there is no target.
 */
private fun buildMessage(source: File, target: File?, reason: String): String {
    val message = StringBuilder(source.toString())
    if (target != null) {
        message.append(" -> $target")
    }
    message.append(": $reason")
    return message.toString()
}
