package app.util

/** The library's transport: events under [name] go out through the returned sender. */
interface EventTransport {
    fun withTransformer(name: String, encoding: EventEncoding, transformer: Any): Sender

    interface Sender {
        fun send(payload: EventPayload, callback: SendResultCallback)
    }
}
