package util

/** Index arithmetic for flat arrays that hold row-major tensors. */
object IndexMath {

    /** The flat index of (row, col) in a block of `cols` columns that starts at `base`. */
    @JvmStatic
    fun offset(row: Int, cols: Int, base: Int, col: Int): Int = base + row * cols + col
}
