/*
 * Builds keyboard geometry from layout XML attributes. readAttributes fills the keyboard-wide
 * paddings and default gaps, each Row takes its defaults from those layout fields, and each Key
 * takes its defaults from its Row before applying its own attributes. All dimension attributes
 * pass through AttributeHelper.readDimension, which resolves fractions against a base size. The
 * caller sets keyboardWidth and keyboardHeight first, because they are the fraction bases. It then
 * creates Rows and Keys in document order, passes the running x and y position to each Key, and
 * adds them to rows and keys.
 */
package com.quaberia.diy.theme.preview

import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.util.Xml

import com.bralerix.plugin.R

import java.util.ArrayList

class KeyboardLayout {
    var horizontalGap = 0
    var verticalGap = 0
    var defaultLeftPadding = 0
    var defaultTopPadding = 0
    var startPadding = 0
    var endPadding = 0
    var verticalSpacing = 0
    var bottomPadding = 0
    var contentHeight = 0
    var contentWidth = 0
    var keyboardWidth = 0
    var keyboardHeight = 0
    /**
     * Keyboard size minus the start/end padding or the top spacing/bottom padding. Row and key
     * widths resolve fractions against innerWidth, while their heights use keyboardHeight.
     */
    var innerWidth = 0
    var innerHeight = 0

    /**
     * Every key across all rows, in parse order; Row.keys holds the same objects grouped by row.
     */
    val keys = ArrayList<Key>()

    val rows = ArrayList<Row>()

