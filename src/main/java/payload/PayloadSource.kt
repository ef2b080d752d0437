package payload

/** The owner of a chain that hands [Payload]s on. */
interface PayloadSource
