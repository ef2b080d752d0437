/*
 * Abstract callbacks reporting when an ad shows, dismisses, closes or fails showing.
 */
package app.ad.callback

interface AdStateListener {
    fun onAdDismissed()
    fun onAdShown()
    fun onAdClosed()
    fun onAdFailedToShow(error: String)
}
