package viewholder.list

/** Loading state of a home tab's content. */
enum class HomeTabType {
    LOADING,
    COMPLETE,
    ERROR
}
