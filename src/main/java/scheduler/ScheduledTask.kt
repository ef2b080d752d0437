package scheduler

/** A piece of work handed to a scheduler, run when its turn comes. */
interface ScheduledTask {
    fun execute()
}