    class Key(
        resources: Resources,
        row: Row,
        left: Int,
        top: Int,
        parser: XmlResourceParser
    ) {

        val keyCode: Int
        val keyLeft: Int
        val keyTop: Int
        var keyWidth = 0
            private set
        var keyHeight = 0
            private set
        val label: String
        val iconName: String
        val hintLabel: String

        var keyLeftMargin = 0
            private set

        // Starts from the row's values: height from rowVerticalGap, width from rowLeft, left
        // margin from rowHeight and top padding from rowTopPadding. The key's own attributes, read
        // next, override each one.
        init{
            val layout = row.layout
            val keyHeight = row.rowVerticalGap
            this.keyHeight = keyHeight
            val keyWidth = row.rowLeft
            this.keyWidth = keyWidth
            val keyLeftMargin = row.rowHeight
            this.keyLeftMargin = keyLeftMargin
            val keyTopPadding = row.rowTopPadding

            var a = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard)
            this.keyWidth = AttributeHelper.readDimension(a, 2, layout.innerWidth, keyWidth)
            this.keyHeight = AttributeHelper.readDimension(a, 1, layout.keyboardHeight, keyHeight)
            this.keyLeftMargin = AttributeHelper.readDimension(a, 0, layout.innerWidth, keyLeftMargin)
            val topPadding = AttributeHelper.readDimension(a, 7, layout.keyboardHeight, keyTopPadding)
            a.recycle()

            a = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard_Key)
            keyCode = a.getInt(1, -1)
            val gapX = AttributeHelper.readDimension(a, 12, layout.innerWidth, left)
            // The margin is split around the key: half goes before keyLeft, half after, and the
            // whole margin is taken out of keyWidth. With a row width of 100, margin 10 and left
            // 0, keyLeft is 5 and keyWidth is 90, so the view starts the next key at 5 + 5 + 90 =
            // 100.
            keyLeft = gapX + this.keyLeftMargin / 2
            keyTop = top + topPadding
            this.keyWidth = this.keyWidth - this.keyLeftMargin
            // Height is reduced by the layout-wide defaultTopPadding; this key's own top padding
            // only moves keyTop.
            this.keyHeight = this.keyHeight - layout.defaultTopPadding
            a.getInt(7, 0)
            // Missing text attributes become empty strings, and the view skips drawing empty
            // labels and hints.
            label = a.getText(10)?.toString() ?: ""
            iconName = a.getText(9)?.toString() ?: ""
            hintLabel = a.getText(8)?.toString() ?: ""
            a.getInt(16, -1)
            a.getInt(2, -1)
            a.getInt(0, 1)
            a.recycle()
        }
    }

    class Row(resources: Resources, val layout: KeyboardLayout, parser: XmlResourceParser) {
        val rowLeft: Int
        val rowVerticalGap: Int
        val rowHeight: Int
        val rowTopPadding: Int
        val keys = ArrayList<Key>()

        /**
         * Every value defaults to a layout field, so a Row inherits whatever the layout holds at
         * the moment its tag is parsed.
         */
        init {
            var a = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard)
            rowLeft = AttributeHelper.readDimension(a, 2, layout.innerWidth, layout.horizontalGap)
            rowVerticalGap = AttributeHelper.readDimension(a, 1, layout.keyboardHeight, layout.verticalGap)
            rowHeight = AttributeHelper.readDimension(a, 0, layout.innerWidth, layout.defaultLeftPadding)
            rowTopPadding = AttributeHelper.readDimension(a, 7, layout.keyboardHeight, layout.defaultTopPadding)
            AttributeHelper.readDimension(a, 7, layout.keyboardHeight, layout.defaultTopPadding)
            a.recycle()

            a = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard_Row)
            a.getInt(1, 0)
            a.recycle()
        }
    }

    object AttributeHelper {
        // Resolves a dimension or fraction attribute; anything else yields defValue
        @JvmStatic
        fun readDimension(a: TypedArray, index: Int, base: Int, defValue: Int): Int {
            var result = defValue
            val value = a.peekValue(index)
            if (value != null) {
                // Types 5 and 6 are TypedValue.TYPE_DIMENSION and TYPE_FRACTION. Because base and
                // pbase are both the base, 25% and 25%p each give round(0.25 × 400) = 100 on a
                // base of 400. An integer or missing value keeps defValue.
                if (value.type == 5) {
                    result = a.getDimensionPixelOffset(index, defValue)
                } else if (value.type == 6) {
                    result = Math.round(a.getFraction(index, base, base, defValue.toFloat()))
                }
            }
            return result
        }
    }

    /**
     * Must run after keyboardWidth and keyboardHeight are set, since the paddings resolve
     * fractions against them and the inner size is derived from them. It overwrites horizontalGap,
     * verticalGap, defaultLeftPadding and defaultTopPadding, so presets on those fields last only
     * until this call.
     */
    fun readAttributes(resources: Resources, parser: XmlResourceParser) {
        val a = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard)
        startPadding = AttributeHelper.readDimension(
            a,
            4,
            keyboardWidth,
            0
        )
        endPadding = AttributeHelper.readDimension(
            a,
            5,
            keyboardWidth,
            0
        )
        verticalSpacing = AttributeHelper.readDimension(
            a,
            6,
            keyboardHeight,
            0
        )
        bottomPadding = AttributeHelper.readDimension(
            a,
            3,
            keyboardHeight,
            0
        )
        // Example: a width of 1080 with 20 start and 20 end padding gives an innerWidth of 1040.
        // If the gap attribute is missing, horizontalGap then defaults to 1040 / 10 = 104.
        innerWidth = keyboardWidth - startPadding - endPadding
        innerHeight = keyboardHeight - verticalSpacing - bottomPadding
        horizontalGap = AttributeHelper.readDimension(a, 2, innerWidth, innerWidth / 10)
        // Unlike the horizontal gap, the vertical gap falls back to a fixed 50 rather than a share
        // of the height.
        verticalGap = AttributeHelper.readDimension(a, 1, innerHeight, 50)
        defaultLeftPadding = AttributeHelper.readDimension(a, 0, innerWidth, 0)
        defaultTopPadding = AttributeHelper.readDimension(a, 7, innerHeight, 0)
        a.recycle()
    }
}
