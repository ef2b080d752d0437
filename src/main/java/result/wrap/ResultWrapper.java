/*
 * Declares an abstract generic type that passes its second type parameter to its superclass.
 */
package result.wrap;

public abstract class ResultWrapper<T, R> extends hr.c_2<R> {
}
