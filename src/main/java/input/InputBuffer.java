/*
 * Keeps a local copy of the editor's text around the cursor, so the keyboard can read context
 * without asking the editor on every keystroke. Committed text before the cursor is held in
 * `committed`, the active composing span in `composing`, and a snapshot of the text after the
 * cursor in `textAfterCursor`, while `cursor` tracks an estimated caret offset. Each editing
 * method applies its change to these caches and forwards it to an InputConnection, which is the
 * override connection when one is set and otherwise the IME's current one. Reads of text before
 * the cursor use the caches when they are long enough and otherwise fall back to the editor. On
 * the main thread, some editor reads run on an IO worker with a 50 ms wait.
 */
package input;

import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.inputmethod.latin.LatinIME;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.modularization.ZalleRio;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import app.board.module.KeyboardContainerModule;
import app.feature.FeatureConfigManager;
import app.keyboard.ui.KeyboardUtils;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.tracking.KeyboardPrefs;
import app.ui.WrapperHolder;
import app.board.BoardType;
import cursortext.TextAfterCursorCallback;
import app.misc.TextHolder;
import segmenter.KhmerSegmenter;
import segmenter.LaoSegmenter;
import segmenter.ThaiSegmenter;
import word.ComposingResolver;
import word.WordRange;

public final class InputBuffer {
    public final LatinIME     ime;
    /**
     * Text already committed before the cursor. Every access locks on this buffer, and
     * getCachedTextBefore also reads `composing` under the same lock.
     */
    public final StringBuffer committed;
    /**
     * Current composing region. It is counted in `cursor` but is kept out of `committed` until
     * finishComposing moves it over.
     */
    public final StringBuilder composing;

    /**
     * Last connection resolved by getInputConnection. Most methods refresh it first, but
     * commitText, finishComposing and setComposingText use whatever value was stored last.
     */
    public volatile InputConnection connection;
    /**
     * Snapshot of up to 1024 chars after the cursor, written by refreshTextAfter and read under
     * `lock`.
     */
    public          CharSequence    textAfterCursor;
    public volatile InputConnection overrideConnection;
    /**
     * Estimated caret offset; -1 means unknown. Edits move it by their length change.
     * getCachedTextBefore compares the cache length with it to decide whether the cache covers
     * everything before the caret.
     */
    public          int             cursor = -1;
    /**
     * Guards reads of `textAfterCursor`.
     */
    public final    Object          lock   = new Object();

    /**
     * Used by getLastWord to split context into words on runs of whitespace.
     */
    public static final Pattern WHITESPACE_PATTERN;

    static {
        WHITESPACE_PATTERN = Pattern.compile("\\s+");
        Pattern.compile("\\s+|;+|\\.+|,+|\\?+|!+|/+|:+");
        Pattern.compile(";+|,+|\\?+|!+|/+|:+");
    }

    /**
     * Selects the deleteText mode. It is static, so the value read by the most recently
     * constructed buffer applies to all instances.
     */
    public static boolean deleteUpdateCursor = false;

    /**
     * Starts with empty caches and cursor -1. The feature flag defaults to "1", so deletes go to
     * the editor unchecked unless the config supplies another value.
     */
    public InputBuffer(LatinIME ime) {
        this.ime         = ime;
        this.committed   = new StringBuffer();
        this.composing   = new StringBuilder();
        this.textAfterCursor = "";

        ExecutorService opt = FeatureConfigManager.executor;
        String val = FeatureConfigManager.InstanceHolder.INSTANCE
                .getString("delete_update_cursor_true", "1");
        deleteUpdateCursor = "1".equals(val);
    }

    /**
     * True when the char lies in one of the listed blocks. Besides ideographs, this includes CJK
     * punctuation, half/fullwidth forms and general punctuation, so getWordRange treats all of
     * these as boundaries of a word.
     */
    public static boolean isCjkChar(char ch) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    /**
     * Only grows the cache; the caller is responsible for adjusting `cursor`.
     */
    public void appendCommitted(CharSequence text) {
        StringBuffer buffer = this.committed;
        synchronized (buffer) {
            this.committed.append(text);
        }
    }

    /**
     * Opens a batch edit on a freshly resolved connection; it is paired with endBatch so that the
     * editor applies the enclosed edits together.
     */
    public void beginBatch() {
        this.connection = this.getInputConnection();
        if (this.connection != null) {
            this.connection.beginBatchEdit();
        }
    }

