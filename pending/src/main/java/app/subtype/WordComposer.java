package app.subtype;

import java.util.Arrays;
import java.util.List;

import app.composer.VietnameseComposer;
import app.keyboard.ui.KeyboardUtils;
import app.segmenter.KhmerSegmenter;
import app.segmenter.LaoSegmenter;
import app.segmenter.ThaiSegmenter;
import app.sticker3.Key;
import app.sticker3.Keyboard;
import app.util.CoordinateTracker;
import input.InputController;

/**
 * A place to store the currently composing word with information such as adjacent key codes as well
 */
public final class WordComposer {

    /**
     * Capacity of mCodes and the coordinate tracker; keystrokes past 48 code points are kept only
     * in mTypedWord.
     */
    private static final int N = 48;
    /**
     * The list of unicode values for each letter (if a letter exists) or non-letter to be
     * committed.
     */
    public int[] mCodes;
    /**
     * The list of unicode values for each keystroke (including non-letters)
     */
    public final StringBuilder mTypedWord;
    public String mCachedWord;
    public final CoordinateTracker mCharStats = new CoordinateTracker(N);
    public int mUpperCaseCount;
    public int mDigitCount;
    public int mCodePointCount;
    public int mConsecutiveApostrophes;
    public int mExtraCount;

    /**
     * Whether the composing word has the only first char capitalized.
     */
    public boolean mCapitalizedState;

    /**
     * Whether the word was set as a whole by setComposingWord.
     */
    public boolean mHasSequence;
    public boolean mSkipCoordinates;
    public int mPreviousCodePointCount;
    public String mLastTypedInfo;

    public WordComposer() {
        mCodes = new int[N];
        mTypedWord = new StringBuilder(N);
        mCachedWord = null;
        mConsecutiveApostrophes = 0;
        mHasSequence = false;
        mSkipCoordinates = false;
        mPreviousCodePointCount = 0;
        mLastTypedInfo = null;
        updateCodePointCount();
    }

    /**
     * The coordinate tracker is a fresh instance filled from the source; mCachedWord is left null
     * and the code point count is recomputed from the copied word.
     */
    public WordComposer(final WordComposer source) {
        mCodes = Arrays.copyOf(source.mCodes, source.mCodes.length);
        mTypedWord = new StringBuilder(source.mTypedWord);

        final CoordinateTracker sourceCharStats = source.mCharStats;
        mCharStats.xCoords.copyFrom(sourceCharStats.xCoords);
        mCharStats.yCoords.copyFrom(sourceCharStats.yCoords);
        mCharStats.xDeltas.copyFrom(sourceCharStats.xDeltas);
        mCharStats.yDeltas.copyFrom(sourceCharStats.yDeltas);

        mUpperCaseCount = source.mUpperCaseCount;
        mDigitCount = source.mDigitCount;
        mCapitalizedState = source.mCapitalizedState;
        mExtraCount = source.mExtraCount;
        mConsecutiveApostrophes = source.mConsecutiveApostrophes;
        mHasSequence = source.mHasSequence;
        mSkipCoordinates = source.mSkipCoordinates;
        mPreviousCodePointCount = source.mPreviousCodePointCount;
        mLastTypedInfo = source.mLastTypedInfo;
        updateCodePointCount();
    }

    /**
     * Add a new keystroke, with the pressed key's code point with the touch point coordinates.
     */
    public void addCodePoint(int keyCode, int codePointX, int codePointY) {
        final int codePointCount = mCodePointCount;
        if (KeyboardUtils.equalsLocale("vi")) {
            if (mTypedWord != null) {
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
                        (char) keyCode, mTypedWord.toString(), mTypedWord.toString());
                // A non-empty composed result replaces the whole word; otherwise the raw key is
                // appended.
                if (composedText != null && composedText.length() > 0) {
                    mTypedWord.setLength(0);
                    mTypedWord.append(composedText);
                } else {
                    mTypedWord.append(String.valueOf((char) keyCode));
                }
            }
            updateCodePointCount();
            mPreviousCodePointCount = mCodePointCount;
        } else if (KeyboardUtils.equalsLocale("th") || KeyboardUtils.equalsLocale("lo_LA") || KeyboardUtils.equalsLocale("km_KH")) {
            mTypedWord.appendCodePoint(keyCode);
            updateCodePointCount();
            mPreviousCodePointCount = mCodePointCount;
            List<String> resultSegments = null;
            // Segmentation runs only once the word reaches 8 UTF-16 chars.
            if (mTypedWord.length() >= 8) {
                if (KeyboardUtils.equalsLocale("th")) {
                    resultSegments = ThaiSegmenter.segment(mTypedWord.toString());
                } else if (KeyboardUtils.equalsLocale("lo_LA")) {
                    resultSegments = LaoSegmenter.segment(mTypedWord.toString());
                } else  if (KeyboardUtils.equalsLocale("km_KH")) {
                    resultSegments = KhmerSegmenter.segment(mTypedWord.toString());
                }
            }
            // Every segment except the last is committed, and the last keeps composing; e.g.
            // segments [a, b, c] commit a and b and leave c.
            if (resultSegments != null && resultSegments.size() > 0) {
                mTypedWord.delete(0, mTypedWord.length());
                if (resultSegments.size() > 1) {
                    // Commit every segment but the last, which keeps composing
                    for (int i = 0; i < resultSegments.size() - 1; i++) {
                        InputController.DEFAULT.commitTextSimple(resultSegments.get(i));
                    }
                }
                mTypedWord.append(resultSegments.get(resultSegments.size() - 1));
                updateCodePointCount();
                mPreviousCodePointCount = mCodePointCount;
            }

            // The slot index is the code point count from before this key, even if segmentation
            // has just shortened the word.
            if (N > codePointCount) {
                // Code points of 32 and above are stored lowercased; lower control codes are
                // stored as they are.
                mCodes[codePointCount] = keyCode >= 32 ? Character.toLowerCase(keyCode) : keyCode;
                if (!mSkipCoordinates) {
                    mCharStats.xCoords.set(codePointCount, codePointX);
                    mCharStats.yCoords.set(codePointCount, codePointY);
                    mCharStats.xDeltas.set(codePointCount, 0);
                    mCharStats.yDeltas.set(codePointCount, 0);
                }
            }
        }else {
            if (N > codePointCount) {
                mCodes[codePointCount] = keyCode >= 32 ? Character.toLowerCase(keyCode) : keyCode;
                if (!mSkipCoordinates) {
                    mCharStats.xCoords.set(codePointCount, codePointX);
                    mCharStats.yCoords.set(codePointCount, codePointY);
                    mCharStats.xDeltas.set(codePointCount, 0);
                    mCharStats.yDeltas.set(codePointCount, 0);
                }
            }
            mTypedWord.appendCodePoint(keyCode);
            updateCodePointCount();
            mPreviousCodePointCount = mCodePointCount;
        }

