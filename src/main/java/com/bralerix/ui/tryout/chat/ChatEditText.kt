/*
 * An edit text that accepts images committed by the keyboard and caps its own height.
 * onCreateInputConnection advertises four image MIME types and wraps the connection, so committed
 * content goes to contentListener. That listener is held weakly, and while it is unset or
 * collected, commits return false. The height cap comes from android:maxHeight in the layout and
 * is read once in the constructor.
 */
package com.bralerix.ui.tryout.chat

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import java.lang.ref.WeakReference

class ChatEditText : AppCompatEditText {
    private val supportedMimeTypes: Array<String>
    private val maxHeight: Int
    /**
     * Weak, so the view does not keep its listener alive; callers must hold their own strong
     * reference, or commits will return false.
     */
    private var contentListenerRef: WeakReference<InputConnectionCompat.OnCommitContentListener?>? = null

    var contentListener: InputConnectionCompat.OnCommitContentListener?
        get() = contentListenerRef?.get()
        set(value) {
            contentListenerRef = WeakReference(value)
        }

    fun getSupportedContentList(): Array<String> = supportedMimeTypes

    constructor(context: Context, attrs: AttributeSet?) : this(
        context, attrs, 0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // The input extras bundle reaches the IME through EditorInfo, so the keyboard can see this
        // page key.
        getInputExtras(true)?.putString("extra_page", "tryout_keyboard")
        supportedMimeTypes = arrayOf(
            "image/webp",
            "image/gif",
            "image/jpeg",
            "image/png"
        )
        val array = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxHeight))
        // Without the attribute the cap is Int.MAX_VALUE, so onMeasure never clips.
        maxHeight = array.getDimensionPixelOffset(0, Int.MAX_VALUE)
        array.recycle()
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val inputConnection =
            super.onCreateInputConnection(outAttrs) ?: return null
        // Keep the editor's enter action available
        outAttrs.imeOptions = outAttrs.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION.inv()
        if (supportedMimeTypes.isEmpty()) {
            return inputConnection
        }
        EditorInfoCompat.setContentMimeTypes(outAttrs, supportedMimeTypes)
        val commitListener = InputConnectionCompat.OnCommitContentListener { info, flags, opts ->
            contentListener?.onCommitContent(info, flags, opts) ?: false
        }
        // The wrapper routes commitContent calls to commitListener, which looks up contentListener
        // at commit time, so a listener set after the connection opens still receives content.
        return InputConnectionCompat.createWrapper(inputConnection, outAttrs, commitListener)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // This only shrinks the view; for example, a measured height of 600 px with maxHeight 400
        // becomes 400, and the width is kept.
        if (measuredHeight > maxHeight) {
            setMeasuredDimension(measuredWidth, maxHeight)
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