    /**
     * The cache receives the text after any ZalleRio transform, so the cursor advances by the
     * transformed length.
     */
    public void commitText(CharSequence text, int newCursorPosition, boolean applyZalleRio) {
        Objects.toString(text);
        // A detail-resource preview takes priority over the user's selected style. Without either,
        // the text passes through unchanged.
        if (applyZalleRio && ZalleRio.isSupport()) {
            if (ZalleRio.isZalleRioDetailTry()) {
                text = ZalleRio.getInstance()
                        .getZalleRioString(text.toString(), ZalleRio.zalleRioDetailResource);
            } else if (ZalleRio.isUseZalleRio()
                    && !TextUtils.isEmpty(ZalleRio.getInstance().getZalleRioStyle())) {
                text = ZalleRio.getInstance().getZalleRioString(text.toString());
            }
        }
        this.appendCommitted(text);
        // Committed text replaces the composing span, so the caret moves by the difference. For
        // example, composing "helo" (4) committed as "hello " (6) moves the cursor by 2.
        this.cursor += text.length() - this.composing.length();
        this.composing.setLength(0);
        // With an override set, the text goes to the stored connection and the input board's
        // pending key is left alone. Otherwise, a null connection skips only the editor call, and
        // the caches are still updated.
        if (this.overrideConnection != null) {
            this.connection.commitText(text, newCursorPosition);
        } else {
            if (this.connection != null) {
                this.connection.commitText(text, newCursorPosition);
            }
            KeyboardContainerModule module = (KeyboardContainerModule)
                    KeyboardUtils.getModule(BoardType.BOARD_INPUT);
            if (module != null) {
                module.clearPendingKey();
            }
        }
    }

    /**
     * Removes text in the editor and then trims the caches. The beforeLength chars come first from
     * the end of `composing`, and the remainder from `committed`. afterLength affects only the
     * editor; `textAfterCursor` is left unchanged.
     */
    public void deleteText(int beforeLength, int afterLength) {
        CharSequence textBefore;
        if (this.getInputConnection() != null) {
            // In this mode, the delete is assumed to have taken effect without being checked.
            if (deleteUpdateCursor) {
                this.getInputConnection().deleteSurroundingText(beforeLength, afterLength);
            } else {
                // Compares up to 1024 chars before the cursor, read before and after the delete.
                // Equal lengths below 1024 mean the editor ignored the delete, so the caches must
                // not shrink; a full 1024-char read cannot tell, so the delete is taken as applied.
                textBefore = this.getInputConnection().getTextBeforeCursor(1024, 0);
                int lengthBefore = (textBefore != null) ? textBefore.length() : 0;
                this.getInputConnection().deleteSurroundingText(beforeLength, afterLength);
                textBefore = this.getInputConnection().getTextBeforeCursor(1024, 0);
                int lengthAfter = (textBefore != null) ? textBefore.length() : 0;
                if (lengthBefore == lengthAfter && lengthBefore < 1024) {
                    // 删除未生效：只刷新光标后文本，不改动缓存
                    this.refreshTextAfter();
                    return;
                }
            }
        }

        // For example, with composing "ab", committed "xyz" and beforeLength 3, remaining is -1:
        // composing is emptied and committed shrinks by 1 to "xy".
        int remaining = this.composing.length() - beforeLength;
        if (remaining >= 0) {
            this.composing.setLength(remaining);
        } else {
            this.composing.setLength(0);
            StringBuffer buffer = this.committed;
            synchronized (buffer) {
                // Clamped at 0 so that a delete larger than the cache (resetBuffer passes 1024)
                // just empties it.
                remaining = Math.max(this.committed.length() + remaining, 0);
                this.committed.setLength(remaining);
            }
        }

        // Clamped at 0, which also turns an unknown cursor of -1 into 0.
        if (this.cursor > beforeLength) {
            this.cursor -= beforeLength;
        } else {
            this.cursor = 0;
        }
    }

    /**
     * Closes the batch opened by beginBatch on a freshly resolved connection.
     */
    public void endBatch() {
        this.connection = this.getInputConnection();
        if (this.connection != null) {
            this.connection.endBatchEdit();
        }
    }

