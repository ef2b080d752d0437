package app.sticker3;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.util.Xml;
import android.view.inputmethod.EditorInfo;

import com.ikeyboard.theme.silver.pink.minny.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import app.keyboard.support.LocaleUtils;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.tracking.KeyboardPrefs;
import com.bralerix.subtype.InputSubtype;
import gesture.KeyData;
import gesture.KeySpecUtils;

/**
 * Builds the keyboards of one editor and subtype from a layout XML (Keyboard, Row and Key tags
 * with the kb* attributes of R.styleable.Keyboard and Keyboard_Key; sizes are dimensions or
 * fractions of the keyboard, "10%p"). Built keyboards are kept by element until the settings
 * that shape them change (clearCache).
 */
public final class KeyboardFactory {
    /** Counts the changes of the keyboard's settings; a factory whose count is behind drops its keyboards. */
    private static volatile int generation;

    public final Context context;
    public final Params params;
    public final Definition definition;
    private final SparseArray<Keyboard> keyboards = new SparseArray<>();
    private int builtGeneration = generation;

    public KeyboardFactory(Context context, Params params) {
        this.context = context;
        this.params = params;
        this.definition = params.definition;
    }

    /** Drops every built keyboard: the next one is laid out from the current settings. */
    public static void clearCache() {
        generation++;
    }

    public static void refresh() {
        clearCache();
    }

    public static void invalidate() {
        clearCache();
    }

    public static void rebuild() {
        clearCache();
    }

    /**
     * The keyboard of element elementId (0 the letters, 1 them shifted, 5 the symbols; 6 the one
     * opened for key). Each element is laid out from the layout XML of the params, 5 from kbd_symbols.
     */
    public Keyboard createKeyboard(int elementId, Key key) {
        if (builtGeneration != generation) {
            keyboards.clear();
            builtGeneration = generation;
        }
        Definition definition = elementId == 5 ? params.symbols : this.definition;
        Keyboard keyboard = key == null ? keyboards.get(elementId) : null;
        if (keyboard != null) {
            return keyboard;
        }
        Locale locale = params.subtype == null ? Locale.ROOT : LocaleUtils.parseLocale(params.subtype.locale);
        KeyboardInfo info = new KeyboardInfo(elementId, typeOf(params.editorInfo), locale);
        int width = params.keyboardWidth;
        int height = params.keyboardHeight;
        ArrayList<Key> keys = new ArrayList<>();
        int top = 0;
        // The split layout (landscape, qwerty): a third of the width is left free in the middle.
        int splitGap = key == null && isSplit() ? width / 3 : 0;
        if (definition != null) {
            top = definition.topPadding.size(height);
            int y = top;
            // The number row setting puts the digits over the letters, in a row of the first
            // row's height; the rows share the keyboard's height.
            ArrayList<RowSpec> rows = new ArrayList<>(definition.rows);
            if (params.numberKeyEnabled && elementId <= 1 && !rows.isEmpty()) {
                RowSpec digits = new RowSpec(rows.get(0).height);
                for (char digit : "1234567890".toCharArray()) {
                    digits.keys.add(new KeySpec(digit, new Size(0, 0.1f)));
                }
                rows.add(0, digits);
                height = height * definition.rows.size() / rows.size();
            }
            for (RowSpec row : rows) {
                int rowHeight = row.height.size(height);
                int x = definition.leftPadding.size(width);
                // A key that the settings leave out gives its width to the row's space key.
                int spare = 0;
                for (KeySpec spec : row.keys) {
                    spare += isEnabled(spec.code) ? 0 : spec.width.size(width);
                }
                for (KeySpec spec : row.keys) {
                    if (spec.xPos != null) {
                        x = spec.xPos.size(width);
                    }
                    if (!isEnabled(spec.code)) {
                        continue;
                    }
                    int keyWidth = spec.width.size(width) + (spec.code == 32 ? spare : 0);
                    int gap = definition.horizontalGap.size(width);
                    boolean upper = elementId == 1 && spec.code > 0 && spec.label != null;
                    int keyX = x + gap / 2;
                    // Split, the row shrinks by the gap and the keys of its right half move past it.
                    int shift = x + keyWidth / 2 > width / 2 ? splitGap : 0;
                    Key built = new Key(null, upper ? spec.label.toUpperCase(locale) : spec.label, spec.labelFlags,
                            upper ? Character.toUpperCase(spec.code) : spec.code, spec.outputText,
                            keyX - keyX * splitGap / width + shift, y, (keyWidth - gap) * (width - splitGap) / width,
                            rowHeight, spec.actionFlags, 0, key);
                    built.iconId = spec.iconId;
                    built.moreKeys = spec.moreKeys;
                    built.previewText = spec.hintLabel;
                    keys.add(built);
                    x += keyWidth;
                }
                y += rowHeight + definition.verticalGap.size(height);
            }
        }
        keyboard = new Keyboard(info, keys, width, params.keyboardHeight);
        keyboard.keyboardPadding = top;
        if (key == null) {
            keyboards.put(elementId, keyboard);
        }
        return keyboard;
    }

