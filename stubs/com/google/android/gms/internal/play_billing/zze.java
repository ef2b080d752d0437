// Stand-in for an obfuscated helper class of Play Billing (com.google.android.gms.internal.play_billing.zze),
// which no served package holds: it reads the billing result out of a dialog's result intent and logs
// billing warnings.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public final class zze {
    /** A billing response code (a) and its debug message (b). */
    public static final class Result {
        public final int a;
        public final String b;

        public Result(int a, String b) {
            this.a = a;
            this.b = b;
        }
    }

    /** Billing's ERROR response code, for a result that carries no code. */
    private static final int ERROR = 6;

    private zze() {
    }

    /** The response code and debug message of a result intent; a missing intent or code is an error. */
    public static Result zzf(Intent intent, String tag) {
        if (intent == null) {
            zzl(tag, "Got null intent!");
            return new Result(ERROR, "An internal error occurred.");
        }
        Bundle extras = intent.getExtras();
        if (extras == null || !extras.containsKey("RESPONSE_CODE")) {
            zzl(tag, "Unexpected null bundle received!");
            return new Result(ERROR, "An internal error occurred.");
        }
        String message = extras.getString("DEBUG_MESSAGE");
        return new Result(extras.getInt("RESPONSE_CODE"), message == null ? "" : message);
    }

    /** Logs a billing warning under tag. */
    public static void zzl(String tag, String message) {
        Log.w(tag, message);
    }
}