    /**
     * Moves the composing text into `committed`. The cursor is not changed, because
     * setComposingText already counted that text.
     */
    public void finishComposing() {
        this.appendCommitted(this.composing);
        this.composing.setLength(0);
        if (this.connection != null) {
            this.connection.finishComposingText();
        }
    }

    /**
     * Reads only `committed`, not `composing`, and returns -1 when it is empty. codePointBefore
     * returns a full supplementary code point when the buffer ends in a surrogate pair.
     */
    public int getLastCodePoint() {
        StringBuffer buffer = this.committed;
        synchronized (buffer) {
            if (this.committed.length() < 1) {
                return -1;
            }
            return Character.codePointBefore(this.committed, this.committed.length());
        }
    }

    /**
     * The override connection, when set, takes precedence over the IME's current connection.
     */
    public final InputConnection getInputConnection() {
        return this.overrideConnection != null
                ? this.overrideConnection
                : this.ime.getCurrentInputConnection();
    }

    /**
     * Splits the last 97 chars before the cursor on whitespace and picks the fromEnd-th word from
     * the end (1 = last). For example, with "see you soon" and fromEnd 1, it returns "soon", but
     * "hi there," with "," in separators returns null. It returns "" when there is no connection,
     * and null when there are too few words or the last char is a separator.
     */
    public String getLastWord(int fromEnd, String separators) {
        this.connection = this.getInputConnection();
        if (this.connection == null) {
            return "";
        }

        CharSequence textBefore = this.getCachedTextBefore(97);
        if (textBefore != null) {
            String[] words = WHITESPACE_PATTERN.split(textBefore);
            if (words.length >= fromEnd) {
                String word = words[words.length - fromEnd];
                int length = word.length();
                // split keeps a leading empty string. For example, " foo" gives ["", "foo"], so
                // fromEnd 2 lands here and returns null.
                if (length <= 0) {
                    return null;
                }
                String lastChar = String.valueOf(word.charAt(length - 1));
                return separators.contains(lastChar) ? null : word;
            }
        }

        return null;
    }

    /**
     * Serves only the snapshot and never queries the editor. It returns "" when the snapshot is
     * null or empty, and at most maxLength chars from its start.
     */
    public final CharSequence getCachedTextAfter(int maxLength) {
        Object textLock = this.lock;
        synchronized (textLock) {
            if (TextUtils.isEmpty(this.textAfterCursor)) {
                return "";
            }

            if (this.textAfterCursor.length() < maxLength) {
                return this.textAfterCursor;
            }

            try {
                return this.textAfterCursor.subSequence(0, maxLength);
            } catch (IndexOutOfBoundsException e) {
                return this.textAfterCursor;
            }
        }
    }

