// Stand-in for an obfuscated entry class of Google's consent SDK (com.google.android.gms.internal.consent_sdk.zzc),
// which no served package holds: zza(context) gives the SDK's component, zzc() its privacy options
// form, and zze(activity, listener) shows that form through the stand-in's UserMessagingPlatform.
package com.google.android.gms.internal.consent_sdk

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform

class zzc private constructor(val context: Context) {

    fun zzc(): zzb = zzb()

    class zzb {
        fun zze(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
            UserMessagingPlatform.showPrivacyOptionsForm(activity, listener)
        }
    }

    companion object {
        @JvmStatic
        fun zza(context: Context): zzc = zzc(context)
    }
}
