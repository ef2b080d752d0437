/*
 * Counts input commit events and backspaces in static counters and logs each new count with a
 * label. The commit recorders set lastCommitType. recordBackspace then uses that value to pick
 * which backspace counter to raise, so a backspace is credited to the kind of commit recorded
 * before it. Dictionary commits are counted by dictionary type. None of the counters or state is
 * synchronized, and all of it lives for the life of the process.
 */
package app.tordenex;

import android.text.TextUtils;
import android.util.Log;

import com.android.inputmethod.core.dictionary.internal.Dictionary;

import sticker.online.OnlineStickerCallback;

/**
 * 输入提交统计类 - 统计输入相关操作的次数
 */
public class InputCommitStats {
    /**
     * Not read by any method shown here; logDebug checks the platform log level instead.
     */
    public static boolean debugFlag = false;

    // 各种操作的统计计数
    public static int shareCount = 0;            // Auto-corrections offered (纠错)
    public static int buttonCount = 0;           // Completions offered among the first three candidates (补全)
    public static int unusedCountC = 0;          // 未使用的计数C
    public static int unusedCountD = 0;          // 未使用的计数D
    public static int separatorCount = 0;        // 分隔符计数
    public static int unusedCountF = 0;          // 未使用的计数F
    public static int unusedCountG = 0;          // 未使用的计数G
    public static int unusedCountH = 0;          // 未使用的计数H
    public static int unusedCountI = 0;          // 未使用的计数I
    public static int unusedCountJ = 0;          // 未使用的计数J
    public static int unusedCountK = 0;          // 未使用的计数K
    public static int unusedCountT = 0;          // 未使用的计数T
    public static int unusedCountU = 0;          // 未使用的计数U
    public static int unusedCountV = 0;          // 未使用的计数V
    public static int unusedCountW = 0;          // 未使用的计数W
    public static int unusedCountX = 0;          // 未使用的计数X
    public static int hotDictCount = 0;          // 热词计数
    public static int dlDictCount = 0;           // DL字典计数
    public static int ngramDictCount = 0;        // N-gram字典计数
    public static int userDictCount = 0;         // 用户字典计数
    public static int historyCount = 0;          // 历史计数
    public static int perfectClickCount = 0;     // 完美点击计数

    /**
     * Returns true only for a strict, non-empty prefix: "ca" of "cat" is true, while "cat" of
     * "cat", an empty string or a null is false.
     */
    public static boolean isPrefix(String str1, String str2) {
        if (TextUtils.isEmpty(str1)) {
            return false;
        }
        if (TextUtils.isEmpty(str2)) {
            return false;
        }
        if (str1.length() >= str2.length()) {
            return false;
        }
        return str2.startsWith(str1);
    }

    /**
     * 记录分隔符提交
     */
    public static void recordSeparatorCommit() {
        separatorCount++;
        // Type 2 makes the next backspace count toward backspaceCompleteSymbolCount2.
        lastCommitType = 2;
        OnlineStickerCallback.logAppendedInt(separatorCount, new StringBuilder("分隔符--补全---上屏: "));
    }

