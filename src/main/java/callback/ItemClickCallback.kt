package callback

/** Called with the item that was clicked. */
typealias ItemClickCallback = (Any?) -> Unit
