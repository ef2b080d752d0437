package app.util5

/** How urgently a queued event is sent: each one gets its own delay window in the scheduler's config. */
enum class Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST,
}
