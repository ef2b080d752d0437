package payload

/** A value handed along a chain of [mapping.Mapper] steps. */
interface Payload
