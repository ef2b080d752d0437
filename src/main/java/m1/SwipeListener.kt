package m1

/** Marks a helper that moves list items while they are dragged or swiped. */
interface SwipeListener
