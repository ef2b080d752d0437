/*
 * Draws a static preview keyboard from an XML layout resource, with an optional shared key
 * background bitmap. The constructor parses the whole layout once into a KeyboardLayout, keeping a
 * running x within each row and a running y down the rows, and it computes contentHeight.
 * onMeasure uses that height with whatever width the parent offers. For each parsed key, onDraw
 * translates the canvas to the key's origin, draws the background, centered label, corner hint and
 * an optional icon, and then translates back. The layout is private and only parsed in the
 * constructor, so a different layout needs a new view.
 */
package com.quaberia.diy.theme.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import app.ui.util.ScreenSize

import com.ikeyboard.theme.silver.pink.minny.R

import kotlin.math.roundToInt

import org.xmlpull.v1.XmlPullParser

class PreviewKeyboardView: View  {
    /**
     * When set, this one bitmap is stretched over every key; when null, keys get no background.
     * Assigning it does not invalidate the view, so a redraw must be requested separately.
     */
    var bgKeyBitmap: Bitmap? = null
    private val keyPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val layout: KeyboardLayout = KeyboardLayout()
    private val viewBounds = Rect()
    private val padding = Rect()
    private val bitmapRect = Rect()
    private val keyRect = Rect()
    private val textBounds = Rect()
    /**
     * Icons start at their intrinsic size times this factor and are only ever scaled down, so 1.0
     * means an icon is never enlarged.
     */
    private val maxScale = 1.0f
    private val hintPadding: Float
    private val hintVerticalPadding: Float
    private val letterRatio: Float
    private val labelRatio: Float
    private val hintLetterRatio: Float

    constructor(context: Context, attrs: AttributeSet?):this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        labelPaint.color = Color.WHITE
        labelPaint.textAlign = Paint.Align.CENTER
        hintPadding = resources.getDimensionPixelSize(R.dimen.key_hint_letter_padding).toFloat()
        hintVerticalPadding = resources.getDimensionPixelSize(R.dimen.key_hint_letter_vertical_padding).toFloat()
        // With base and pbase of 1, getFraction returns the plain multiplier that onDraw applies
        // to each key's height to get text sizes.
        letterRatio  = resources.getFraction(R.fraction.key_letter_ratio, 1, 1)
        labelRatio  = resources.getFraction(R.fraction.key_label_ratio, 1, 1)
        hintLetterRatio  = resources.getFraction(R.fraction.key_hint_letter_ratio, 1, 1)


        // The width is the screen width, and the inner size is preset to the full size. A Keyboard
        // tag's readAttributes later subtracts the paddings.
        val screenW = ScreenSize.screenWidth
        val keyboardH = resources.getDimensionPixelSize(R.dimen.diy_preview_keyboard_height)
        layout.keyboardWidth = screenW
        layout.keyboardHeight = keyboardH
        layout.innerWidth = screenW
        layout.innerHeight = keyboardH

        // These defaults reach only Rows parsed before a Keyboard tag, because readAttributes
        // replaces all four.
        layout.defaultLeftPadding = 0
        layout.horizontalGap = screenW / 10
        layout.defaultTopPadding = 0
        layout.verticalGap = screenW / 10

