package sessionencoding

import org.json.JSONObject
import sessionevents.SessionEvent
import java.io.OutputStream

/** Stand-in for Firebase Sessions' event encoder: writes an event as JSON. */
object SessionEvents {
    fun interface Encoder {
        fun encode(event: SessionEvent, out: OutputStream)
    }

    @JvmField
    val ENCODER = Encoder { event, out ->
        val json = JSONObject(event.fields).put("event_type", event.eventType)
        out.write(json.toString().toByteArray())
    }
}
