package gesture;

/**
 * Where a key preview goes: its size, and its vertical offset from the key's top, in pixels.
 */
public final class PreviewPosition {
    public int width;
    public int height;
    public int offset;
}
