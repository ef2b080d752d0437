package rewarded

/** Told when the user has earned a rewarded ad's reward. */
fun interface RewardHandler {
    fun onRewardEarned()
}
