package app.volume;

/**
 * The viewability tracker's clock. Has no fields or methods and holds no state.
 */
public class Clock {
}
