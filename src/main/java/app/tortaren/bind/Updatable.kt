/*
 * Contract for objects that refresh themselves when update is called.
 */
package app.tortaren.bind

interface Updatable {
    fun update()
}
