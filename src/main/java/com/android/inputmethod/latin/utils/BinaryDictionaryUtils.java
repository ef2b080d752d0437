package com.android.inputmethod.latin.utils;

/**
 * Scores of suggestions against what was typed.
 */
public final class BinaryDictionaryUtils {
    private static final int MAX_INITIAL_SCORE = 255;
    private static final int TYPED_LETTER_MULTIPLIER = 2;
    private static final int FULL_WORD_MULTIPLIER = 2;

    /**
     * The suggestion's score divided by the highest score a word of that length can have, lowered
     * by how far the suggestion is from the typed word: 0 for no match, about 1 for a sure one.
     */
    public static float calcNormalizedScore(String before, String after, int score) {
        int beforeLength = before.length();
        int afterLength = after.length();
        if (beforeLength == 0 || afterLength == 0 || score <= 0) {
            return 0f;
        }
        int distance = editDistance(before, after);
        int spaceCount = 0;
        for (int i = 0; i < afterLength; i++) {
            if (after.charAt(i) == ' ') {
                spaceCount++;
            }
        }
        if (spaceCount == afterLength || distance >= afterLength) {
            return 0f;
        }
        float maxScore = score >= Integer.MAX_VALUE ? Integer.MAX_VALUE
                : (float) (MAX_INITIAL_SCORE * Math.pow(TYPED_LETTER_MULTIPLIER,
                        Math.min(beforeLength, afterLength - spaceCount)) * FULL_WORD_MULTIPLIER);
        float weight = 1.0f - (float) distance / afterLength;
        return score / maxScore * weight;
    }

    /** How many letters must be inserted, deleted or replaced to turn a into b, ignoring case. */
    public static int editDistance(String a, String b) {
        int[] previous = new int[b.length() + 1];
        int[] current = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) {
            previous[j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            current[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int cost = Character.toLowerCase(a.charAt(i - 1)) == Character.toLowerCase(b.charAt(j - 1)) ? 0 : 1;
                current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
            }
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        return previous[b.length()];
    }
}
