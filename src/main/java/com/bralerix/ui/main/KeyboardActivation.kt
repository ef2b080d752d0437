package com.bralerix.ui.main

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.util3.launchSafely
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import setup.SetupAnalytics

/**
 * Opens the keyboard setup (turning the keyboard on) from the home screen's activate banner.
 */
fun requestAccessibility(context: Context, launcher: ActivityResultLauncher<Intent>) {
    val bundle = SetupAnalytics.buildKeyboardBundle("0", "float_bar1")
    launcher.launchSafely(SetupKeyboardActivity.newIntent(context, bundle))
}
