package com.bralerix.model.keyboard;

/**
 * A sticker from the online sticker search: its id, a preview url and the image in a small and a
 * large size, either of which may be missing.
 */
public class OnlineStickerObject {
    public String id;
    public String preview;
    public Image small;
    public Image large;

    /** One size of the sticker's image. */
    public static class Image {
        public String url;
        public int width;
        public int height;
    }
}
