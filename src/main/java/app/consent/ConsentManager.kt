/*
 * Asks the User Messaging Platform for consent information, may load its consent form, and tells
 * the host Activity through setPrivacyOptionsRequired whether privacy options are required.
 * requestConsent either reports at once or starts an info update whose success or failure listener
 * finishes the request. When the update says ads are not allowed, a consent form is loaded and
 * ConsentFormDismissedListener reports after it, recording agreement on the way. The four flags
 * carry state between these callbacks, and calling requestConsent again resets them even if
 * callbacks of an earlier request are still due.
 */
package app.consent

import android.app.Activity
import android.preference.PreferenceManager
import android.util.Log
import app.ContextHolder
import app.agent.AgentCore
import app.ui.util.GlobalFlags
import app.util.ReportDispatcher
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import java.lang.ref.WeakReference

/**
 * Flags are process-wide and shared by every listener. requestConsent always clears formShown, and
 * clears isFormPending and isFormLoading unless it takes the type 2 shortcut.
 */
object ConsentManager {

    /**
     * Set once a privacy-options status has been reported to the host; while set, requests other
     * than type 3 report nothing more.
     */
    var formShown = false
    var isFormPending = false
    /**
     * Set only just before a type 1 request loads the consent form; only the non-shortcut path of
     * requestConsent clears it.
     */
    var isFormLoading = false
    /**
     * Last value read from ConsentInformation.canRequestAds(); a true value lets a type 2 request
     * skip the info update entirely.
     */
    var canRequestAds = false

    /**
     * Must be implemented by an Activity: requestConsent returns without doing anything for a host
     * that is not one.
     */
    interface ConsentHost {
        /**
         * Read only by type 1 requests when ads are not allowed: 80 or less, e.g. 50, loads the
         * consent form, while 120 skips it.
         */
        fun getConsentWaitTime(): Int
        /**
         * For type 3 the value mirrors the library's privacy options requirement status; for every
         * other type it is true.
         */
        fun setPrivacyOptionsRequired(required: Boolean)
    }

    /**
     * Handles the end of a consent form loaded by the success listener, refreshing canRequestAds
     * and, when forceShow is set, possibly recording agreement before reporting.
     */
    class ConsentFormDismissedListener(
        activity: Activity,
        consentManager: ConsentInformation,
        forceShow: Boolean,
        requestType: Int
    ) : ConsentForm.OnConsentFormDismissedListener {
        /**
         * Weak so a pending form does not keep these reachable; if either has been collected the
         * callback does nothing.
         */
        private val activityRef = WeakReference(activity)
        private val consentManagerRef = WeakReference(consentManager)
        private val requestType = requestType
        private val forceShow = forceShow

        override fun onConsentFormDismissed(formError: FormError?) {
            val activity = activityRef?.get()
            if (activity == null || activity.isFinishing || activity.isDestroyed) return
            val consentManager = consentManagerRef?.get()
            consentManager?.let {
                canRequestAds = it.canRequestAds()
                if (GlobalFlags.enabled) {
                    Log.d(
                        "GDPR",
                        String.format(
                            "step 2 info-> %s: %s , canRequest: $canRequestAds",
                            formError?.errorCode,
                            formError?.message
                        )
                    )
                }
                // forceShow is true when no "isAgree" was stored. Only then does a dismissal that
                // allows ads record agreement, set includeModel and release pending reports.
                if (forceShow) {
                    AgentCore.includeModel = canRequestAds
                    if (AgentCore.includeModel) {
                        PreferenceManager.getDefaultSharedPreferences(ContextHolder.get().context).edit()
                            .putBoolean("isAgree", true).apply()
                        ReportDispatcher.isAgree = true
                        ReportDispatcher.dispatchPending()
                    }
                }
                // Reports whether or not forceShow was set or ads became allowed; types other than
                // 3 are skipped if this request already reported.
                showForm(activity, consentManager, requestType)
            }
        }

    }

