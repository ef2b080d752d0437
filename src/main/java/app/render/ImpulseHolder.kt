/*
 * Holds one optional callback taking two floats, which can be set or cleared.
 */
package app.render

abstract class ImpulseHolder {
    var impulseAction: ((Float, Float) -> Unit)? = null
}
