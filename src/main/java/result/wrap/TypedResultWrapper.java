/*
 * Declares a final wrapper whose two type parameters are the same type.
 */
package result.wrap;

public final class TypedResultWrapper<T> extends ResultWrapper<T, T> {
}
