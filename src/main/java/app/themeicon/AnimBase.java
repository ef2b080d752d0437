/*
 * Abstract base whose only state is a public showCount counter for subclasses.
 */
package app.themeicon;

public abstract class AnimBase {
    public int showCount;
}