    /**
     * 记录回删操作
     */
    public static void recordBackspace() {
        // lastCommitType is left unchanged after a counted backspace, so repeated backspaces keep
        // raising the same counter. For example, after one separator commit, two backspaces bring
        // backspaceCompleteSymbolCount2 to 2. Cases 1 and 2 log the same label but keep separate
        // counts.
        switch (lastCommitType) {
            case 0:
                backspaceCompleteCount++;
                OnlineStickerCallback.logAppendedInt(backspaceCompleteCount, new StringBuilder("回删--补全: "));
                break;
            case 1:
                backspaceCompleteSymbolCount++;
                OnlineStickerCallback.logAppendedInt(backspaceCompleteSymbolCount, new StringBuilder("回删--补全--符号: "));
                break;
            case 2:
                backspaceCompleteSymbolCount2++;
                OnlineStickerCallback.logAppendedInt(backspaceCompleteSymbolCount2, new StringBuilder("回删--补全--符号: "));
                break;
            case 3:
                backspaceCorrectClickCount++;
                OnlineStickerCallback.logAppendedInt(backspaceCorrectClickCount, new StringBuilder("回删--纠错--点击: "));
                break;
            case 4:
                backspaceCorrectSpaceCount++;
                OnlineStickerCallback.logAppendedInt(backspaceCorrectSpaceCount, new StringBuilder("回删--纠错--空格: "));
                break;
            case 5:
                backspaceCorrectSymbolCount++;
                OnlineStickerCallback.logAppendedInt(backspaceCorrectSymbolCount, new StringBuilder("回删--纠错--符号: "));
                break;
            case 6:
                backspaceSuggestionCount++;
                OnlineStickerCallback.logAppendedInt(backspaceSuggestionCount, new StringBuilder("回删--联想词: "));
                break;
            case 7:
                backspacePrevSuggestionCount++;
                OnlineStickerCallback.logAppendedInt(backspacePrevSuggestionCount, new StringBuilder("回删--前-联想词: "));
                break;
            default:
                // An unknown type, including the initial -1, counts nothing and resets the type to
                // -1.
                lastCommitType = -1;
                break;
        }
    }

    /**
     * 记录字典提交
     */
    public static void recordDictCommit(Dictionary dict, boolean isDl) {
        // A null dictionary is only logged, and no counter changes.
        if (dict == null) {
            logDebug("dict type null");
            return;
        }

        // The switch compares the type string by equals. A type outside the four known names is
        // only logged through logDebug.
        switch (dict.mDictType) {
            default:
                logDebug("dict type other: " + dict.mDictType);
                break;
            case "history":
                historyCount++;
                OnlineStickerCallback.logAppendedInt(historyCount, new StringBuilder("dict type history: "));
                break;
            case "hot":
                hotDictCount++;
                OnlineStickerCallback.logAppendedInt(hotDictCount, new StringBuilder("dict type hot: "));
                break;
            case "main":
                // Main-dictionary commits are split by the caller's flag into the dl and n-gram
                // counters.
                if (isDl) {
                    dlDictCount++;
                    OnlineStickerCallback.logAppendedInt(dlDictCount, new StringBuilder("dict type dl: "));
                } else {
                    ngramDictCount++;
                    OnlineStickerCallback.logAppendedInt(ngramDictCount, new StringBuilder("dict type ngram: "));
                }
                break;
            case "user":
                userDictCount++;
                OnlineStickerCallback.logAppendedInt(userDictCount, new StringBuilder("dict type user: "));
                break;
        }
    }

    /**
     * 记录完美点击
     */
    public static void recordPerfectCommit() {
        // Perfect clicks are counted without changing lastCommitType, so the following backspace
        // is still credited to the previous commit type.
        perfectClickCount++;
        OnlineStickerCallback.logAppendedInt(perfectClickCount, new StringBuilder("完美--点击---上屏: "));
    }

    /**
     * 调试日志输出
     */
    public static void logDebug(String message) {
        // Messages are written only when the "InputCommit" tag is loggable at VERBOSE level, which
        // the platform reports as off unless the level has been raised.
        if (!Log.isLoggable("InputCommit", Log.VERBOSE)) {
            return;
        }
        Log.v("InputCommit", message);
    }

    // 最后的提交类型
    public static int lastCommitType = -1;
    // 回删补全计数
    public static int backspaceCompleteCount = 0;
    // 回删补全符号计数
    public static int backspaceCompleteSymbolCount = 0;
    // 回删补全符号计数2
    public static int backspaceCompleteSymbolCount2 = 0;
    // 回删纠错空格计数
    public static int backspaceCorrectSpaceCount = 0;
    // 回删纠错点击计数
    public static int backspaceCorrectClickCount = 0;
    // 回删纠错符号计数
    public static int backspaceCorrectSymbolCount = 0;
    // 回删联想词计数
    public static int backspaceSuggestionCount = 0;
    // 回删前联想词计数
    public static int backspacePrevSuggestionCount = 0;
}
