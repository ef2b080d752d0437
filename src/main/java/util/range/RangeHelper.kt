/*
 * Declares an empty open class that other classes can extend.
 */
package util.range

open class RangeHelper
