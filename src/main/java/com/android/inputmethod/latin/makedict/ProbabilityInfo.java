package com.android.inputmethod.latin.makedict;

/**
 * A word's probability, with its use history (time, level, count) when it has one; -1 means no
 * history.
 */
public final class ProbabilityInfo {
    public final int mProbability;
    public final int mTimestamp;
    public final int mLevel;
    public final int mCount;

    public ProbabilityInfo(int probability, int timestamp, int level, int count) {
        mProbability = probability;
        mTimestamp = timestamp;
        mLevel = level;
        mCount = count;
    }

    public boolean hasHistoricalInfo() {
        return mTimestamp != -1;
    }
}
