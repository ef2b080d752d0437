/*
 * Builds the error text for the not-main-thread check, naming the current thread.
 */
package app.thread2

object NotMainThreadMessage : () -> String {
  public override operator fun invoke(): String {
    return "Must not be called on a main thread, was called on ${ImpulseSource.CurrentThread.threadName}."
  }
}
