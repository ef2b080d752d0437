package dispatch

/** A queue of work run by priority (androidx.room.c_2, kind 1); [Item] is one queued entry. */
class WorkQueue {
    class Item
}
