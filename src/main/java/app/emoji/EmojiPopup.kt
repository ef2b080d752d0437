/*
 * Shows a one-row popup of emoji variants over an anchor view and restores the anchor when the
 * popup closes. The companion keeps a lazily created EmojiPopup, whose codePoints and texts tables
 * it exposes as non-null arrays. It also holds the open PopupWindow references that showPopup and
 * dismissPopups share. showPopup fills six slots, tags each with a SyneZoBinding and gives all of
 * them one SyneZoClickListener. On dismiss, DismissListener clears the popup reference and resets
 * the anchor text; for a non-negative level it runs EmojiTextLoader on FunTaskExecutor's executor,
 * which looks up a value in KeyboardPrefs and posts EmojiTextUpdater back to the anchor.
 */
package app.emoji

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import app.misc.WorkSubmitter
import app.common.ArrayMatcher
import app.tracking.EmojiKeyboardLoader
import app.tracking.KeyboardPrefs
import com.ikeyboard.theme.silver.pink.minny.R
import app.util.ViewHelpers

class EmojiPopup {
    /**
     * Read by index through getCodePoints; EmojiTextLoader uses levels below its size as indices
     * into it.
     */
    var codePoints: IntArray? = null

    /**
     * Read through getTexts; EmojiTextLoader uses levels from 10000 upward, minus 10000, as
     * indices into it.
     */
    var texts: Array<String>? = null

    companion object {
        private var instance: EmojiPopup? = null
        val CODE_POINTS = intArrayOf(
            127994, 127995, 127996, 127997, 127998, 127999
        )
        var emojiPopupWindow: PopupWindow? = null
        @JvmField
        var infoPopupWindow: PopupWindow? = null

        /**
         * Created on first use; the second null check inside the class lock keeps two concurrent
         * first calls from creating two instances.
         */
        fun getInstance(): EmojiPopup {
            if (instance == null) {
                synchronized(EmojiPopup::class.java) {
                    if (instance == null) {
                        instance = EmojiPopup()
                    }
                }
            }
            return instance!!
        }

        /**
         * Both this and getCodePoints return an empty array while the table is unset, so callers
         * can index it without a null check.
         */
        fun getTexts(): Array<String> {
            if (getInstance().texts == null) {
                return emptyArray()
            }
            return getInstance().texts!!
        }

        fun getCodePoints(): IntArray {
            if (getInstance().codePoints == null) {
                return IntArray(0)
            }
            return getInstance().codePoints!!
        }

        /**
         * Dismisses and forgets both popups. Any exception from dismiss is swallowed, and
         * dismissing emojiPopupWindow also runs its DismissListener.
         */
        @JvmStatic
        fun dismissPopups() {
            try {
                if (emojiPopupWindow != null) {
                    emojiPopupWindow!!.dismiss()
                    emojiPopupWindow = null
                }
                if (infoPopupWindow != null) {
                    infoPopupWindow!!.dismiss()
                    infoPopupWindow = null
                }
            } catch (e: Exception) {
            }
        }

        fun showPopup(
            context: Context,
            anchorView: View,
            emojiItem: FunSettingItem,
            clickListener: View.OnClickListener?,
            isAbsolute: Boolean
        ) {
            // Only one popup can be open at a time: while emojiPopupWindow is set, calls do
            // nothing until DismissListener or dismissPopups clears it.
            if (EmojiPopup.emojiPopupWindow != null) return

            val anchorWidth = anchorView.width
            val anchorHeight = anchorView.height
            val textViewIds = intArrayOf(
                R.id.emoji_6_1, R.id.emoji_6_2, R.id.emoji_6_3,
                R.id.emoji_6_4, R.id.emoji_6_5, R.id.emoji_6_6
            )
            val popupView = View.inflate(context, R.layout.popup_layout_emoji_textview, null)
            val emojiText = EmojiKeyboardLoader.getEmojiText(emojiItem)
            val emojiType = emojiItem.code
            // Slot text is 55% of the anchor height in pixels; a 100px key gives 55px text.
            val textSize = anchorHeight * 0.55f
            // Text, size and colour are set only for a TextView anchor, but every slot still gets
            // its tag and listener.
            val isTextViewAnchor = anchorView is TextView

            if (isTextViewAnchor) {
                popupView.findViewById<TextView>(textViewIds[0]).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                    setTextColor(Color.BLACK)
                    gravity = Gravity.CENTER
                    text = emojiText
                }
            }

            // Slot 0 shows the unmodified emoji text and carries CODE_POINTS[0] in its tag.
            popupView.findViewById<View>(textViewIds[0]).tag =
                SyneZoBinding(emojiItem, CODE_POINTS[0], anchorView, isAbsolute)

            // One listener serves all slots; the clicked slot is told apart by its SyneZoBinding
            // tag.
            val clickWrapper = SyneZoClickListener(emojiItem, clickListener)
            popupView.findViewById<View>(textViewIds[0]).setOnClickListener(clickWrapper)

            for (i in 1 until CODE_POINTS.size) {
                val codePoint = CODE_POINTS[i]

                // Type -4 builds its text with ViewHelpers.addSkinTone; other types append the code point to the
                // base text.
                val displayText = if (emojiType != -4) {
                    emojiText + ArrayMatcher.codePointToString(codePoint)
                } else {
                    ViewHelpers.addSkinTone(codePoint, emojiText)
                }

                if (isTextViewAnchor) {
                    popupView.findViewById<TextView>(textViewIds[i]).apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                        setTextColor(Color.BLACK)
                        gravity = Gravity.CENTER
                        text = displayText
                    }
                }

                popupView.findViewById<View>(textViewIds[i]).tag =
                    SyneZoBinding(emojiItem, codePoint, anchorView, isAbsolute)

                popupView.findViewById<View>(textViewIds[i]).setOnClickListener(clickWrapper)
            }

