/*
 * Parses filePath/res/colors.xml on the first getColor call and caches each named value as a color
 * int. getColor redirects the suggestion-strip names and emojiFunctionalColor to other entries.
 * Names it does not know give 0. A parse error stops reading, but the entries parsed before it are
 * kept.
 */
package app.theme.resources

import android.graphics.Color
import android.util.ArrayMap
import android.util.Xml
import java.io.FileInputStream
import org.xmlpull.v1.XmlPullParser

class ColorResourceReader(private val filePath: String) {
    private val colorCache = ArrayMap<String, Int>()
    /**
     * If this is set back to false, the next call parses the file again over the existing cache.
     */
    var colorsParsed = false

    fun getColor(colorName: String): Int {
        if (!colorsParsed) {
            parseColors()
            // The flag is set even when parsing failed, so a broken file is not read again.
            colorsParsed = true
        }
        return when {
            ColorAttributeNames.colorAttributeNames.contains(colorName) -> {
                // When this call recurses, the flag is already true. The target name is not in the
                // list, so the recursion stops after one step.
                getColor("suggested_word_color")
            }
            colorName == "emojiFunctionalColor" -> {
                getColor("key_text_color_functional")
            }
            else -> colorCache[colorName]?:0
        }
    }

    private fun parseColors() {
        var inputStream: FileInputStream? = null
        try {
            val colorsXmlPath = "$filePath/res/colors.xml"
            val xmlParser = Xml.newPullParser()
            xmlParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            inputStream = FileInputStream(colorsXmlPath)
            xmlParser.setInput(inputStream, "utf-8")

            xmlParser.nextTag()
            // If the root is not resources, this throws, and the cache stays empty.
            xmlParser.require(XmlPullParser.START_TAG, null, "resources")

            // Named elements consume their own end tag, and unnamed ones are skipped whole, so the
            // first END_TAG seen here closes resources.
            while (xmlParser.next() != XmlPullParser.END_TAG) {
                if (xmlParser.eventType != XmlPullParser.START_TAG) continue

                val tagName = xmlParser.name
                val colorName = xmlParser.getAttributeValue(null, "name")

                if (colorName != null && !colorName.isBlank()) {
                    xmlParser.require(XmlPullParser.START_TAG, null, tagName)
                    // For <color name="a">#FF0000</color> the value is "#FF0000", and nextTag
                    // moves on to the closing tag. An element with no text, or with nested tags,
                    // makes the next require throw, which ends the whole parse.
                    val colorValue = if (xmlParser.next() == XmlPullParser.TEXT) {
                        val text = xmlParser.text
                        xmlParser.nextTag()
                        text
                    } else ""

                    xmlParser.require(XmlPullParser.END_TAG, null, tagName)
                    try {
                        // Values that are not colors, such as references or an empty string, make
                        // parseColor throw, and they are left out of the cache.
                        colorCache[colorName] = Color.parseColor(colorValue)
                    } catch (e: Exception) {
                        // Values that are not valid colors are skipped
                    }
                } else {
                    if (xmlParser.eventType != XmlPullParser.START_TAG) {
                        throw IllegalStateException()
                    }
                    // The depth counter skips the whole subtree of an element that has no name.
                    var depth = 1
                    while (depth != 0) {
                        when (xmlParser.next()) {
                            XmlPullParser.END_TAG -> depth--
                            XmlPullParser.START_TAG -> depth++
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A missing or malformed colors.xml is ignored
        } finally {
            try {
                inputStream?.close()
            } catch (e: Exception) {
                // Errors while closing are ignored
            }
        }
    }
}
