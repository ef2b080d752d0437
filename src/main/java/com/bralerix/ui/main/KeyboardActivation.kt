package com.bralerix.ui.main

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.ui.ActionClickListener

/**
 * Opens the setup wizard (turning the keyboard on) from the home screen's activate banner, its
 * warning bar: the wizard starts in a task of its own, as [context] is the application's.
 */
fun requestAccessibility(context: Context, launcher: ActivityResultLauncher<Intent>) {
    ActionClickListener(context, 1).onClick(null)
}
