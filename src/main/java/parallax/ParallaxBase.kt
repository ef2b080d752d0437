/*
 * Empty abstract base type that ParallaxModel extends.
 */
package parallax

abstract class ParallaxBase
