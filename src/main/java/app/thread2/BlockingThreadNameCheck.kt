/*
 * Passes only when the current thread's name starts with the blocking thread prefix.
 */
package app.thread2

class BlockingThreadNameCheck(private val receiver: ImpulseSource.CurrentThread) : () -> Boolean {
  public override operator fun invoke(): Boolean =
      receiver.threadName.startsWith("Firebase Blocking Thread #")
}
