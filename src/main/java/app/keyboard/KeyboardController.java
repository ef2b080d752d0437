package app.keyboard;

/**
 * The one keyboard controller instance, handed out as a component by MediaUtils.create.
 */
public final class KeyboardController {
    public static final KeyboardController INSTANCE = new KeyboardController();

    private KeyboardController() {
    }
}
