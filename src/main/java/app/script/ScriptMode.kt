package app.script

/** The language of a script run in a web view. */
enum class ScriptMode {
    JAVASCRIPT,
}
