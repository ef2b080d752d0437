package app.ads4

/** The click and callback dispatcher that these callers know as SwitchFunction. */
typealias SwitchFunction = InsStoryViewHolder
