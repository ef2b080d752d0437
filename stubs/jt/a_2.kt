/*
 * Stand-in for the direct executor of Play services tasks' coroutine support (obfuscated jt.a_2,
 * which no served package holds), written from CommonUtils.awaitTask: it runs each command at once
 * on the calling thread.
 */
package jt

import java.util.concurrent.Executor

object a_2 {
    @JvmField
    val a: Executor = Executor { it.run() }
}
