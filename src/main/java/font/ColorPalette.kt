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

        @JvmField
        val positions: FloatArray = FloatArray(colors.size) { it / (colors.size - 1f) }
    }
}
