package com.mbridge.msdk.dycreator.baseview;

import android.os.Bundle;

/**
 * Stand-in for a helper class of the Mintegral SDK that no served package holds, written from its
 * one caller (app.ui.StoreAction): a Bundle of two string extras.
 */
public final class a {

    private a() {
    }

    public static Bundle g(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }
}
