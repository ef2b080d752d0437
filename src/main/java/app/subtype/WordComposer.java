package app.subtype;

import java.util.Arrays;
import java.util.List;

import app.composer.VietnameseComposer;
import app.keyboard.ui.KeyboardUtils;
import segmenter.KhmerSegmenter;
import segmenter.LaoSegmenter;
import segmenter.ThaiSegmenter;
import app.sticker3.Key;
import app.sticker3.Keyboard;
import pointers.CoordinateTracker;
import input.InputController;

/**
 * A place to store the currently composing word with information such as adjacent key codes as well
 */
public final class WordComposer {

    /**
     * Capacity of codes and the coordinate tracker; keystrokes past 48 code points are kept only
     * in typedWord.
     */
    private static final int N = 48;
    /**
     * The list of unicode values for each letter (if a letter exists) or non-letter to be
     * committed.
     */
    public int[] codes;
    /**
     * The list of unicode values for each keystroke (including non-letters)
     */
    public final StringBuilder typedWord;
    public String cachedWord;
    public final CoordinateTracker charStats = new CoordinateTracker(N);
    public int upperCaseCount;
    public int digitCount;
    public int codePointCount;
    public int consecutiveApostrophes;
    public int extraCount;

    /**
     * Whether the composing word has the only first char capitalized.
     */
    public boolean capitalizedState;

    /**
     * Whether the word was set as a whole by setComposingWord.
     */
    public boolean hasSequence;
    public boolean skipCoordinates;
    public int previousCodePointCount;
    public String lastTypedInfo;
    /** The shift state when composing started, as the suggesters read it (0 when not shifted). */
    public int capitalizeMode;
    /** Whether composing was resumed on an existing word. */
    public boolean resumed;
    /** A suggestion the user turned down for this word. */
    public String rejectedSuggestion;

    public WordComposer() {
        codes = new int[N];
        typedWord = new StringBuilder(N);
        cachedWord = null;
        consecutiveApostrophes = 0;
        hasSequence = false;
        skipCoordinates = false;
        previousCodePointCount = 0;
        lastTypedInfo = null;
        updateCodePointCount();
    }

    /**
     * The coordinate tracker is a fresh instance filled from the source; cachedWord is left null
     * and the code point count is recomputed from the copied word.
     */
    public WordComposer(final WordComposer source) {
        codes = Arrays.copyOf(source.codes, source.codes.length);
        typedWord = new StringBuilder(source.typedWord);

        final CoordinateTracker sourceCharStats = source.charStats;
        charStats.xCoordinates.copyFrom(sourceCharStats.xCoordinates);
        charStats.yCoordinates.copyFrom(sourceCharStats.yCoordinates);
        charStats.pointerIds.copyFrom(sourceCharStats.pointerIds);
        charStats.times.copyFrom(sourceCharStats.times);

        upperCaseCount = source.upperCaseCount;
        digitCount = source.digitCount;
        capitalizedState = source.capitalizedState;
        extraCount = source.extraCount;
        consecutiveApostrophes = source.consecutiveApostrophes;
        hasSequence = source.hasSequence;
        skipCoordinates = source.skipCoordinates;
        previousCodePointCount = source.previousCodePointCount;
        lastTypedInfo = source.lastTypedInfo;
        capitalizeMode = source.capitalizeMode;
        resumed = source.resumed;
        rejectedSuggestion = source.rejectedSuggestion;
        updateCodePointCount();
    }

