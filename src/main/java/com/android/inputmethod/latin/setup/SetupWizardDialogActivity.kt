package com.android.inputmethod.latin.setup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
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
        // The bottom sheet tells the step tapped as its fragment result ("one", "two"), the step
        // fragments as "result_step1" and "result_step2".
        supportFragmentManager.setFragmentResultListener("request_code_setup", this) { _, result ->
            when (result.getString("result_code_setup")) {
                "one", "result_step1" -> setupStep(1)
                "two", "result_step2" -> setupStep(2)
                else -> finish() // closed with no step picked
            }
        }
        dialogManager.show(step, supportFragmentManager, getString(R.string.app_name))
    }

    override fun onResume() {
        super.onResume()
        showOpenStep()
    }

    /** Step 2's picker is a window over this one: closing it gives the focus back, with no resume. */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) showOpenStep()
    }

    /** Finishes once the keyboard is set up, else shows the step still open, again if a step's tap closed the dialog. */
    private fun showOpenStep() {
        supportFragmentManager.executePendingTransactions()
        val step = SetupAnalytics.getKeyboardStatus(this)
        if (step == 0) {
            finish()
        } else if (dialogManager.isShowing()) {
            setStep(this, step)
        } else if (!isFinishing) {
            dialogManager.show(step, supportFragmentManager, getString(R.string.app_name))
        }
    }

    /** The dialog has set up its views (each time it does); the wizard closes in showOpenStep once the keyboard is set up. */
    override fun onSetupCompleted() {
    }

    /** Step 1 opens the system's keyboard settings, step 2 its keyboard picker. */
    override fun setupStep(step: Int) {
        if (step == 1) {
            startActivity(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS))
        } else {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showInputMethodPicker()
        }
    }

    companion object {
        @JvmStatic
        fun setStep(activity: SetupWizardDialogActivity, step: Int) {
            activity.dialogManager.setDialogStep(step)
        }
    }
}
