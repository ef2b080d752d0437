/*
 * Builds the error text for the background-thread check, naming the current thread.
 */
package app.thread2

object BackgroundThreadMessage : () -> String {
  public override operator fun invoke(): String {
    return "Must be called on a background thread, was called on ${ImpulseSource.CurrentThread.threadName}."
  }
}
