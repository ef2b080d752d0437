/*
 * Holds one Gson instance, built on first access by ServiceProvider kind 0.
 */
package app.settings

object ApiHolder {
    @JvmField
    val apiService: Lazy<Any?> = lazy(ServiceProvider(0))
}
