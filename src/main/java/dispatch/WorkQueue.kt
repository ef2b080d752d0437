package dispatch

/** A queue of work run by priority (androidx.room.PostedTask, kind 1); [Item] is one queued entry. */
class WorkQueue {
    class Item
}