    /**
     * Add a new keystroke, with the pressed key's code point with the touch point coordinates.
     */
    public void addCodePoint(int keyCode, int codePointX, int codePointY) {
        final int codePointCount = this.codePointCount;
        if (KeyboardUtils.equalsLocale("vi")) {
            if (typedWord != null) {
                // One Vietnamese composer is created on first use and shared, with double-checked
                // locking.
                if (VietnameseComposer.instance == null) {
                    synchronized (VietnameseComposer.class) {
                        if (VietnameseComposer.instance == null) {
                            VietnameseComposer.instance = new VietnameseComposer(false);
                        }
                    }
                }
                VietnameseComposer instance = VietnameseComposer.instance;
                String composedText = instance.compose(
                        (char) keyCode, typedWord.toString(), typedWord.toString());
                // A non-empty composed result replaces the whole word; otherwise the raw key is
                // appended.
                if (composedText != null && composedText.length() > 0) {
                    typedWord.setLength(0);
                    typedWord.append(composedText);
                } else {
                    typedWord.append(String.valueOf((char) keyCode));
                }
            }
            updateCodePointCount();
            previousCodePointCount = this.codePointCount;
        } else if (KeyboardUtils.equalsLocale("th") || KeyboardUtils.equalsLocale("lo_LA") || KeyboardUtils.equalsLocale("km_KH")) {
            typedWord.appendCodePoint(keyCode);
            updateCodePointCount();
            previousCodePointCount = this.codePointCount;
            List<String> resultSegments = null;
            // Segmentation runs only once the word reaches 8 UTF-16 chars.
            if (typedWord.length() >= 8) {
                if (KeyboardUtils.equalsLocale("th")) {
                    resultSegments = ThaiSegmenter.segment(typedWord.toString());
                } else if (KeyboardUtils.equalsLocale("lo_LA")) {
                    resultSegments = LaoSegmenter.segment(typedWord.toString());
                } else  if (KeyboardUtils.equalsLocale("km_KH")) {
                    resultSegments = KhmerSegmenter.segment(typedWord.toString());
                }
            }
            // Every segment except the last is committed, and the last keeps composing; e.g.
            // segments [a, b, c] commit a and b and leave c.
            if (resultSegments != null && resultSegments.size() > 0) {
                typedWord.delete(0, typedWord.length());
                if (resultSegments.size() > 1) {
                    // Commit every segment but the last, which keeps composing
                    for (int i = 0; i < resultSegments.size() - 1; i++) {
                        InputController.DEFAULT.commitTextSimple(resultSegments.get(i));
                    }
                }
                typedWord.append(resultSegments.get(resultSegments.size() - 1));
                updateCodePointCount();
                previousCodePointCount = this.codePointCount;
            }

            // The slot index is the code point count from before this key, even if segmentation
            // has just shortened the word.
            if (N > codePointCount) {
                // Code points of 32 and above are stored lowercased; lower control codes are
                // stored as they are.
                codes[codePointCount] = keyCode >= 32 ? Character.toLowerCase(keyCode) : keyCode;
                if (!skipCoordinates) {
                    charStats.xCoordinates.set(codePointCount, codePointX);
                    charStats.yCoordinates.set(codePointCount, codePointY);
                    charStats.pointerIds.set(codePointCount, 0);
                    charStats.times.set(codePointCount, 0);
                }
            }
        }else {
            if (N > codePointCount) {
                codes[codePointCount] = keyCode >= 32 ? Character.toLowerCase(keyCode) : keyCode;
                if (!skipCoordinates) {
                    charStats.xCoordinates.set(codePointCount, codePointX);
                    charStats.yCoordinates.set(codePointCount, codePointY);
                    charStats.pointerIds.set(codePointCount, 0);
                    charStats.times.set(codePointCount, 0);
                }
            }
            typedWord.appendCodePoint(keyCode);
            updateCodePointCount();
            previousCodePointCount = this.codePointCount;
        }

        // True only when the first code point is uppercase and no later one is, e.g. "Abc" is true
        // and "ABc" is false.
        capitalizedState = codePointCount == 0
                ? Character.isUpperCase(keyCode)
                : capitalizedState && !Character.isUpperCase(keyCode);
        if (Character.isUpperCase(keyCode)) {
            upperCaseCount++;
        }
        if (Character.isDigit(keyCode)) {
            digitCount++;
        }
        // Counts a trailing run of code point 39; any other key resets it to zero.
        if (39 == keyCode) {
            ++consecutiveApostrophes;
        } else {
            consecutiveApostrophes = 0;
        }
        cachedWord = null;
    }

