package com.android.inputmethod.latin.setup

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ikeyboard.theme.silver.pink.minny.R
import setup.SetupAnalytics
import setup.SetupDialogManager
import setup.SetupListener

/**
 * Walks the user through enabling the keyboard (step 1) and choosing it as the current input
 * method (step 2) in the setup dialog. Returning from the system settings moves the dialog to the
 * step still open; the activity finishes when both are done.
 */
class SetupWizardDialogActivity : AppCompatActivity(), SetupListener {

    private val dialogManager = SetupDialogManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val step = SetupAnalytics.getKeyboardStatus(this)
        if (step == 0) {
            finish()
            return
        }
        dialogManager.show(step, supportFragmentManager, getString(R.string.app_name))
    }

    override fun onResume() {
        super.onResume()
        if (!dialogManager.isShowing()) return
        val step = SetupAnalytics.getKeyboardStatus(this)
        if (step == 0) {
            onSetupCompleted()
        } else {
            setStep(this, step)
        }
    }

    override fun onSetupCompleted() {
        finish()
    }

    companion object {
        @JvmStatic
        fun setStep(activity: SetupWizardDialogActivity, step: Int) {
            activity.dialogManager.setDialogStep(step)
        }
    }
}
