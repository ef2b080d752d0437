package app.volume;

/**
 * Handed to VolumeObserver when it is created. Has no fields or methods and holds no state.
 */
public class VolumeCallback {
}
