/*
 * Maps three-byte hex signature strings to image extension names, and turns byte arrays into hex
 * text.
 */
package app.ui.util

object FileSignatures {
    val signatures = mapOf(
        "FFD8FF" to "jpg",
        "89504E" to "png",
        "474946" to "gif",
        "524946" to "webp",
        "000001" to "ico",
        "424D36" to "bmp",
        "00000A" to "tga",
        "49492A" to "tif"
    )

    /**
     * Each byte becomes two lowercase hex digits, with negative bytes taken as unsigned, so bytes
     * 0xFF and 0x01 give "ff01".
     */
    fun ByteArray.toHexString() : String = if (size == 0) "" else joinToString(separator = "",) {
        "%02x".format(it)
    }

}