    /** Whether the saved split setting holds, where it can be used: in landscape, on the qwerty layout. */
    private boolean isSplit() {
        return KeyboardPrefs.canUseSplitLayout() && definition != null && definition.xmlId == R.xml.kbd_qwerty
                && ((KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING)).isLandSeparate();
    }

    /** Keys that the settings turn off are left out. */
    private boolean isEnabled(int code) {
        switch (code) {
            case -3:
                return params.emojiKeyEnabled;
            case -6:
                return params.settingsKeyEnabled;
            case -7:
                return params.voiceKeyEnabled;
            case -10:
                return params.languageSwitchKeyEnabled;
            default:
                return true;
        }
    }

    /** 1 url, 2 email, 3 number, 4 phone, else 0 (text). */
    static int typeOf(EditorInfo editorInfo) {
        if (editorInfo == null) {
            return 0;
        }
        int inputType = editorInfo.inputType;
        switch (inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_NUMBER:
                return 3;
            case InputType.TYPE_CLASS_PHONE:
                return 4;
            case InputType.TYPE_CLASS_TEXT:
                int variation = inputType & InputType.TYPE_MASK_VARIATION;
                if (variation == InputType.TYPE_TEXT_VARIATION_URI) {
                    return 1;
                }
                if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) {
                    return 2;
                }
                return 0;
            default:
                return 0;
        }
    }

    /** What the keyboards are built for: the editor, subtype, size and the keys the settings show. */
    public static final class Params {
        public EditorInfo editorInfo;
        public InputSubtype subtype;
        public int keyboardWidth;
        public int keyboardHeight;
        public String layoutName;
        public int xmlResId;
        public Definition definition;
        public Definition symbols;
        public boolean voiceKeyEnabled;
        public boolean settingsKeyEnabled;
        public boolean languageSwitchKeyEnabled;
        public boolean emojiKeyEnabled;
        public boolean numberKeyEnabled;
        public boolean flatLayout;
        public String layoutMode;
        public String keyboardMode;
        public String themeName;
        public boolean testPos;
    }

    /** Collects the params and reads the layout XML. */
    public static final class Builder {
        public final Context context;
        public final Resources resources;
        public final String packageName;
        public final Params params = new Params();

        public Builder(Context context, EditorInfo editorInfo) {
            this.context = context;
            resources = context.getResources();
            params.editorInfo = editorInfo == null ? new EditorInfo() : editorInfo;
            packageName = params.editorInfo.packageName;
        }

        public void loadLayout(Resources res, int xmlId) throws XmlPullParserException, IOException {
            params.definition = readLayout(res, xmlId);
            params.symbols = readLayout(res, R.xml.kbd_symbols);
        }

        private Definition readLayout(Resources res, int xmlId) throws XmlPullParserException, IOException {
            Definition definition = new Definition(xmlId);
            RowSpec row = null;
            try (XmlResourceParser parser = res.getXml(xmlId)) {
                int event;
                while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                    if (event == XmlPullParser.START_TAG) {
                        AttributeSet attrs = Xml.asAttributeSet(parser);
                        String tag = parser.getName();
                        if ("Keyboard".equals(tag)) {
                            definition.read(res, attrs);
                        } else if ("Row".equals(tag)) {
                            row = new RowSpec(definition.keyHeight);
                            definition.rows.add(row);
                        } else if ("Key".equals(tag) && row != null) {
                            row.keys.add(new KeySpec(res, attrs, definition, context.getPackageName()));
                        }
                    } else if (event == XmlPullParser.END_TAG && "Row".equals(parser.getName())) {
                        row = null;
                    }
                }
            }
            return definition;
        }
    }

    /** A size of the layout XML: pixels, or a fraction of the keyboard's width or height. */
    public static final class Size {
        public final float pixels;
        public final float fraction;

        Size(float pixels, float fraction) {
            this.pixels = pixels;
            this.fraction = fraction;
        }

        public int size(int base) {
            return Math.round(pixels + fraction * base);
        }

        static Size read(TypedArray array, int index, Size fallback) {
            TypedValue value = array.peekValue(index);
            if (value == null) {
                return fallback;
            }
            if (value.type == TypedValue.TYPE_FRACTION) {
                return new Size(0, array.getFraction(index, 1, 1, 0));
            }
            return new Size(array.getDimension(index, 0), 0);
        }
    }

    /** The layout XML read: its rows and the keyboard's defaults. */
    public static final class Definition {
        public final int xmlId;
        public final ArrayList<RowSpec> rows = new ArrayList<>();
        public Size keyWidth = new Size(0, 0.1f);
        public Size keyHeight = new Size(0, 0.25f);
        public Size horizontalGap = new Size(0, 0);
        public Size verticalGap = new Size(0, 0);
        public Size leftPadding = new Size(0, 0);
        public Size topPadding = new Size(0, 0);

        public Definition(int xmlId) {
            this.xmlId = xmlId;
        }

        void read(Resources res, AttributeSet attrs) {
            TypedArray array = res.obtainAttributes(attrs, R.styleable.Keyboard);
            keyWidth = Size.read(array, R.styleable.Keyboard_kbKeyWidth, keyWidth);
            keyHeight = Size.read(array, R.styleable.Keyboard_kbKeyHeight, keyHeight);
            horizontalGap = Size.read(array, R.styleable.Keyboard_kbHorizontalGap, horizontalGap);
            verticalGap = Size.read(array, R.styleable.Keyboard_kbVerticalGap, verticalGap);
            leftPadding = Size.read(array, R.styleable.Keyboard_kbLeftPadding, leftPadding);
            topPadding = Size.read(array, R.styleable.Keyboard_kbTopPadding, topPadding);
            array.recycle();
        }
    }

    /** A row of the layout XML. */
    public static final class RowSpec {
        public final ArrayList<KeySpec> keys = new ArrayList<>();
        public final Size height;

        RowSpec(Size height) {
            this.height = height;
        }
    }

    /** A key of the layout XML. */
    public static final class KeySpec {
        public final int code;
        public final String label;
        public final String hintLabel;
        public final String outputText;
        public final int labelFlags;
        public final int actionFlags;
        public final int iconId;
        public final Size width;
        public final Size xPos;
        public final KeyData[] moreKeys;

        /** A key that types the character, the width given. */
        KeySpec(char character, Size width) {
            code = character;
            label = String.valueOf(character);
            hintLabel = null;
            outputText = null;
            labelFlags = actionFlags = iconId = 0;
            this.width = width;
            xPos = null;
            moreKeys = null;
        }

        KeySpec(Resources res, AttributeSet attrs, Definition definition, String packageName) {
            TypedArray array = res.obtainAttributes(attrs, R.styleable.Keyboard_Key);
            String text = array.getString(R.styleable.Keyboard_Key_kbKeyLabel);
            label = text == null ? null : KeySpecUtils.getLabel(text);
            hintLabel = array.getString(R.styleable.Keyboard_Key_kbKeyHintLabel);
            outputText = array.getString(R.styleable.Keyboard_Key_kbKeyOutputText);
            code = array.getInt(R.styleable.Keyboard_Key_kbCode,
                    TextUtils.isEmpty(label) ? 0 : label.codePointAt(0));
            labelFlags = array.getInt(R.styleable.Keyboard_Key_kbKeyLabelFlags, 0);
            actionFlags = array.getInt(R.styleable.Keyboard_Key_kbKeyActionFlags, 0);
            String icon = array.getString(R.styleable.Keyboard_Key_kbKeyIcon);
            iconId = icon == null ? 0 : res.getIdentifier(icon, "drawable", packageName);
            xPos = Size.read(array, R.styleable.Keyboard_Key_kbKeyXPos, null);
            String more = array.getString(R.styleable.Keyboard_Key_kbMoreKeys);
            array.recycle();
            TypedArray sizes = res.obtainAttributes(attrs, R.styleable.Keyboard);
            width = Size.read(sizes, R.styleable.Keyboard_kbKeyWidth, definition.keyWidth);
            sizes.recycle();
            // A key without its own more keys offers its hint letter on a long press.
            String[] specs = KeySpecUtils.splitSpecs(more != null ? more : hintLabel);
            if (specs == null) {
                moreKeys = null;
            } else {
                moreKeys = new KeyData[specs.length];
                for (int i = 0; i < specs.length; i++) {
                    String moreLabel = KeySpecUtils.getLabel(specs[i]);
                    int moreCode = moreLabel.codePointCount(0, moreLabel.length()) == 1 ? moreLabel.codePointAt(0) : -4;
                    moreKeys[i] = new KeyData(moreLabel, 0, moreCode, moreCode == -4 ? moreLabel : null);
                }
            }
        }
    }
}
