package com.bralerix.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.ViewDataBinding
import app.ui.ActionRunnable
import com.ikeyboard.theme.silver.pink.minny.R
import ui.binding2.KeyboardTryBindingImpl

/**
 * A text field to try the keyboard in, e.g. with a theme just applied ("type" and "name" extras);
 * the field takes the focus and the keyboard opens.
 */
class KeyboardTryActivity : BaseActivity() {

    var binding: ViewDataBinding? = null

    override fun getPageName(): String = "keyboard_try"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_keyboard_try, null)
        setContentView(root)
        binding = KeyboardTryBindingImpl(
            null,
            root,
            root.findViewById<AppCompatEditText>(R.id.et_keyboard_try),
            root.findViewById<AppCompatTextView>(R.id.tv_keyboard_try_action),
            root.findViewById<ImageView>(R.id.iv_keyboard_try_clear),
            root.findViewById<AppCompatImageView>(R.id.iv_keyboard_try_send),
            root.findViewById<View>(R.id.view_keyboard_try_edit_background),
        )
        root.post(ActionRunnable(this, 24))
    }
}
