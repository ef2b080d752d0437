// Stand-in for renamed classes of a bundled library (session.SessionHolder, which no served package
// holds): a reference to a media entry of a session; through its handle, `this$0` is the session,
// which keeps its entries and the one still waiting.
package session

import media.MediaEntry

class SessionHolder(@JvmField val handle: Handle) {
    class Handle(@JvmField val `this$0`: Session)

    class Session {
        @JvmField
        val entries = ArrayList<MediaEntry>()

        @JvmField
        var pendingEntry: MediaEntry? = null
    }
}