            // The popup is as tall as the anchor and five anchor widths wide; a key 100px wide
            // gives a 500px popup.
            EmojiPopup.emojiPopupWindow = PopupWindow(
                popupView,
                anchorWidth * (CODE_POINTS.size - 1),
                anchorHeight
            ).apply {
                inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
                // A background drawable together with outside touchability lets a touch outside
                // the popup dismiss it.
                setBackgroundDrawable(BitmapDrawable())
                isOutsideTouchable = true
                setOnDismissListener(
                    EmojiPopup.DismissListener(
                        anchorView, emojiItem
                    )
                )
            }

            val location = IntArray(2)
            anchorView.getLocationInWindow(location)

            // The offsets are in anchor sizes: a key at x 300 and y 900, sized 100 by 150, places
            // the popup at 120, 780.
            EmojiPopup.emojiPopupWindow?.showAtLocation(
                anchorView,
                Gravity.NO_GRAVITY,
                (location[0] - anchorView.width * 1.8).toInt(),
                (location[1] - anchorView.height * 0.8).toInt()
            )
        }
    }

    class DismissListener(
        val anchorView: View, val emojiItem: FunSettingItem
    ) : PopupWindow.OnDismissListener {

        override fun onDismiss() {
            emojiPopupWindow = null
            WorkSubmitter.submitBackgroundWork()

            if (anchorView is TextView) {
                val emojiText = EmojiKeyboardLoader.getEmojiText(emojiItem)
                anchorView.text = emojiText

                // A non-negative level triggers the background lookup and the highlight
                // background; a negative level removes the anchor's background.
                val colorLevel = emojiItem.level
                if (colorLevel >= 0) {
                    // FunTaskExecutor's shared instance is created here when first needed, with
                    // the same double-checked lock as getInstance.
                    if (FunTaskExecutor.instance == null) {
                        synchronized(FunTaskExecutor::class.java) {
                            if (FunTaskExecutor.instance == null) {
                                FunTaskExecutor.instance = FunTaskExecutor()
                            }
                        }
                    }
                    FunTaskExecutor.instance!!
                        .executor
                        .submit(EmojiTextLoader(colorLevel, emojiText))
                    anchorView.setBackgroundResource(R.drawable.more_emoji_background)
                } else {
                    anchorView.background = null
                }
            }
        }

        /**
         * Submitted to the executor, it picks its source by index: below the codePoints size it
         * reads codePoints[index], otherwise texts[index - 10000], so level 10003 reads texts[3].
         */
        private inner class EmojiTextLoader(
            private val index: Int,
            private val text: String
        ) : Runnable {
            override fun run() {
                var codePoint = 0
                if (index < getCodePoints().size) {
                    codePoint = KeyboardPrefs.getEmojiMask(getCodePoints()[index])
                } else {
                    val textsArray = getTexts()
                    // Indices from 10000 on address the text table
                    val textIndex = index - 10000
                    codePoint = KeyboardPrefs.getEmojiMask(textsArray[textIndex])
                }

                // Only a value above CODE_POINTS[0] updates the anchor, and the update is posted
                // so it runs on the anchor view's UI thread.
                if (codePoint > CODE_POINTS[0]) {
                    anchorView.post(EmojiTextUpdater(codePoint))
                }
            }

            /**
             * Repeats the loader's index test to choose between appending the code point and
             * ViewHelpers.addSkinTone.
             */
            private inner class EmojiTextUpdater(private val codePoint: Int) : Runnable {
                override fun run() {
                    if (index < getCodePoints().size) {
                        if ((anchorView as TextView) != null) {
                            // A value that fits in one UTF-16 unit is appended as one char; a
                            // larger one is appended as a surrogate pair from Character.toChars.
                            anchorView.text = StringBuilder(text).append(
                                if (Character.charCount(codePoint) == 1)
                                    codePoint.toChar().toString()
                                else
                                    String(Character.toChars(codePoint))
                            ).toString()
                        }
                    } else if ((anchorView as TextView) != null) {
                        anchorView.text = ViewHelpers.addSkinTone(codePoint, text)
                    }
                }
            }
        }
    }
}