    class ConsentInfoFailureListener(
        activity: Activity,
        manager: ConsentInformation, requestType: Int
    ) : ConsentInformation.OnConsentInfoUpdateFailureListener {
        private val activityRef = WeakReference(activity)
        private val consentManagerRef = WeakReference(manager)
        private val requestType = requestType
        /**
         * If the ConsentInformation has been collected, nothing runs, not even the clearing of
         * isFormPending.
         */
        override fun onConsentInfoUpdateFailure(requestConsentError: FormError) {
            val activity = activityRef?.get() ?: return
            val consentManager = consentManagerRef?.get()

            if (consentManager != null) {
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }

                if (GlobalFlags.enabled) {
                    Log.e(
                        "GDPR", String.format(
                            "step 2 fail info %s: %s",
                            requestConsentError.errorCode,
                            requestConsentError.message
                        )
                    )
                }

                // On failure, type 3 only clears isFormPending. Other types report privacy options
                // as required unless this request already reported them.
                if (requestType != 3) {
                    if (requestType == 3 || !formShown) {
                        if (!activity.isFinishing &&
                            !activity.isDestroyed
                        ) {
                            val required = if (requestType == 3) {
                                consentManager.privacyOptionsRequirementStatus ==
                                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
                            } else {
                                true
                            }
                            formShown = true
                            (activity as? ConsentHost)?.setPrivacyOptionsRequired(required)
                        }
                    }
                }
                isFormPending = false
            }
        }


    }

    /**
     * Handles a finished info update with one of three outcomes: report now, load the consent
     * form, or, for a type 1 host with a long wait, report only if still pending.
     */
    class ConsentInfoSuccessListener(
        activity: Activity,
        manager: ConsentInformation, requestType: Int
    ) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
        private val activityRef = WeakReference(activity)
        private val consentManagerRef = WeakReference(manager)
        private val requestType = requestType

        override fun onConsentInfoUpdateSuccess() {
            val activity = activityRef?.get() ?: return
            val consentManager = consentManagerRef?.get()

            if (consentManager != null) {
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }
                canRequestAds = consentManager.canRequestAds()
                if (GlobalFlags.enabled) {
                    Log.d("GDPR", "step 1 success canRequest: " + canRequestAds)
                }

                if (canRequestAds) {
                    // With nothing pending (requestConsent saw ads allowed, or a report was
                    // already made) types other than 3 end here without a report; type 3 always
                    // goes on and reports.
                    if ((!isFormPending && requestType != 3)) {
                        return
                    }

                    if (requestType == 3 || !formShown) {
                        if (!activity.isFinishing &&
                            !activity.isDestroyed
                        ) {
                            val required = if (requestType == 3) {
                                consentManager.privacyOptionsRequirementStatus ==
                                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
                            } else {
                                true
                            }
                            formShown = true
                            (activity as? ConsentHost)?.setPrivacyOptionsRequired(required)
                        }
                    }
                    isFormPending = false
                    return
                }

                // Only ConsentFormDismissedListener writes isAgree as true; without it
                // can_show_privacy is written false and the form listener gets forceShow, so a
                // later dismissal that allows ads records agreement.
                val agreed = PreferenceManager.getDefaultSharedPreferences(activity)
                    .getBoolean("isAgree", false)
                var isNotAgreed = !agreed
                if (isNotAgreed) {
                    if (GlobalFlags.enabled) {
                        Log.d("GDPR", "step 1 no show privacy")
                    }
                    PreferenceManager.getDefaultSharedPreferences(ContextHolder.get().context).edit()
                        .putBoolean("can_show_privacy", false).apply()
                }
                if (requestType == 1) {
                    val host = activity as? ConsentHost
                    val waitTime = host?.getConsentWaitTime() ?: 0
                    // A host that is not a ConsentHost counts as 0 and so loads the form; 80
                    // loads, 81 does not.
                    if (waitTime <= 80) {
                        if (GlobalFlags.enabled) {
                            Log.d("GDPR", "step 1 GDPR load and show form")
                        }
                        isFormPending = false
                        isFormLoading = true
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            activity,
                            ConsentFormDismissedListener(activity, consentManager, isNotAgreed, requestType)
                        )
                        return
                    }
                    if (GlobalFlags.enabled) {
                        Log.d("GDPR", "step 1 GDPR wait out time")
                    }
                    // After a long wait the form is never loaded; a pending request still gets its
                    // report, otherwise the callback ends silently.
                    if (isFormPending) {
                        if (requestType == 3 || !formShown) {
                            if (!activity.isFinishing &&
                                !activity.isDestroyed
                            ) {
                                val required = if (requestType == 3) {
                                    consentManager.privacyOptionsRequirementStatus ==
                                        ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
                                } else {
                                    true
                                }
                                formShown = true
                                (activity as? ConsentHost)?.setPrivacyOptionsRequired(required)
                            }
                        }
                        isFormPending = false
                        return
                    }
                }else{
                    // Types other than 1 load the form at once, whatever the wait time, leaving
                    // isFormPending and isFormLoading as they are.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        activity,
                        ConsentFormDismissedListener(activity, consentManager, isNotAgreed, requestType)
                    )
                }
            }
        }
    }


    /**
     * Starts a consent check for the host Activity; listeners are registered before canRequestAds
     * is read, so they re-read the value once the update finishes.
     */
    fun requestConsent(host: ConsentHost, requestType: Int) {
        val activity = host as? Activity ?: return
        formShown=false
        // Shortcut: ads were allowed at an earlier check, so type 2 reports true without
        // contacting the library; flags other than formShown keep their values.
        if (requestType == 2 && canRequestAds) {
            showForm(activity,null, requestType)
        } else {
            isFormPending = false
            isFormLoading = false
            formShown=false
            val params = ConsentRequestParameters.Builder().build()
            val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(activity)
            consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                ConsentInfoSuccessListener(activity, consentInformation, requestType),
                ConsentInfoFailureListener(activity, consentInformation, requestType)
            )
            // Read right after starting the update, so it reflects whatever consent state the
            // library already holds.
            canRequestAds = consentInformation.canRequestAds()
            if (canRequestAds) {
                // Type 3 reports now and, if ads are still allowed on success, again from its
                // listener because type 3 ignores formShown.
                if (requestType == 3) {
                    showForm(activity, consentInformation, requestType)
                }
            } else {
                // isFormPending marks that a listener still has to report privacy options for this
                // request.
                isFormPending = true
            }

            if (GlobalFlags.enabled) {
                Log.d("GDPR", "step 0 -> -> canRequest: " + canRequestAds)
            }
        }
    }

    /**
     * Loads no form: it reports to the host by the same rule the listeners repeat inline. Type 3
     * reports on every call, other types once until requestConsent clears formShown; a finishing
     * or destroyed Activity gets no report.
     */
    fun showForm(
        activity: Activity, consentInformation: ConsentInformation?,
        requestType: Int
    ) {
        if (requestType == 3 || !formShown) {
            if (!activity.isFinishing &&
                !activity.isDestroyed
            ) {
                val required = if (requestType == 3) {
                    // A null consentInformation makes this comparison false, so false is reported.
                    consentInformation?.privacyOptionsRequirementStatus ==
                        ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
                } else {
                    true
                }
                formShown = true
                (activity as? ConsentHost)?.setPrivacyOptionsRequired(required)
            }
        }
    }

}
