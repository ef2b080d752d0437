package entries

/** An entry shown by its label, or by its key where it has none. */
class LabeledEntry(val key: Any, val label: String?)
