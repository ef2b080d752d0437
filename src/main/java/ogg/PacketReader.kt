package ogg

import app.wallpaper.ParsableByteArray
import com.google.android.exoplayer2.Format

/**
 * Base of the Ogg packet readers: the stream's first packets are headers, which fill a
 * [SetupHolder]; every packet after them is audio, whose length in samples [readPacket] gives.
 */
abstract class PacketReader {

    /** What the header packets have told so far. */
    class SetupHolder {
        @JvmField
        var format: Format? = null
    }

    /** Samples a second, from the format the headers gave. */
    protected var sampleRate = 0

    private var setupHolder = SetupHolder()
    private var readingHeaders = true

    /** The stream's format once its headers are read, else null. */
    val format: Format?
        get() = if (readingHeaders) null else setupHolder.format

    /**
     * Takes the stream's next packet, found at [position]: a header while [parseHeaders] accepts
     * it (0 is returned), else the first and every later audio packet, whose length in samples is
     * returned.
     */
    fun readPacket(packet: ParsableByteArray, position: Long): Long {
        if (readingHeaders) {
            if (parseHeaders(packet, position, setupHolder)) {
                return 0
            }
            readingHeaders = false
            sampleRate = setupHolder.format?.sampleRate ?: 0
        }
        return getDurationUs(packet)
    }

    /** The length in samples of the audio [packet]. */
    protected abstract fun getDurationUs(packet: ParsableByteArray): Long

    /** Reads the header [packet] into [holder]; false when it is no header but the first audio packet. */
    protected abstract fun parseHeaders(packet: ParsableByteArray, position: Long, holder: SetupHolder): Boolean

    /** Starts over; a full [reset] also forgets the headers read. */
    protected open fun resetState(reset: Boolean) {
        if (reset) {
            setupHolder = SetupHolder()
            readingHeaders = true
            sampleRate = 0
        }
    }
}
