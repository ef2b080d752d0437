package v8

/** The type the shared helpers object (app.util5.CommonUtils) stands as; it declares nothing. */
interface SharedHelpers
