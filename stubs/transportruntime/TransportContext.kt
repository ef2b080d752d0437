package transportruntime

import datatransport.Priority

/** Stand-in for Google's data transport context: which backend an event goes to, and how urgently. */
class TransportContext(val backendName: String?, val extras: ByteArray?, val priority: Priority) {
    class Builder {
        private var backendName: String? = null
        var extras: ByteArray? = null
        var priority: Priority = Priority.DEFAULT

        fun setBackendName(name: String?): Builder {
            backendName = name
            return this
        }

        fun build(): TransportContext = TransportContext(backendName, extras, priority)
    }
}
