/*
 * Abstract base holding a scale factor that starts at 1.0.
 */
package keyboard.settings;

public abstract class BaseScale {
    public float scale;

    protected BaseScale() {
        scale = 1.0F;
    }
}
