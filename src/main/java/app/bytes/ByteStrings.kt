@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bytes

import okio.Buffer
import okio.Options
import okio.Segment
import java.io.EOFException

object ByteStrings {

    /**
     * Lower-case digits indexed by nibble value 0..15.
     */
    @JvmField
    val HEX_DIGITS =
        "0123456789abcdef".toByteArray(Charsets.UTF_8)

    @JvmStatic
    @Throws(EOFException::class)
    fun Buffer.readLineStrict(limit: Long): String {
        // limit is the index of '\n'. For "ab\r\n", limit 3 reads "ab" and skips 2 bytes. For
        // "ab\n", limit 2 reads "ab" and skips 1.
        if (limit > 0 && this[limit - 1] == '\r'.toByte()) {
            // Read everything until '\r\n', then skip the '\r\n'.
            val result = this.readString(limit - 1, Charsets.UTF_8)
            skip(2)
            return result
        } else {
            // Read everything until '\n', then skip the '\n'.
            val result = this.readString(limit, Charsets.UTF_8)
            skip(1) // Skip the '\n'.
            return result
        }
    }

    /**
     * Walks the trie of [options] over the bytes of this buffer without consuming them and
     * returns the index of the matched option, the last matched prefix index (or -1) when no
     * further match is possible, or -2 when [selectTruncated] is set and the data ran out first.
     */
    @JvmStatic
    fun Buffer.select(options: Options, selectTruncated: Boolean): Int {
        val headSegment: Segment? = this.head
        if (headSegment !== null) {
            var s: Segment? = headSegment
            // Non-null here because headSegment was checked.
            var buffer: ByteArray = s!!.data
            var pos: Int = s.pos
            var limit: Int = s.limit
            var result = -1

            var trieIndex = 0
            loop@ do {
                // Each node starts with two ints: a scan length or a choice count, then the result
                // for the prefix matched so far (-1 if none).
                val scanOrSelect = options.trie[trieIndex++]
                val nextStep = options.trie[trieIndex++]
                // Keep the latest prefix result so that a later mismatch returns it.
                if (nextStep != -1) {
                    result = nextStep
                }

                when {
                    // The data ended exactly at a node boundary, so fall through to the truncation
                    // result.
                    s === null -> break@loop
                    scanOrSelect < 0 -> {
                        // Scan: take multiple bytes from the buffer and the trie, looking for any mismatch.
                        val scanByteCount = -1 * scanOrSelect
                        val trieLimit = trieIndex + scanByteCount
                        do {
                            val data = buffer[pos++].toInt() and 0xff

                            if (data != options.trie[trieIndex++]) {
                                // Fast-fail on mismatch.
                                return result
                            }

                            val scanComplete = trieIndex == trieLimit

                            // Advance to the next segment when this one is exhausted.
                            if (pos == limit) {
                                // Segments form a ring, so getting back to the head means every
                                // byte has been read.
                                s = s!!.next!!
                                pos = s.pos
                                limit = s.limit
                                buffer = s.data

                                if (s === headSegment) {
                                    if (!scanComplete) break@loop // We were exhausted without matching a complete value.
                                    s = null // We were exhausted at the end of a scan.
                                }
                            }

                            // At the end of the scan, either return the match or go on to the next node.
                            if (scanComplete) {
                                // A value of 0 or more is the option index. A negative value is
                                // the next node's position, negated.
                                val scanResult: Int = options.trie[trieIndex]
                                if (scanResult >= 0) {
                                    return scanResult
                                }
                                trieIndex = -scanResult // A negative value points to the next trie node.
                                break
                            }
                        } while (true)
                    }
                    else -> {
                        // Select: take one byte from the buffer and find a match in the trie.
                        val selectChoiceCount: Int = scanOrSelect
                        val selectByte = buffer[pos++].toInt() and 0xff
                        val selectLimit = trieIndex + selectChoiceCount
                        do {
                            if (trieIndex == selectLimit) {
                                return result // No matching choice.
                            }
                            if (selectByte == options.trie[trieIndex]) {
                                val highMax: Int = options.trie[trieIndex + selectChoiceCount]
                                // Advance to the next segment when this one is exhausted.
                                if (pos == limit) {
                                    s = s!!.next!!
                                    pos = s.pos
                                    limit = s.limit
                                    buffer = s.data

                                    if (s === headSegment) {
                                        // This is the last byte, so the next node is the last one
                                        // visited.
                                        s = null // No more segments! The next trie node will be our last.
                                    }
                                }
                                if (highMax >= 0) {
                                    return highMax
                                }
                                trieIndex = -highMax // A negative value points to the next trie node.
                                break
                            }
                            trieIndex++
                        } while (true)
                    }
                }
            } while (true)

            // The data ran out before the match was settled.
            if (selectTruncated) {
                return -2
            }
            return result
        } else {
            // An empty buffer cannot settle a match.
            if (selectTruncated) {
                return -2
            }
        }
        // An empty buffer without selectTruncated matches nothing.
        return -1
    }

}
