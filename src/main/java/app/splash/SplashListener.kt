/*
 * Callback contract that delivers a result with its source, or a dismissal.
 */
package app.splash

interface SplashListener {

    fun onResult(source: String)

    fun onDismiss()

}
