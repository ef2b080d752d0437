/*
 * Passes only when the current thread's name starts with the background thread prefix.
 */
package app.thread2

class BackgroundThreadNameCheck(private val receiver: ImpulseSource.CurrentThread) : () -> Boolean {
  public override operator fun invoke(): Boolean =
      receiver.threadName.startsWith("Firebase Background Thread #")
}