    /**
     * Delete the last keystroke as a result of hitting backspace.
     */
    public void deleteLast() {
        final int codePointCount = this.codePointCount;
        if (codePointCount > 0) {
            final int lengthBeforeDeletion = typedWord.length();
            if (lengthBeforeDeletion < codePointCount) {
                throw new RuntimeException("In WordComposer: codes and mTypedWords have"
                        + " non-matching lengths");
            }
            try {
                if (lengthBeforeDeletion <= typedWord.length()) {
                    final int lastChar = typedWord.codePointBefore(lengthBeforeDeletion);

                    if (Character.isSupplementaryCodePoint(lastChar)) {
                        typedWord.delete(lengthBeforeDeletion - 2, lengthBeforeDeletion);
                    } else {
                        typedWord.deleteCharAt(lengthBeforeDeletion - 1);
                    }
                    if (Character.isUpperCase(lastChar)) {
                        upperCaseCount--;
                    }
                    if (Character.isDigit(lastChar)) {
                        digitCount--;
                    }
                }

            } catch (Exception e) {
                // Deletion failures are ignored.
            }
            updateCodePointCount();
        }

        // We may have deleted the last one.
        if (this.codePointCount == 0) {
            capitalizedState = false;
        }
        // If the counter is still positive it is decremented; otherwise it is rebuilt by scanning
        // trailing code points equal to 39 from the end.
        if (consecutiveApostrophes > 0) {
            --consecutiveApostrophes;
        } else {
            int i = typedWord.length();
            while (i > 0) {
                i = typedWord.offsetByCodePoints(i, -1);
                if (39 != typedWord.codePointAt(i)) {
                    break;
                }
                ++consecutiveApostrophes;
            }
        }
        previousCodePointCount = this.codePointCount;
        cachedWord = null;
    }

    /**
     * Returns true if the word has started being modified.
     *
     * @return true if it has been modified
     */
    public boolean isComposing() {
        return codePointCount > 0;
    }

    /**
     * Whether the code point count differs from the one last recorded.
     */
    public boolean hasPendingChange() {
        // Compares against the count recorded after the last edit, so it stays false after any
        // method here returns.
        return previousCodePointCount != codePointCount;
    }

    public void updateCodePointCount() {
        codePointCount = typedWord.codePointCount(0, typedWord.length());
    }

    /**
     * codes and the coordinates are not cleared; later keystrokes overwrite them by position.
     */
    public void reset() {
        typedWord.setLength(0);
        cachedWord = null;
        upperCaseCount = 0;
        digitCount = 0;
        capitalizedState = false;
        consecutiveApostrophes = 0;
        hasSequence = false;
        skipCoordinates = false;
        previousCodePointCount = 0;
        lastTypedInfo = null;
        updateCodePointCount();
    }

    /**
     * Each code point is placed at its key's center, e.g. x = 10 and width = 40 give 30, or at -1
     * when the keyboard or key is missing; reset clears hasSequence, so it is set at the end.
     */
    public void setComposingWord(final CharSequence word, final Keyboard keyboard) {
        reset();

        final int length = word.length();
        for (int i = 0; i < length; i = Character.offsetByCodePoints(word, i, 1)) {
            final int codePoint = Character.codePointAt(word, i);
            final Key key = keyboard != null ? keyboard.getKey(codePoint) : null;
            final int adjacentX = key != null ? (key.x + key.width / 2) : -1;
            final int adjacentY = key != null ? (key.y + key.height / 2) : -1;
            // These locales skip addCodePoint, whose segmentation would commit parts of the word;
            // their text is copied as a whole below without codes or counts.
            if (!KeyboardUtils.equalsLocale("th") && !KeyboardUtils.equalsLocale("lo_LA") && !KeyboardUtils.equalsLocale("km_KH")) {
                addCodePoint(codePoint, adjacentX, adjacentY);
            }
        }
        if (KeyboardUtils.equalsLocale("th") || KeyboardUtils.equalsLocale("lo_LA") || KeyboardUtils.equalsLocale("km_KH")) {
            typedWord.delete(0, typedWord.length());
            typedWord.append(word);
            updateCodePointCount();
        }
        hasSequence = true;
    }
}
