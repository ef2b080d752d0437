package com.bralerix.ui

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import com.bralerix.manager.PermissionChecker

/**
 * Opens the system's keyboard picker over the current screen and closes when the picker does;
 * the result is RESULT_OK when this app's keyboard was chosen. "key_source" tells who asked.
 */
class ChooseKeyboardActivity : BaseActivity() {

    private var pickerShown = false

    override fun getPageName(): String = "choose_keyboard"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pickerShown = savedInstanceState?.getBoolean(KEY_SHOWN) ?: false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!hasFocus) return
        if (!pickerShown) {
            pickerShown = true
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            if (imm == null) {
                finish()
            } else {
                imm.showInputMethodPicker()
            }
        } else {
            setResult(if (PermissionChecker.isSelected(this)) RESULT_OK else RESULT_CANCELED)
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_SHOWN, pickerShown)
    }

    companion object {
        private const val KEY_SHOWN = "picker_shown"
    }
}
