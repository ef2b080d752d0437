package app.adcount

/**
 * Type of the ad count map for Gson.
 */
class AdCountMapToken : com.google.gson.reflect.TypeToken<Map<String, Int>>()
