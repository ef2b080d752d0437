// Stand-in for a renamed class of a bundled library (tasks.ListenableTask, which no served package
// holds): a future whose work its Runner runs; a failure of that work becomes the future's exception.
package tasks

import com.google.common.util.concurrent.AbstractFuture

class ListenableTask<V> : AbstractFuture<V>() {
    public override fun setException(throwable: Throwable): Boolean = super.setException(throwable)

    /** Runs the task's work and reports to the task, `this$0`. */
    class Runner(@JvmField val `this$0`: ListenableTask<*>)
}
