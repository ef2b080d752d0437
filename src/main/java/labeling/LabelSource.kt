package labeling

import entries.LabeledEntry

/** Gives the text an entry is shown with. */
interface LabelSource {
    fun getDisplayName(entry: LabeledEntry): String
}
