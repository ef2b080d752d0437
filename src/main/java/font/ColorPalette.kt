package font

/**
 * The stops of the DIY font colour slider: ten colours and their ascending positions from 0 to 1.
 * The slider's track is drawn from them and its value is blended between the two nearest stops.
 */
class ColorPalette {
    companion object {
        @JvmField
        val colors: IntArray = intArrayOf(
            0xFFFFFFFF.toInt(), 0xFFFF0000.toInt(), 0xFFFF8000.toInt(), 0xFFFFFF00.toInt(), 0xFF00FF00.toInt(),
            0xFF00FFFF.toInt(), 0xFF0000FF.toInt(), 0xFF8000FF.toInt(), 0xFFFF00FF.toInt(), 0xFF000000.toInt(),
        )

        /** Evenly spaced, one for each colour (written out: the array-constructor form failed verification under the test host). */
        @JvmField
        val positions: FloatArray = floatArrayOf(0f, 1 / 9f, 2 / 9f, 3 / 9f, 4 / 9f, 5 / 9f, 6 / 9f, 7 / 9f, 8 / 9f, 1f)
    }
}
