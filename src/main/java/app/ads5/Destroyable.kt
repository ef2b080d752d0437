/*
 * Declares the single destroy method that ads such as ViewAd implement.
 */
package app.ads5

interface Destroyable {
    fun destroy()
}
