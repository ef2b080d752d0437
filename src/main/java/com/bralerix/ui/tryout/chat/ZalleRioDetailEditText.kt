/*
 * An edit text that sets the EditorInfo field name to cool_font_detail before the platform builds
 * the input connection, so the receiving keyboard can tell this field apart; otherwise it behaves
 * like AppCompatEditText.
 */
package com.bralerix.ui.tryout.chat

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText

class ZalleRioDetailEditText : AppCompatEditText {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        outAttrs.fieldName = "cool_font_detail"
        return super.onCreateInputConnection(outAttrs)
    }
}
