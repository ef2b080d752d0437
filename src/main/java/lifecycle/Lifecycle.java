package lifecycle;

/** Marks an object that owns the parts it builds for its whole life. */
public interface Lifecycle {
}
