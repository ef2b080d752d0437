package hr;

/**
 * Stand-in for an obfuscated library base class (hr.c_2) that no served package holds: a value
 * source typed by its element type T. Its callers (result.wrap.ValueHolder, ResultWrapper) only
 * extend it and call none of its members, so it has none.
 */
public class c_2<T> {
}
