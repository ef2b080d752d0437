package analytics

import com.google.android.exoplayer2.decoder.DecoderCounters

/** Receives a player's decoder statistics. */
interface AnalyticsCallback {
    /** When and for which media item an event was reported. */
    class EventInfo

    fun onDecoderStats(counters: DecoderCounters)
}