        // True only when the first code point is uppercase and no later one is, e.g. "Abc" is true
        // and "ABc" is false.
        mCapitalizedState = codePointCount == 0
                ? Character.isUpperCase(keyCode)
                : mCapitalizedState && !Character.isUpperCase(keyCode);
        if (Character.isUpperCase(keyCode)) {
            mUpperCaseCount++;
        }
        if (Character.isDigit(keyCode)) {
            mDigitCount++;
        }
        // Counts a trailing run of code point 39; any other key resets it to zero.
        if (39 == keyCode) {
            ++mConsecutiveApostrophes;
        } else {
            mConsecutiveApostrophes = 0;
        }
        mCachedWord = null;
    }

    /**
     * Delete the last keystroke as a result of hitting backspace.
     */
    public void deleteLast() {
        final int codePointCount = mCodePointCount;
        if (codePointCount > 0) {
            final int lengthBeforeDeletion = mTypedWord.length();
            if (lengthBeforeDeletion < codePointCount) {
                throw new RuntimeException("In WordComposer: mCodes and mTypedWords have"
                        + " non-matching lengths");
            }
            try {
                if (lengthBeforeDeletion <= mTypedWord.length()) {
                    final int lastChar = mTypedWord.codePointBefore(lengthBeforeDeletion);

                    if (Character.isSupplementaryCodePoint(lastChar)) {
                        mTypedWord.delete(lengthBeforeDeletion - 2, lengthBeforeDeletion);
                    } else {
                        mTypedWord.deleteCharAt(lengthBeforeDeletion - 1);
                    }
                    if (Character.isUpperCase(lastChar)) {
                        mUpperCaseCount--;
                    }
                    if (Character.isDigit(lastChar)) {
                        mDigitCount--;
                    }
                }

            } catch (Exception e) {
                // Deletion failures are ignored.
            }
            updateCodePointCount();
        }

        // We may have deleted the last one.
        if (mCodePointCount == 0) {
            mCapitalizedState = false;
        }
        // If the counter is still positive it is decremented; otherwise it is rebuilt by scanning
        // trailing code points equal to 39 from the end.
        if (mConsecutiveApostrophes > 0) {
            --mConsecutiveApostrophes;
        } else {
            int i = mTypedWord.length();
            while (i > 0) {
                i = mTypedWord.offsetByCodePoints(i, -1);
                if (39 != mTypedWord.codePointAt(i)) {
                    break;
                }
                ++mConsecutiveApostrophes;
            }
        }
        mPreviousCodePointCount = mCodePointCount;
        mCachedWord = null;
    }

    /**
     * Returns true if the word has started being modified.
     *
     * @return true if it has been modified
     */
    public boolean isComposing() {
        return mCodePointCount > 0;
    }

    /**
     * Whether the code point count differs from the one last recorded.
     */
    public boolean hasPendingChange() {
        // Compares against the count recorded after the last edit, so it stays false after any
        // method here returns.
        return mPreviousCodePointCount != mCodePointCount;
    }

    public void updateCodePointCount() {
        mCodePointCount = mTypedWord.codePointCount(0, mTypedWord.length());
    }

    /**
     * mCodes and the coordinates are not cleared; later keystrokes overwrite them by position.
     */
    public void reset() {
        mTypedWord.setLength(0);
        mCachedWord = null;
        mUpperCaseCount = 0;
        mDigitCount = 0;
        mCapitalizedState = false;
        mConsecutiveApostrophes = 0;
        mHasSequence = false;
        mSkipCoordinates = false;
        mPreviousCodePointCount = 0;
        mLastTypedInfo = null;
        updateCodePointCount();
    }

    /**
     * Each code point is placed at its key's center, e.g. x = 10 and width = 40 give 30, or at -1
     * when the keyboard or key is missing; reset clears mHasSequence, so it is set at the end.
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
            mTypedWord.delete(0, mTypedWord.length());
            mTypedWord.append(word);
            updateCodePointCount();
        }
        mHasSequence = true;
    }
}
