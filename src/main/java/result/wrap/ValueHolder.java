/*
 * Declares a final generic subclass that adds no members.
 */
package result.wrap;

public final class ValueHolder<T> extends hr.c_2<T> {
}
