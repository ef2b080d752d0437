/*
 * Holds one tab's chosen category and title for DiyTrackReporter, both empty by default. equals
 * and hashCode compare both fields, so two events with the same category and title are equal.
 */
package app.theme.action

class ReportEvent {
    var category: String = ""
    var title: String = ""

    constructor()

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ReportEvent) {
            return false
        }

        val event = other
        if (category != event.category) {
            return false
        }

        if (title != event.title) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        val i = category.hashCode()
        return (i * 31) + title.hashCode()
    }

    override fun toString(): String {
        return "ReportEvent(category=" + category + ", title=" + title + ")"
    }
}
