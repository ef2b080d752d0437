package exceptions

/** Thrown by an adapter for a list item that has no view type. */
class IllegalViewTypeException : IllegalStateException("illegal view type")
