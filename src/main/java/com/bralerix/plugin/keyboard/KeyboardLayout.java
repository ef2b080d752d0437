package com.bralerix.plugin.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

import com.ikeyboard.theme.silver.pink.minny.R;

/**
 * A keyboard layout read from a layout XML (Keyboard, Row and Key tags). Sizes are given as
 * dimensions ("40dp"), pixels, or fractions of the keyboard width ("10%p"); attribute names are the
 * keyboard's own (kbKeyWidth, kbKeyHeight, kbHorizontalGap, kbVerticalGap, kbCode, kbKeyLabel,
 * kbKeyHintLabel, kbKeyIcon, kbKeyXPos, and on the Keyboard tag kbLeftPadding, kbRightPadding,
 * kbTopPadding and kbBottomPadding).
 */
public class KeyboardLayout {

    public int keyboardWidth;
    public int keyboardHeight;
    public int innerWidth;
    public int innerHeight;
    public int defaultLeftPadding;
    public int defaultTopPadding;
    /** Default horizontal gap between keys. */
    public int horizontalGap;
    /** Default vertical gap between rows. */
    public int verticalGap;
    public int keyWidth;
    public int keyHeight;
    public int startPadding;
    public int endPadding;
    public int bottomPadding;
    /** Space above the first row. */
    public int verticalSpacing;
    public int contentWidth;
    public int contentHeight;
    public final ArrayList<Row> rows = new ArrayList<>();
    public final ArrayList<Key> keys = new ArrayList<>();

    /** An empty layout; its owner sets the sizes and reads the XML. */
    public KeyboardLayout() {
    }

    /** The QWERTY layout at the given size. */
    public KeyboardLayout(Context context, int width, int height) {
        keyboardWidth = width;
        keyboardHeight = height;
        innerWidth = width;
        innerHeight = height;
        horizontalGap = width / 100;
        verticalGap = height / 50;
        load(context.getResources(), R.xml.kbd_qwerty);
    }

