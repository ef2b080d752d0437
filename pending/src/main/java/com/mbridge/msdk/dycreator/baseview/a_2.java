package com.mbridge.msdk.dycreator.baseview;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import vallanix.FloatModeChecker;

/**
 * A helper class under a Mintegral SDK name that no served package holds, written from its callers:
 * whether the keyboard floats, and small list, live-data and bundle steps. It waits in pending/
 * because the float check is the keyboard's own (FloatModeChecker).
 */
public final class a_2 {
    private a_2() {
    }

    /** Whether the keyboard is in float mode for the current orientation. */
    public static boolean n() {
        return FloatModeChecker.isFloatModeEnabled();
    }

    /** Adds four words to words, in order. */
    public static void m(List<String> words, String first, String second, String third, String fourth) {
        words.add(first);
        words.add(second);
        words.add(third);
        words.add(fourth);
    }

    /** Sets value on data. */
    public static void k(int value, MutableLiveData<Integer> data) {
        data.setValue(value);
    }

    /** A Bundle of two string extras. */
    public static Bundle g(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }
}
