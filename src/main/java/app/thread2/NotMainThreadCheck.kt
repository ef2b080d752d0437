/*
 * Passes on any thread except the main Looper's thread. It does not look at thread names.
 */
package app.thread2

import android.os.Looper

class NotMainThreadCheck(receiver: ImpulseSource.CurrentThread) : () -> Boolean {
  public override operator fun invoke(): Boolean =
      !Looper.getMainLooper().isCurrentThread()
}