    /** Reads the layout XML: keys left to right in each row, rows top to bottom. */
    public void load(Resources res, int xmlId) {
        int x = 0;
        int y = 0;
        Row row = null;
        try (XmlResourceParser parser = res.getXml(xmlId)) {
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("Keyboard".equals(tag)) {
                        readAttributes(res, parser);
                        y += verticalSpacing;
                    } else if ("Row".equals(tag)) {
                        x = startPadding;
                        row = new Row(res, this, parser);
                        rows.add(row);
                    } else if ("Key".equals(tag) && row != null) {
                        Key key = new Key(res, row, x, y, parser);
                        keys.add(key);
                        row.keys.add(key);
                        x = key.keyLeft + key.keyLeftMargin / 2 + key.keyWidth;
                    }
                } else if (event == XmlPullParser.END_TAG && "Row".equals(parser.getName()) && row != null) {
                    contentWidth = Math.max(contentWidth, x);
                    y += row.rowVerticalGap;
                    row = null;
                }
            }
        } catch (Exception e) {
            com.bralerix.utils.app.ErrorReporter.logException("KeyboardLayout", e);
        }
        contentWidth = Math.min(keyboardWidth, contentWidth + endPadding);
        contentHeight = y + bottomPadding;
    }

    /** Reads the Keyboard tag's defaults. */
    public void readAttributes(Resources res, XmlPullParser parser) {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        int base = keyboardWidth;
        keyWidth = size(res, attrs, "kbKeyWidth", base, keyboardWidth / 10);
        keyHeight = size(res, attrs, "kbKeyHeight", keyboardHeight, keyboardHeight / 4);
        horizontalGap = size(res, attrs, "kbHorizontalGap", base, horizontalGap);
        verticalGap = size(res, attrs, "kbVerticalGap", keyboardHeight, verticalGap);
        startPadding = size(res, attrs, "kbLeftPadding", base, defaultLeftPadding);
        endPadding = size(res, attrs, "kbRightPadding", base, 0);
        bottomPadding = size(res, attrs, "kbBottomPadding", keyboardHeight, 0);
        verticalSpacing = size(res, attrs, "kbTopPadding", keyboardHeight, defaultTopPadding);
    }

    /** The attribute's size in pixels; fractions ("%p") are of {@code base}. */
    static int size(Resources res, AttributeSet attrs, String name, int base, int fallback) {
        String value = value(attrs, name);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        if (value.startsWith("@")) {
            try {
                int id = Integer.parseInt(value.substring(1));
                TypedValue typed = new TypedValue();
                res.getValue(id, typed, true);
                if (typed.type == TypedValue.TYPE_FRACTION) {
                    return Math.round(typed.getFraction(base, base));
                }
                return res.getDimensionPixelSize(id);
            } catch (RuntimeException e) {
                return fallback;
            }
        }
        try {
            if (value.endsWith("%p") || value.endsWith("%")) {
                String number = value.substring(0, value.indexOf('%'));
                return Math.round(Float.parseFloat(number) * base / 100f);
            }
            float density = res.getDisplayMetrics().density;
            if (value.endsWith("dip")) {
                return Math.round(Float.parseFloat(value.substring(0, value.length() - 3)) * density);
            }
            if (value.endsWith("dp")) {
                return Math.round(Float.parseFloat(value.substring(0, value.length() - 2)) * density);
            }
            if (value.endsWith("px")) {
                return Math.round(Float.parseFloat(value.substring(0, value.length() - 2)));
            }
            return Math.round(Float.parseFloat(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The attribute's raw value by its name, whatever its namespace. */
    static String value(AttributeSet attrs, String name) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    /** What a keyboard theme needs to know of a key to draw it. */
    public static class KeyItem {
        public int code;
        public String label = "";
        public boolean pressable = true;
    }

    /** A row of keys, with the row's defaults. */
    public static class Row {
        public final ArrayList<Key> keys = new ArrayList<>();
        public final KeyboardLayout layout;
        public int defaultKeyWidth;
        public int defaultHorizontalGap;
        /** Height of the row's keys. */
        public int rowHeight;
        /** How far the next row starts below this one: the key height plus the vertical gap. */
        public int rowVerticalGap;

        public Row(Resources res, KeyboardLayout layout, XmlPullParser parser) {
            this.layout = layout;
            AttributeSet attrs = Xml.asAttributeSet(parser);
            defaultKeyWidth = size(res, attrs, "kbKeyWidth", layout.keyboardWidth, layout.keyWidth);
            defaultHorizontalGap = size(res, attrs, "kbHorizontalGap", layout.keyboardWidth, layout.horizontalGap);
            rowHeight = size(res, attrs, "kbKeyHeight", layout.keyboardHeight, layout.keyHeight);
            rowVerticalGap = rowHeight + size(res, attrs, "kbVerticalGap", layout.keyboardHeight, layout.verticalGap);
        }
    }

    /** A key placed at x, y: its slot starts at x, the key itself half a gap further. */
    public static class Key extends KeyItem {
        public int keyCode;
        public String hintLabel = "";
        public String iconName;
        public int keyLeftMargin;
        public int keyLeft;
        public int keyTop;
        public int keyWidth;
        public int keyHeight;

        public Key(Resources res, Row row, int x, int y, XmlPullParser parser) {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            KeyboardLayout layout = row.layout;
            keyHeight = size(res, attrs, "kbKeyHeight", layout.keyboardHeight, row.rowHeight);
            keyLeftMargin = size(res, attrs, "kbHorizontalGap", layout.keyboardWidth, row.defaultHorizontalGap);
            // A key's width holds its gap, as the keyboard's layout reads it; a given x position moves it along its row.
            keyWidth = size(res, attrs, "kbKeyWidth", layout.keyboardWidth, row.defaultKeyWidth) - keyLeftMargin;
            keyLeft = size(res, attrs, "kbKeyXPos", layout.keyboardWidth, x) + keyLeftMargin / 2;
            keyTop = y;
            String text = value(attrs, "kbKeyLabel");
            label = text != null ? text : "";
            String hint = value(attrs, "kbKeyHintLabel");
            hintLabel = hint != null ? hint : "";
            iconName = value(attrs, "kbKeyIcon");
            String codes = value(attrs, "kbCode");
            if (codes != null && !codes.isEmpty()) {
                try {
                    keyCode = Integer.parseInt(codes.split(",")[0].trim());
                } catch (NumberFormatException e) {
                    keyCode = 0;
                }
            } else if (!label.isEmpty()) {
                keyCode = label.codePointAt(0);
            }
            code = keyCode;
        }
    }
}
