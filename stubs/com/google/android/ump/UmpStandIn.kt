// Stand-in for Google's User Messaging Platform (consent SDK, com.google.android.ump): not rebuilt here.
// No consent form is ever required: an info update succeeds at once, after which (as with the SDK,
// whose status is unknown before the first update) ads may be requested; the consent form "load and
// show" finishes without a form. Privacy options are required where the law asks for them (the SDK learns
// the region from its server; the stand-in reads the device's country), and their form is a plain placeholder.
package com.google.android.ump

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper

class FormError(val errorCode: Int, val message: String)

class ConsentRequestParameters private constructor(val tagForUnderAgeOfConsent: Boolean) {
    class Builder {
        private var underAge = false
        fun setTagForUnderAgeOfConsent(value: Boolean) = apply { underAge = value }
        fun build() = ConsentRequestParameters(underAge)
    }
}

interface ConsentInformation {
    val consentStatus: Int
    val privacyOptionsRequirementStatus: PrivacyOptionsRequirementStatus
    fun canRequestAds(): Boolean
    fun isConsentFormAvailable(): Boolean
    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    )
    fun reset()

    enum class PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }
}

interface ConsentForm {
    fun show(activity: Activity, listener: OnConsentFormDismissedListener)

    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}

/** The status an info update brought is kept in the app's own preferences, as the SDK keeps it. */
private class NoConsentNeeded(val store: SharedPreferences) : ConsentInformation {
    override val consentStatus
        get() = if (canRequestAds()) ConsentInformation.ConsentStatus.NOT_REQUIRED else ConsentInformation.ConsentStatus.UNKNOWN
    /** The EEA, the UK and Switzerland, by the device's country, once an info update has run. */
    var country = ""
    override val privacyOptionsRequirementStatus
        get() = when {
            !canRequestAds() -> ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN
            country in "AT BE BG CH CY CZ DE DK EE ES FI FR GB GR HR HU IE IS IT LI LT LU LV MT NL NO PL PT RO SE SI SK".split(" ") ->
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
            else -> ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED
        }
    override fun canRequestAds() = store.getBoolean("updated", false)
    override fun isConsentFormAvailable() = false
    override fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
        onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener,
    ) {
        country = activity.resources.configuration.locales[0].country
        Handler(Looper.getMainLooper()).post {
            store.edit().putBoolean("updated", true).apply()
            onSuccess.onConsentInfoUpdateSuccess()
        }
    }
    override fun reset() = store.edit().clear().apply()
}

object UserMessagingPlatform {
    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation {
        val store = context.getSharedPreferences("ump_stand_in", Context.MODE_PRIVATE)
        // One instance for the app, as the SDK keeps it: its callers hold it only weakly.
        return information?.takeIf { it.store === store } ?: NoConsentNeeded(store).also { information = it }
    }

    private var information: NoConsentNeeded? = null

    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        Handler(Looper.getMainLooper()).post { listener.onConsentFormDismissed(null) }
    }

    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        AlertDialog.Builder(activity).setTitle("Privacy options").setMessage("Consent to personalised ads: placeholder form")
            .setPositiveButton("Close", null).setOnDismissListener { listener.onConsentFormDismissed(null) }.show()
    }
}
