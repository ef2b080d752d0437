/*
 * Holds one static, mutable boolean switch, false until some code sets it.
 */
package app.tortaren.bind;

public class ButtonFlags {
    public static boolean enabled = false;
}
