package gesture;

/**
 * Text sizes of the keys of the current keyboard, in pixels: labels on keys and in key previews.
 */
public final class KeyParams {
    public int labelTextSize;
    public int previewTextSize;
}
