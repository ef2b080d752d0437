package app.util

import android.content.Context
import android.content.pm.PackageManager
import android.text.InputType
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Small view, permission and text helpers shared by the UI code. Members are static so that Java
 * and Kotlin callers both reach them as ViewHelpers.hide(view).
 */
object ViewHelpers {

    /** Hides the view and frees its space (GONE). */
    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /** Shows the view (VISIBLE). */
    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    /** Hides the view but keeps its space (INVISIBLE), so a later load can still measure it. */
    @JvmStatic
    fun makeInvisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    /** True when every permission named is already granted. */
    @JvmStatic
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean =
        permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * Puts a modifier code point (a skin tone) after the first code point of a multi-code-point
     * emoji, where it applies; the rest of the sequence follows unchanged.
     */
    @JvmStatic
    fun addSkinTone(codePoint: Int, text: String): String {
        if (text.isEmpty()) return String(Character.toChars(codePoint))
        val firstEnd = text.offsetByCodePoints(0, 1)
        return StringBuilder(text.length + 2)
            .append(text, 0, firstEnd)
            .appendCodePoint(codePoint)
            .append(text, firstEnd, text.length)
            .toString()
    }

    /**
     * True when the view holds user data that must not be collected: a text field for a password,
     * e-mail address, phone number, person name or postal address, or text that reads as a card
     * number.
     */
    @JvmStatic
    fun isSensitive(view: View): Boolean {
        if (view !is TextView) return false
        val type = view.inputType
        val inputClass = type and InputType.TYPE_MASK_CLASS
        val variation = type and InputType.TYPE_MASK_VARIATION
        if (inputClass == InputType.TYPE_CLASS_PHONE) return true
        if (inputClass == InputType.TYPE_CLASS_NUMBER &&
            variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD
        ) return true
        if (inputClass == InputType.TYPE_CLASS_TEXT) {
            when (variation) {
                InputType.TYPE_TEXT_VARIATION_PASSWORD,
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD,
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS,
                InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
                InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS -> return true
            }
        }
        return isCardNumber(view.text?.toString().orEmpty())
    }

    /** 12 to 19 digits (spaces and dashes allowed) that pass the Luhn check. */
    private fun isCardNumber(text: String): Boolean {
        val digits = text.filter { it != ' ' && it != '-' }
        if (digits.length !in 12..19 || !digits.all { it in '0'..'9' }) return false
        var sum = 0
        for (i in digits.indices) {
            var d = digits[digits.length - 1 - i] - '0'
            if (i % 2 == 1) {
                d *= 2
                if (d > 9) d -= 9
            }
            sum += d
        }
        return sum % 10 == 0
    }
}