    /**
     * Joins `committed` with the after-cursor snapshot; the composing text is not included.
     */
    @NonNull
    public String getAllText() {
        StringBuilder sb = new StringBuilder();

        try {
            if (this.committed != null) {
                sb.append(new String(this.committed));
            }
            if (this.textAfterCursor != null) {
                Object lock = this.lock;
                synchronized (lock) {
                    sb.append(this.textAfterCursor);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Uses committed+composing, trimmed to its last maxLength chars, when the cache is at least
     * maxLength long or reaches back to `cursor`; otherwise it reads the editor. For example, with
     * a 43-char cache, cursor 43 and maxLength 1024, the cache is used; with cursor 500 it is not.
     * An unknown cursor of -1 always selects the cache.
     */
    @Nullable
    public final CharSequence getCachedTextBefore(int maxLength) {
        StringBuffer buffer = this.committed;
        synchronized (buffer) {
            int total = this.composing.toString().length();
            total += this.committed.length();
            if (total >= maxLength || total >= this.cursor) {
                StringBuilder text = new StringBuilder(this.committed);
                text.append(this.composing.toString());
                // Keeps the chars nearest the cursor by dropping the oldest ones from the front.
                if (text.length() > maxLength) {
                    text.delete(0, text.length() - maxLength);
                }

                return text;
            }
        }

        return this.getTextBeforeCursor2(maxLength);
    }

    /**
     * Reads the editor directly, bypassing the caches. Off the main thread, or for this IME's own
     * editor, the call is synchronous. Otherwise the worker's result is returned, or "" if it has
     * not finished within 50 ms.
     */
    public final CharSequence getTextBeforeCursor2(int maxLength) {
        if (Thread.currentThread().equals(Looper.getMainLooper().getThread())) {
            EditorInfo editorInfo = this.ime.getCurrentInputEditorInfo();
            String packageName = this.ime.getPackageName();

            // 其他应用的输入框在 IO 线程读取，最多等待 50 毫秒
            if (packageName == null || editorInfo == null
                    || !packageName.equals(editorInfo.packageName)) {
                WrapperHolder latchHolder = new WrapperHolder();
                latchHolder.wrapper = new CountDownLatch(1);
                TextHolder result = new TextHolder();
                // Preset so that a timed-out wait yields "" rather than null.
                result.text = "";
                WorkMan.getInstance()
                        .obtain(Void.class)
                        .submit(WorkMode.IO(), new TextBeforeCursorCallback(this, maxLength, result, latchHolder));
                CountDownLatch latch = (CountDownLatch) latchHolder.wrapper;

                try {
                    // Skips the wait when the worker has already counted down.
                    if (latch.getCount() > 0L) {
                        latch.await(50L, TimeUnit.MILLISECONDS);
                    }
                } catch (InterruptedException ignored) {}

                return (CharSequence) result.text;
            }
        }

        this.connection = this.getInputConnection();
        if (this.connection != null) {
            return this.connection.getTextBeforeCursor(maxLength, 0);
        }
        return "";
    }

    /**
     * Finds the word touching the cursor. The offsets it returns are relative to the start of
     * `prefix`, not to the editor. It returns null when there is no connection, the separators are
     * null, either side cannot be read, or an index error occurs. forceSync reads the editor with
     * flag 1 (GET_TEXT_WITH_STYLES) instead of the caches.
     */
    public WordRange getWordRange(String separators, boolean forceSync) {
        this.connection = this.getInputConnection();
        if (this.connection == null) return null;

        if (separators == null) return null;

        // 1. 获取光标前后的文本
        CharSequence before = forceSync
                ? this.connection.getTextBeforeCursor(1024, 1)
                : this.getCachedTextBefore(1024);

        CharSequence after = forceSync
                ? this.connection.getTextAfterCursor(1024, 1)
                : this.getCachedTextAfter(1024);

        if (before == null || after == null) return null;

        // 2. CJK 兼容处理
        int prefixStart;
        // Walks back to the nearest CJK char, so the prefix is the text after it. For example,
        // with before "你好abc", the loop stops at index 1, then prefixStart becomes 2 and the
        // prefix is "abc"; with no CJK char, prefixStart ends at 0.
        for (prefixStart = before.length() - 1;
             prefixStart >= 0 && !isCjkChar(before.charAt(prefixStart));
             --prefixStart) {
        }

        try {
            prefixStart++;
            CharSequence prefix = before.subSequence(prefixStart, before.length());

            int suffixEnd;
            // The suffix stops at the first CJK char after the cursor.
            for (suffixEnd = 0; suffixEnd < after.length() && !isCjkChar(after.charAt(suffixEnd)); ++suffixEnd) {
            }

            CharSequence suffix = after.subSequence(0, suffixEnd);

            // 3. 计算前缀偏移量（从光标向左扫描直到遇到分隔符）
            int wordStart;
            // Steps left one code point at a time until a separator is found. For example, prefix
            // "hi there" with separators " " gives wordStart 3.
            for (wordStart = prefix.length();
                 wordStart > 0;
                 wordStart -= Character.isSupplementaryCodePoint(
                         Character.codePointBefore(prefix, wordStart)) ? 2 : 1) {
                int codePoint = Character.codePointBefore(prefix, wordStart);
                if (separators.indexOf(codePoint) != -1) break;
            }

            // 4. 计算后缀偏移量
            int lastIndex;
            // Ends at the index of the last non-separator char of the suffix, or -1 when the
            // suffix is empty or starts with a separator. For example, suffix "re now" gives
            // lastIndex 1.
            for (lastIndex = -1;
                 lastIndex + 1 < suffix.length();
                 lastIndex += Character.isSupplementaryCodePoint(
                         Character.codePointAt(suffix, lastIndex + 1)) ? 2 : 1) {
                int codePoint = Character.codePointAt(suffix, lastIndex + 1);
                if (separators.indexOf(codePoint) != -1) break;
            }

            // 5. 泰语/老挝语/高棉语特殊处理（分词）
            boolean isTh = KeyboardUtils.equalsLocale("th");
            boolean isLo = KeyboardUtils.equalsLocale("lo_LA");
            boolean isKm = KeyboardUtils.equalsLocale("km_KH");

            // For these scripts, the range is the last segment of the prefix, ending at the
            // cursor; the suffix is ignored, and the whole prefix is passed as the word. For
            // example, with a prefix of length 10 and a last segment of length 4, the range is 6
            // to 10.
            if (isTh || isLo || isKm) {
                List wordList = null;

                if (isTh) {
                    wordList = ThaiSegmenter.segment(prefix.toString());
                } else if (isLo) {
                    wordList = LaoSegmenter.segment(prefix.toString());
                } else if (isKm) {
                    wordList = KhmerSegmenter.segment(prefix.toString());
                }

                if (wordList != null && wordList.size() > 0) {
                    CharSequence lastWord = (CharSequence) wordList.get(wordList.size() - 1);
                    int start = prefix.length() - lastWord.length();
                    int end = prefix.length();
                    int cursorOffset = prefix.length();
                    return new WordRange(start, end, cursorOffset, prefix);
                }
            }

            // 6. 合并前后部分，得到当前词
            CharSequence word = ComposingResolver.join(prefix, suffix);

            // 7. 构造 WordRange 并返回
            int end = prefix.length() + lastIndex + 1;
            int cursorOffset = prefix.length();
            return new WordRange(wordStart, end, cursorOffset, word);

        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * The char before the cursor comes from `committed` alone, so composing text is not
     * considered. When that char is missing, a separator or a connector, the result depends on the
     * char after the cursor in the snapshot.
     */
    public boolean isWordCharAtCursor() {
        KeyboardPrefs settings =
                (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);

        int codeBefore = this.getLastCodePoint();
        // 光标前无字符或为分隔符/连接符时，再检查光标后的字符
        if (codeBefore == -1
                || settings.isWordSeparator(codeBefore)
                || settings.isWordConnector(codeBefore)) {
            CharSequence after = this.getCachedTextAfter(1);
            if (TextUtils.isEmpty(after)
                    || settings.isWordSeparator(after.charAt(0))
                    || settings.isWordConnector(after.charAt(0))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Sends the editor action, such as done or go, to a freshly resolved connection; nothing
     * happens without one.
     */
    public void performEditorAction(int actionId) {
        this.connection = this.getInputConnection();
        if (this.connection != null) {
            this.connection.performEditorAction(actionId);
        }
    }

    /**
     * Resyncs the caches from the editor: it reads up to 1024 chars before the cursor into
     * `committed`, clears `composing`, sets `cursor` to cursorPos and refreshes the after-cursor
     * snapshot. If a main-thread read times out, the empty result still counts as text, so
     * `committed` ends up empty and true is returned.
     */
    public boolean finishWithText(int cursorPos, boolean finishComposing) {
        this.connection = this.getInputConnection();

        CharSequence text = null;
        if (this.connection != null) {
            text = this.getTextBeforeCursor2(1024);
        }

        if (text == null) {
            // 输入框无文本或连接失效，直接重置光标并返回
            this.cursor = -1;
            return false;
        }

        this.cursor = cursorPos;
        this.composing.setLength(0);
        // Cleared before the append, so `committed` holds exactly the text just read.
        this.clearCommitted();

        this.appendCommitted(text);
        if (finishComposing) {
            this.connection.finishComposingText();
        }
        this.refreshTextAfter();

        return true;
    }

    /**
     * Mirrors key-down effects into the caches, then forwards every event, including key-ups, to
     * the editor. The codes are KeyEvent constants: 0 UNKNOWN (multi-char events), 21/22 DPAD
     * left/right, 66 ENTER and 67 DEL.
     */
    public void handleKeyEvent(KeyEvent event) {
        // The editor is looked up on each call, as the other calls here do: a key sent before any
        // other call (the fun panel's delete) would otherwise find no editor.
        this.connection = this.getInputConnection();
        // Only ACTION_DOWN changes the caches, so a press/release pair is counted once.
        if (event.getAction() == 0) {
            String text;
            switch (event.getKeyCode()) {
                case 0:
                    if (event.getCharacters() != null) {
                        this.appendCommitted(event.getCharacters());
                        this.cursor += event.getCharacters().length();
                    }
                    break;
                case 21:
                    // Arrow keys move only the cursor estimate; the cached text is left as it is.
                    --this.cursor;
                    break;
                case 22:
                    ++this.cursor;
                    break;
                case 66:
                    this.appendCommitted("\n");
                    ++this.cursor;
                    break;
                case 67:
                    // Delete removes the last char of `composing` if there is one, otherwise the
                    // last char of `committed`.
                    if (this.composing.length() == 0) {
                        StringBuffer buffer = this.committed;
                        synchronized (buffer) {
                            if (this.committed.length() > 0) {
                                int start = this.committed.length() - 1;
                                int end = this.committed.length();
                                StringBuffer sameBuffer = this.committed;
                                synchronized (sameBuffer) {
                                    this.committed.delete(start, end);
                                }
                            }
                        }
                    } else {
                        StringBuilder composingText = this.composing;
                        composingText.delete(composingText.length() - 1, this.composing.length());
                    }
                    if (this.cursor > 0) {
                        --this.cursor;
                    }
                    break;
                default:
                    // A result of 0 means the key has no printable char. The code point becomes a
                    // String, so a supplementary char advances the cursor by 2.
                    if (event.getUnicodeChar() != 0) {
                        text = new String(new int[]{event.getUnicodeChar()}, 0, 1);
                        this.appendCommitted(text);
                        this.cursor += text.length();
                    }
            }
        }

        if (this.connection != null) {
            this.connection.sendKeyEvent(event);
        }
    }

    /**
     * Empties `committed` under its lock; `cursor` and `composing` are left as they are.
     */
    public final void clearCommitted() {
        StringBuffer buffer = this.committed;
        synchronized (buffer) {
            this.committed.setLength(0);
        }
    }

    /**
     * Replaces the composing region, and the cursor moves by the length change. For example, "he"
     * becoming "hel" adds 1. The text goes to the stored connection without resolving it again.
     */
    public void setComposingText(CharSequence text) {
        this.cursor += text.length() - this.composing.length();
        this.composing.setLength(0);
        this.composing.append(text);
        if (this.connection != null) {
            this.connection.setComposingText(text, 1);
        }
    }

    /**
     * Works as a toggle: when an override is already set, any call clears it; otherwise the given
     * connection becomes the override, and null leaves none.
     */
    public void setOverrideConnection(InputConnection inputConnection) {
        synchronized (this) {
            if (this.overrideConnection != null || inputConnection == null) {
                this.overrideConnection = null;
            } else {
                this.overrideConnection = inputConnection;
            }

            this.connection = this.getInputConnection();
        }
    }

    /**
     * Moves the editor selection and rebuilds `committed` for the new caret. With `committed`
     * cleared, the cache check sees only `composing`. For example, start 30 with empty composing
     * gives 0 < 30, so the text is read from the editor.
     */
    public void setSelection(int start, int end) {
        if (this.connection != null) {
            this.connection.setSelection(start, end);
        }

        this.cursor = start;
        this.clearCommitted();
        CharSequence textBefore = this.getCachedTextBefore(1024);
        if (textBefore != null) {
            this.appendCommitted(textBefore);
        }
    }

    /**
     * Replaces the snapshot with up to 1024 chars after the cursor. On the main thread, the read
     * always goes through the IO worker with a 50 ms wait, regardless of which app owns the
     * editor. With no connection, the snapshot becomes "".
     */
    public void refreshTextAfter() {
        this.connection = this.getInputConnection();
        if (this.connection != null) {
            CharSequence text = "";
            if (Thread.currentThread().equals(Looper.getMainLooper().getThread())) {
                WrapperHolder latchHolder = new WrapperHolder();
                latchHolder.wrapper = new CountDownLatch(1);
                TextHolder result = new TextHolder();
                result.text = "";
                WorkMan.getInstance()
                        .obtain(Void.class)
                        .submit(WorkMode.IO(), new TextAfterCursorCallback(this, result, latchHolder));
                CountDownLatch latch = (CountDownLatch) latchHolder.wrapper;

                try {
                    if (latch.getCount() > 0L) {
                        latch.await(50L, TimeUnit.MILLISECONDS);
                    }
                } catch (InterruptedException ignored) {}

                text = (CharSequence) result.text;
            } else {
                this.connection = this.getInputConnection();
                if (this.connection != null) {
                    text = this.connection.getTextAfterCursor(1024, 0);
                }
            }

            this.textAfterCursor = text;
        } else {
            this.textAfterCursor = "";
        }
    }
}
