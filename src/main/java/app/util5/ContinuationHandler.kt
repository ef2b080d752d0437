package app.util5

/** The suspended caller of a network call: resumed with the response, or with the failure. */
interface ContinuationHandler {
    fun resumeWith(result: Any?)
}
