// Stand-in for an obfuscated class of the Facebook SDK's app-events code (com.facebook.appevents.d),
// which no served package holds: one logged app event; d_3 is its name, a its JSON, b whether the
// SDK logged it by itself (implicitly), e the checksum of its JSON (null when it has none).
package com.facebook.appevents

import org.json.JSONObject
import java.security.MessageDigest

class d(
    @JvmField var d_3: String? = null,
    @JvmField val a: JSONObject = JSONObject(),
    @JvmField val b: Boolean = false,
    @JvmField val e: String? = null,
) {
    /** The event checksum: the MD5 of the event's JSON text, as lowercase hex. */
    object a_2 {
        @JvmStatic
        fun a(toHash: String): String =
            MessageDigest.getInstance("MD5").digest(toHash.toByteArray(Charsets.UTF_8))
                .joinToString("") { String.format("%02x", it) }
    }
}