        val xmlLayoutResId = R.xml.diy_qwerty
        val res = context.resources
        val parser = res.getXml(xmlLayoutResId)
        var row: KeyboardLayout.Row? = null
        var key: KeyboardLayout.Key? = null
        var currentY: Int = 0
        var currentX: Int = 0
        var inKey = false
        var inRow = false
        try {
            // Walk the layout XML, placing keys left to right and rows top to bottom
            var event: Int
            while (parser.next().also { event = it } != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    val tag = parser.name
                    // Each row restarts x at startPadding. Key tags that come before any row are
                    // skipped because row is still null.
                    if ("Row" == tag) {
                        currentX = layout.startPadding
                        row = KeyboardLayout.Row(res, layout, parser)
                        layout.rows.add(row)
                        inRow = true
                        continue
                    } else if ("Key" == tag) {
                        if (row != null) {
                            // Keys are placed at the running x and y. The y value stays fixed for
                            // the whole row until the row's end tag.
                            key = KeyboardLayout.Key(res, row, currentX, currentY, parser)
                            layout.keys.add(key)
                            row.keys.add(key)
                            inKey = true
                        }
                        continue
                    } else if ("Keyboard" == tag) {
                        // Resolves the keyboard paddings, then starts y below the top
                        // verticalSpacing.
                        layout.readAttributes(res, parser)
                        currentY += layout.verticalSpacing
                        continue
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    // inKey tells a key's end tag apart from its row's end tag. A key's end tag
                    // moves x past the key and its trailing half margin, which becomes the next
                    // key's default left.
                    if (inKey) {
                        if (key != null) {
                            currentX =
                                key.keyLeft + key.keyLeftMargin / 2 + key.keyWidth
                        }
                        inKey = false
                    } else if (inRow && row != null) {
                        currentX += row.rowHeight / 2
                        if (currentX > layout.contentWidth) {
                            layout.contentWidth = currentX
                        }
                        currentY += row.rowVerticalGap
                        inRow = false
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            parser.close()
        }
        // contentWidth gains the end padding but is capped at the keyboard width, and
        // contentHeight adds the bottom padding below the last row.
        layout.contentWidth = Math.min(layout.keyboardWidth, layout.contentWidth + layout.endPadding)
        layout.contentHeight = currentY + layout.bottomPadding
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (key in layout.keys) {
            if (key != null) {
                // Each key is drawn in its own coordinates. The canvas moves to the key's top-left
                // inside the view padding and moves back at the end, so every translate in this
                // pass must be undone to keep later keys in place.
                val x = paddingStart + key.keyLeft
                val y = paddingTop + key.keyTop
                canvas.translate(x.toFloat(), y.toFloat())

                val b = bgKeyBitmap
                val keyHeight = key.keyHeight
                val keyWidth = key.keyWidth
                if (b != null) {
                    // The bitmap is scaled from its full size onto the key rect grown by padding
                    // on every side, shifted up and left by that padding.
                    val kw = padding.left + keyWidth + padding.right
                    val kh = padding.top + keyHeight + padding.bottom
                    val bw = b.width
                    val bh = b.height
                    bitmapRect.set(0, 0, bw, bh)
                    keyRect.set(0, 0, kw, kh)
                    val dx = (-padding.left).toFloat()
                    val dy = (-padding.top).toFloat()
                    canvas.translate(dx, dy)
                    canvas.drawBitmap(b, bitmapRect, keyRect, keyPaint)
                    canvas.translate(-dx, -dy)
                }

                val label: String = key.label
                if (label.isNotEmpty()) {
                    // Counts code points, so a single character stored as a surrogate pair still
                    // uses letterRatio.
                    val textSize = label.codePointCount(0, label.length)
                    val ratio =
                        if (textSize == 1) letterRatio else labelRatio
                    // Code 32 is the ASCII space.
                    val isSpaceKey = key.keyCode == 32
                    labelPaint.textSize = keyHeight * ratio
                    // The space label is drawn at half alpha. The other branch's setColor resets
                    // alpha to opaque, so the 128 does not carry over to later keys.
                    if (isSpaceKey) {
                        labelPaint.setColor(Color.WHITE)
                        labelPaint.alpha = 128
                    } else {
                        labelPaint.setColor(Color.WHITE)
                    }
                    labelPaint.typeface =
                        if (isSpaceKey) Typeface.DEFAULT else Typeface.defaultFromStyle(Typeface.NORMAL)
                    val xPos = keyWidth / 2.0f
                    // The baseline comes from the height of "M". For a key 100 high where M is 30
                    // high, the baseline is at 65, so the capital spans 35 to 65, centered in the
                    // key.
                    labelPaint.getTextBounds("M", 0, 1, textBounds)
                    val yPos = (keyHeight + textBounds.height()) / 2.0f

                    canvas.drawText(label, 0, label.length, xPos, yPos, labelPaint)
                    labelPaint.xfermode = null
                }

                val hintLabel = key.hintLabel
                if (hintLabel.isNotEmpty()) {
                    labelPaint.textSize = hintLetterRatio * keyHeight
                    labelPaint.color = Color.WHITE
                    labelPaint.typeface = Typeface.DEFAULT_BOLD
                    labelPaint.getTextBounds("8", 0, 1, textBounds)
                    val numberWidth = textBounds.width().toFloat()
                    var labelWidth = 0f
                    labelWidth = if (hintLabel.isEmpty()) 0f else {
                        labelPaint.getTextBounds(hintLabel, 0, hintLabel.length, textBounds)
                        textBounds.width().toFloat()
                    }
                    val width = Math.max(numberWidth, labelWidth)
                    // Align.CENTER makes x the text's center. The hint sits hintPadding plus half
                    // the wider of itself and a digit "8" in from the right edge, so hints
                    // narrower than one digit share the same center.
                    val hintLetterX = keyWidth.toFloat() - hintPadding - width / 2.0f
                    // ascent is negative, so -ascent puts the glyph tops near the key's top edge.
                    // Subtracting hintVerticalPadding then moves the baseline up from there.
                    val hintLetterY = 0.0f - labelPaint.ascent() - hintVerticalPadding
                    canvas.drawText(hintLabel, 0, hintLabel.length, hintLetterX, hintLetterY, labelPaint)
                    labelPaint.xfermode = null
                }

                var iconName = key.iconName
                var icon: Drawable? = null
                // Only these four names map to a drawable; any other iconName draws no icon.
                when (iconName) {
                    "sym_keyboard_shift" -> icon = ContextCompat.getDrawable(context, R.drawable.sym_keyboard_shift_locked_purple)
                    "sym_keyboard_delete" -> icon = ContextCompat.getDrawable(context, R.drawable.sym_keyboard_delete_purple)
                    "sym_keyboard_return" -> icon = ContextCompat.getDrawable(context, R.drawable.sym_keyboard_return_purple)
                    "sym_keyboard_smiley" -> icon = ContextCompat.getDrawable(context, R.drawable.sym_keyboard_smiley_purple)
                }
                // The space key never draws an icon, even if it names one. Drawables with no
                // intrinsic size are skipped too.
                if (icon != null && key.keyCode != 32) {
                    val intrinsicW = icon.intrinsicWidth
                    val intrinsicH = icon.intrinsicHeight
                    if (intrinsicW > 0 && intrinsicH > 0) {
                        // Scale the icon down to fit the key, keeping its aspect ratio
                        val widthRatio = 1.0f * intrinsicW.toFloat() / intrinsicH.toFloat()
                        var drawW = intrinsicW.toFloat() * maxScale
                        var drawH = intrinsicH.toFloat() * maxScale
                        // Example: a 120×60 icon on a 90×100 key is first limited by width to
                        // 90×45, and the height check leaves that alone. It is then centered at
                        // (0, 28), since (100 − 45) / 2 = 27.5 rounds to 28.
                        if (keyWidth < drawW) {
                            drawW = keyWidth.toFloat()
                            drawH = drawW / widthRatio
                        }
                        if (keyHeight < drawH) {
                            drawH = keyHeight.toFloat()
                            drawW = drawH * widthRatio
                        }
                        val bounds = icon.bounds
                        val rendW = Math.round(drawW)
                        val redh = Math.round(drawH)
                        if (drawW != bounds.right.toFloat() || drawH != bounds.bottom.toFloat()) {
                            icon.setBounds(0, 0, rendW, redh)
                        }
                        val renderX = ((keyWidth - rendW) / 2.0f).roundToInt()
                        val renderY = ((keyHeight - redh) / 2.0f).roundToInt()
                        canvas.translate(renderX.toFloat(), renderY.toFloat())
                        icon.setBounds(0, 0, rendW, redh)
                        icon.draw(canvas)
                        canvas.translate(-renderX.toFloat(), -renderY.toFloat())
                    }
                }
                // Returns the canvas to the view origin before the next key.
                canvas.translate(-x.toFloat(), -y.toFloat())
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        MeasureSpec.getMode(heightMeasureSpec)
        MeasureSpec.getSize(heightMeasureSpec)
        // The width is the spec's size whatever its mode. The height is the contentHeight computed
        // from the layout in the constructor.
        setMeasuredDimension(widthSize, layout.contentHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewBounds.set(0, 0, w, h)
    }
}
