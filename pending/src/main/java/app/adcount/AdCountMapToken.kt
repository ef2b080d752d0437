package app.adcount

/**
 * Type of the ad count map for Gson.
 */
class AdCountMapToken : u9.a_2<Map<String, Int>>()
