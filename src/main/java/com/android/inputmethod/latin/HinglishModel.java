package com.android.inputmethod.latin;

import android.util.SparseArray;

import java.util.concurrent.CountDownLatch;

/**
 * The Hinglish (Hindi typed in Latin letters) transliteration model. Its data is native and does
 * not ship with this build, so modelHandle stays 0 and no candidates are added.
 */
public final class HinglishModel {
    public long modelHandle;
    public String lastWord;
    public final CountDownLatch loadLatch = new CountDownLatch(1);

    /** Adds the model's transliterations of word to candidates; nothing without a model. */
    public static void fillCandidates(HinglishModel model, SparseArray candidates, String word, int[] codePoints) {
    }
}
