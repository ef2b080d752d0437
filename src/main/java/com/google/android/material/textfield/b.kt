package com.google.android.material.textfield

import com.bralerix.utils.app.InputMethodUtils
import com.bralerix.zallerio.ZalleRioDetailActivity

/**
 * A runnable under a short name in Material's package that no served Material version holds: the
 * app's deferred jobs, [kind] picking the job. Kind 11: the cool font detail's try-text field takes
 * focus in touch mode and opens the keyboard.
 */
class b(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            11 -> {
                val activity = target as ZalleRioDetailActivity
                val editInput = activity.binding.editInput
                editInput.isFocusableInTouchMode = true
                InputMethodUtils.showKeyboard(editInput, activity)
            }
        }
    }
}
