/*
 * Declares a contract for supplying one integer count on request.
 */
package app.callback4

interface CountProvider {
    fun getCount(): Int
}
