/*
 * Lazily holds the Room database, built by ProviderFunction on first access.
 */
package britenix.db

object AppDatabaseHolder {
    val database: Lazy<Any?> = lazy(ProviderFunction(0))
}
