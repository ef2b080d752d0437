/*
 * Holds an immutable caption built from a mutable Builder. The private constructor copies the
 * Builder's public fields once, field for field, and the Builder's starting values are what a
 * caption gets for anything left unset. Unset dimensions hold the most negative float and unset
 * types the smallest int, both distinct from zero. Readers therefore compare against DIMEN_UNSET
 * and TYPE_UNSET rather than zero, and 0 remains a usable line, position or size.
 */
package text;

import android.graphics.Bitmap;
import android.text.Layout;

import media.BundleStorable;

/**
 * One caption of a video: its text or bitmap, and where and how large it is shown (line, position
 * and size as fractions of the viewport, with their anchors and types). Made by its Builder; the
 * KEY_ names are its fields' names in a Bundle.
 */
public final class Caption implements BundleStorable {
    public static final float DIMEN_UNSET = -Float.MAX_VALUE;
    /**
     * This is the marker for an unset type or anchor field. Integer.MIN_VALUE keeps 0 and the
     * small positive ints free for real type values.
     */
    public static final int TYPE_UNSET = Integer.MIN_VALUE;

    /**
     * Each key string below is spelled the same as the field it names.
     */
    public static final String KEY_TEXT = "text";
    public static final String KEY_TEXT_ALIGNMENT = "textAlignment";
    public static final String KEY_MULTI_ROW_ALIGNMENT = "multiRowAlignment";
    public static final String KEY_BITMAP = "bitmap";
    public static final String KEY_LINE = "line";
    public static final String KEY_LINE_TYPE = "lineType";
    public static final String KEY_LINE_ANCHOR = "lineAnchor";
    public static final String KEY_POSITION = "position";
    public static final String KEY_POSITION_ANCHOR = "positionAnchor";
    public static final String KEY_TEXT_SIZE = "textSize";
    public static final String KEY_TEXT_SIZE_TYPE = "textSizeType";
    public static final String KEY_SIZE = "size";
    public static final String KEY_BITMAP_HEIGHT = "bitmapHeight";
    public static final String KEY_WINDOW_COLOR = "windowColor";
    public static final String KEY_WINDOW_COLOR_SET = "windowColorSet";
    public static final String KEY_VERTICAL_TYPE = "verticalType";
    public static final String KEY_SHEAR_DEGREES = "shearDegrees";

    public final CharSequence text;
    public final Layout.Alignment textAlignment;
    public final Layout.Alignment multiRowAlignment;
    public final Bitmap bitmap;
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float position;
    public final int positionAnchor;
    public final float textSize;
    public final int textSizeType;
    public final float size;
    public final float bitmapHeight;
    public final int windowColor;
    public final boolean windowColorSet;
    public final int verticalType;
    public final float shearDegrees;

    /**
     * Each field is copied out of the Builder at build time. Assigning a Builder field afterwards
     * does not change a Caption already built, though text and bitmap are shared references.
     */
    private Caption(Builder builder) {
        text = builder.text;
        textAlignment = builder.textAlignment;
        multiRowAlignment = builder.multiRowAlignment;
        bitmap = builder.bitmap;
        line = builder.line;
        lineType = builder.lineType;
        lineAnchor = builder.lineAnchor;
        position = builder.position;
        positionAnchor = builder.positionAnchor;
        textSize = builder.textSize;
        textSizeType = builder.textSizeType;
        size = builder.size;
        bitmapHeight = builder.bitmapHeight;
        windowColor = builder.windowColor;
        windowColorSet = builder.windowColorSet;
        verticalType = builder.verticalType;
        shearDegrees = builder.shearDegrees;
    }

    /** Every field unset until given. */
    public static final class Builder {
        public CharSequence text;
        public Layout.Alignment textAlignment;
        public Layout.Alignment multiRowAlignment;
        public Bitmap bitmap;
        /**
         * Every float dimension and every type starts at its unset marker, except shearDegrees and
         * windowColorSet.
         */
        public float line = DIMEN_UNSET;
        public int lineType = TYPE_UNSET;
        public int lineAnchor = TYPE_UNSET;
        public float position = DIMEN_UNSET;
        public int positionAnchor = TYPE_UNSET;
        public float textSize = DIMEN_UNSET;
        public int textSizeType = TYPE_UNSET;
        public float size = DIMEN_UNSET;
        public float bitmapHeight = DIMEN_UNSET;
        /**
         * The color defaults to opaque black. windowColorSet is a separate flag the caller must
         * set, and assigning windowColor alone leaves it false.
         */
        public int windowColor = 0xFF000000;
        public boolean windowColorSet;
        public int verticalType = TYPE_UNSET;
        /**
         * This field defaults to 0 rather than to DIMEN_UNSET, so an unsheared caption needs no
         * setting.
         */
        public float shearDegrees;

        /**
         * This can be called more than once. Each call returns a new Caption from the fields as
         * they are now, and no field is checked.
         */
        public Caption build() {
            return new Caption(this);
        }
    }
}
