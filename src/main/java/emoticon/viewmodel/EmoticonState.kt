package emoticon.viewmodel

/**
 * What the emoticon content screen shows: nothing yet, a loading view, the emoticons, or an error.
 */
enum class EmoticonState {
    NONE,
    LOADING,
    VIEW,
    ERROR_VIEW
}
