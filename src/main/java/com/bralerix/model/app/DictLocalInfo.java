package com.bralerix.model.app;

import androidx.annotation.Keep;

/**
 * A dictionary installed on the device: the locale it serves, its version, and whether it is an
 * A/B-test dictionary (1).
 */
@Keep
public class DictLocalInfo {
    public String usingLocale;
    public int version;
    public int isABTestDict;

    @Override
    public String toString() {
        return "DictLocalInfo{usingLocale=" + usingLocale + ", version=" + version + ", isABTestDict=" + isABTestDict + "}";
    }
}
