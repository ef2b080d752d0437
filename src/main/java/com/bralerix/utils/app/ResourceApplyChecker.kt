package com.bralerix.utils.app

import android.app.Activity
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bralerix.manager.PermissionChecker
import setup.SetupAnalytics

/**
 * Whether a resource (sound, font, ...) can be applied now: only with the keyboard set up;
 * otherwise the keyboard setup opens for it and the answer is no.
 */
object ResourceApplyChecker {
    @JvmStatic
    fun canApply(activity: Activity, type: String, name: String, key: String): Boolean {
        if (!PermissionChecker.needsSetup(activity)) return true
        val bundle = SetupAnalytics.buildSetupBundle("detail", name, key, type, "other")
        activity.startActivity(SetupKeyboardActivity.newIntent(activity, bundle))
        return false
    }
}
