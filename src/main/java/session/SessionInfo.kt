package session

import java.util.UUID

/**
 * One app session: when it started and was last suspended, how often it was interrupted, which
 * app opened it, when it was restored from storage, and its id.
 */
class SessionInfo(val sessionStartTime: Long, val sessionLastEventTime: Long) {
    var interruptionCount = 0
    var sourceApplication: ImpulseSource? = null
    var restoreTime: Long? = null
    var sessionId: UUID = UUID.randomUUID()
}
