package recommend

/** Told when the user asks for theme recommendations. */
interface RecommendListener {
    fun onRecommendRequested()
}
