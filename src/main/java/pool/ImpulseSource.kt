package pool

/**
 * An entry of the queue that an AdSlot of type 2 holds; the slot keeps at most 20 and drops any
 * further ones.
 */
class ImpulseSource
