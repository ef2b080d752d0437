/*
 * Builds the error text for the blocking-thread check, naming the current thread.
 */
package app.thread2

object BlockingThreadMessage : () -> String {
  public override operator fun invoke(): String {
    return "Must be called on a blocking thread, was called on ${ImpulseSource.CurrentThread.threadName}."
  }
}
