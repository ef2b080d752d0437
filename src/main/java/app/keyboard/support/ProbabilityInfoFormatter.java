/*
 * Builds a one-line debug description of a word's probability, adding the historical timestamp,
 * level and count only when that history is present.
 */
package app.keyboard.support;

import com.android.inputmethod.latin.makedict.ProbabilityInfo;

/**
 * Formats {@link ProbabilityInfo} as a string.
 */
public class ProbabilityInfoFormatter {

    /**
     * Output looks like "f=120" or, with history,
     * "f=120,historicalInfo=<timestamp>:<level>:<count>".
     */
    public static String describe(final ProbabilityInfo probInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append("f=").append(probInfo.mProbability);
        if (probInfo.hasHistoricalInfo()) {
            sb.append(",historicalInfo=");
            sb.append(probInfo.mTimestamp);
            sb.append(":");
            sb.append(probInfo.mLevel);
            sb.append(":");
            sb.append(probInfo.mCount);
        }
        return sb.toString();
    }
}
