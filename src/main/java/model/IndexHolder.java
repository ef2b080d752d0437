/*
 * Mutable holder for a single int index that defaults to zero.
 */
package model;

public class IndexHolder {
    public int index;
}
