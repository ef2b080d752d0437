/*
 * Moves a RecyclerView item while it is dragged or swiped, and also holds unrelated static
 * helpers. onDraw lifts the active item above its siblings once per gesture, saving its original
 * elevation in a view tag, and shifts it by the drag offset. clearView reads that tag back,
 * restores the elevation and resets the offset, so the two calls must bracket each gesture. The
 * companion object holds numeric routines over Tensor values kept as flat row-major float arrays,
 * decoders for Opus and transport-stream bytes, and small checks on activities, URIs and a closed
 * marker.
 */
package app.util

import android.app.Activity
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchUIUtil
import androidx.recyclerview.widget.RecyclerView
import app.wallpaper.ByteReader
import com.applovin.sdk.R
import coroutines.Markers
import coroutines.Segment
import java.nio.ByteBuffer
import java.nio.ByteOrder
import m1.SwipeListener
import n2.Tensor
import util.IndexMath

open class ItemTouchUIUtilImpl : ItemTouchUIUtil, SwipeListener {

    companion object {
        @JvmField
        var pendingFunPanelArgs: Bundle? = null

        /** Adds [bias] along the last axis of the 3-D tensor [input], in place. */
        @JvmStatic
        fun addBias(input: Tensor, bias: Tensor) {
            // input must have at least three axes and bias at least cols values; every (batch,
            // row) slice gets the same bias vector added element by element.
            val shape = input.shape
            val batchSize = shape[0]
            val rows = shape[1]
            val cols = shape[2]
            val data = input.data
            val biasData = bias.data
            for (batch in 0 until batchSize) {
                for (row in 0 until rows) {
                    for (col in 0 until cols) {
                        data[IndexMath.offset(row, cols, batch * rows * cols, col)] += biasData[col]
                    }
                }
            }
        }

        /** Header bytes plus two native-order longs: the 16-bit value at offset 10 scaled from 48 kHz samples to nanoseconds, and a fixed 80 ms in nanoseconds. */
        @JvmStatic
        fun opusInitializationData(header: ByteArray): ArrayList<ByteArray> {
            // Bytes 10 and 11 form a little-endian unsigned value; for example 0x38 and 0x01 give
            // 312, and 312 * 1e9 / 48000 = 6,500,000 ns. Multiplying before dividing keeps
            // precision, and the header needs at least 12 bytes or indexing throws.
            val delayNs = (((header[11].toInt() and 0xff) shl 8) or (header[10].toInt() and 0xff)) * 1000000000L / 48000L
            val list = ArrayList<ByteArray>(3)
            list.add(header)
            // Each long is written in native byte order into its own 8-byte array.
            list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(delayNs).array())
            list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array())
            return list
        }

        /** Slides [weights] (size, channels, filters) over [input] (batch, length, channels). */
        @JvmStatic
        fun conv1d(input: Tensor, weights: Tensor): Tensor {
            val shape = input.shape
            val batchSize = shape[0]
            val length = shape[1]
            val channels = shape[2]
            val weightShape = weights.shape
            val kernelSize = weightShape[0]
            // Only positions where the whole kernel fits are produced, so length 10 with kernel 3
            // gives 8 outputs.
            val outLength = length - kernelSize + 1
            val filters = weightShape[2]
            val output = Tensor(intArrayOf(batchSize, outLength, filters))
            val inData = input.data
            val outData = output.data
            val weightData = weights.data
            for (batch in 0 until batchSize) {
                for (filter in 0 until filters) {
                    for (pos in 0 until outLength) {
                        var sum = 0f
                        for (k in 0 until kernelSize) {
                            for (channel in 0 until channels) {
                                // Input (batch, k + pos, channel) and weight (k, channel, filter)
                                // are read in row-major order, and the products are summed over
                                // kernel offset and channel.
                                sum = inData[(k + pos) * channels + length * channels * batch + channel] *
                                    weightData[(k * channels + channel) * filters + filter] + sum
                            }
                        }
                        outData[IndexMath.offset(pos, filters, outLength * filters * batch, filter)] = sum
                    }
                }
            }
            return output
        }

        /** Matrix product of [input] and [weights], then [bias] added to every row. */
        @JvmStatic
        fun dense(input: Tensor, weights: Tensor, bias: Tensor): Tensor {
            val batchSize = input.shape[0]
            val biasSize = bias.shape[0]
            val weightShape = weights.shape
            val inSize = weightShape[0]
            val outSize = weightShape[1]
            val output = Tensor(intArrayOf(batchSize, outSize))
            val inData = input.data
            val weightData = weights.data
            val outData = output.data
            for (row in 0 until batchSize) {
                for (col in 0 until outSize) {
                    val index = row * outSize + col
                    // The sum restarts at zero for each output cell, whatever the tensor held
                    // before.
                    outData[index] = 0f
                    for (k in 0 until inSize) {
                        // Input element (row, k) sits at row * inSize + k and weight (k, col) at k
                        // * outSize + col, so this accumulates the dot product of an input row and
                        // a weight column.
                        outData[index] = inData[row * inSize + k] * weightData[k * outSize + col] + outData[index]
                    }
                }
            }
            val biasData = bias.data
            val result = output.data
            for (row in 0 until batchSize) {
                for (col in 0 until biasSize) {
                    // Rows are stepped by biasSize here, which matches the output layout when the
                    // bias holds outSize values.
                    result[row * biasSize + col] += biasData[col]
                }
            }
            return output
        }

        /** Collapses every axis after the first into one, resizing the data to match. */
        @JvmStatic
        fun flatten(input: Tensor) {
            val shape = input.shape
            // Tensors with one axis or none are already flat and are left unchanged.
            if (1 >= shape.size) {
                return
            }
            var flatSize = 1
            for (index in 1 until shape.size) {
                flatSize *= input.shape[index]
            }
            // For example, shape (2, 3, 4) becomes (2, 12); old values are copied up to the
            // smaller of the old capacity and the new size.
            input.shape = intArrayOf(input.shape[0], flatSize)
            val newCapacity = Tensor.computeSize(input.shape)
            val newData = FloatArray(newCapacity)
            System.arraycopy(input.data, 0, newData, 0, Math.min(input.capacity, newCapacity))
            input.data = newData
            input.capacity = newCapacity
        }

        /** Keeps the low 32 bits of [value] and sets all high 32 bits. */
        @JvmStatic
        fun setHighBits(value: Int): Long {
            // Example: setHighBits(5) = 0xFFFFFFFF00000005, and setHighBits(-1) = -1.
            return (value.toLong() and 0xffffffffL) or -0x100000000L
        }

        /** Frame count times per-frame duration, decoded from the first two packet bytes. */
        @JvmStatic
        fun opusPacketDurationUs(firstByte: Byte, secondByte: Byte): Long {
            val toc = firstByte.toInt() and 0xff
            // The low two bits give the frame count code: 0 means one frame, 1 or 2 mean two, and
            // 3 means the count is in the low six bits of the second byte.
            val frameCountCode = firstByte.toInt() and 3
            val frames = when (frameCountCode) {
                0 -> 1
                1, 2 -> 2
                else -> secondByte.toInt() and 0x3f
            }
            // The top five bits select the configuration; for example, first byte 0xF8 gives
            // config 31 and size index 3, so 2500 << 3 = 20000 us per frame, and code 0 means one
            // frame, 20000 us in total.
            val config = toc shr 3
            val sizeIndex = config and 3
            // Configs 16 and up double 2500 us per size index, 12 to 15 pick 10000 or 20000 by
            // their low bit, and below 12 size index 3 means 60000, otherwise 10000, 20000 or
            // 40000 us.
            val frameDuration = if (config >= 16) {
                2500 shl sizeIndex
            } else if (config >= 12) {
                10000 shl (config and 1)
            } else if (sizeIndex == 3) {
                60000
            } else {
                10000 shl sizeIndex
            }
            return frames.toLong() * frameDuration
        }

        @JvmStatic
        fun segmentOrThrow(value: Any?): Segment? {
            // The CLOSED marker is rejected with an exception; any other value, including null, is
            // cast to a segment.
            if (value === Markers.CLOSED) {
                throw IllegalStateException("Does not contain segment")
            }
            return value as Segment?
        }

        @JvmStatic
        fun isFinishingOrDestroyed(activity: Activity?): Boolean {
            // A null activity is treated as finishing.
            if (activity == null) {
                return true
            }
            return activity.isFinishing || activity.isDestroyed
        }

        @JvmStatic
        fun isClosed(value: Any?): Boolean {
            return value === Markers.CLOSED
        }

        @JvmStatic
        fun isMediaStoreUri(uri: Uri?): Boolean {
            // True only for a non-null URI whose scheme is content and whose authority is media.
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        /** Maximum over a sliding window of [poolSize] along the second axis. */
        @JvmStatic
        fun maxPool1d(input: Tensor, poolSize: Int): Tensor {
            val shape = input.shape
            val batchSize = shape[0]
            val length = shape[1]
            val channels = shape[2]
            // The window moves one step at a time, so length 5 with poolSize 2 gives 4 outputs.
            val outLength = length - poolSize + 1
            val output = Tensor(intArrayOf(batchSize, outLength, channels))
            val inData = input.data
            val outData = output.data
            for (batch in 0 until batchSize) {
                for (channel in 0 until channels) {
                    for (pos in 0 until outLength) {
                        val rowOffset = pos * channels
                        val outIndex = batch * outLength * channels + rowOffset + channel
                        val inIndex = batch * length * channels + rowOffset + channel
                        // Starting at negative infinity lets any input, even an all-negative
                        // window, become the maximum.
                        outData[outIndex] = Float.NEGATIVE_INFINITY
                        for (k in 0 until poolSize) {
                            // Adding k * channels moves the window forward one position along the
                            // second axis for the same channel.
                            outData[outIndex] = Math.max(outData[outIndex], inData[k * channels + inIndex])
                        }
                    }
                }
            }
            return output
        }

        /**
         * Reads a 33-bit timestamp from the packet at [position] when its 13-bit id matches [pid];
         * -9223372036854775807 when there is none.
         */
        @JvmStatic
        fun readPcrFromPacket(reader: ByteReader, position: Int, pid: Int): Long {
            reader.setPosition(position)
            // At least 5 bytes are needed: a 4-byte header and one length byte.
            if (reader.bytesLeft() < 5) {
                return -9223372036854775807L
            }
            val header = reader.readInt()
            // A header with bit 0x800000 set gives no value.
            if ((0x800000 and header) != 0) {
                return -9223372036854775807L
            }
            // Bits 8 to 20 hold the 13-bit id that is compared with pid.
            if (((0x1fff00 and header) shr 8) != pid) {
                return -9223372036854775807L
            }
            // A timestamp is read only when the 0x20 flag is set, the next length byte is at least
            // 7, seven bytes remain, and the following flag byte has bit 0x10 set. The order of
            // the tests matters because each read advances the reader.
            if ((header and 0x20) != 0 && reader.readUnsignedByte() >= 7 && reader.bytesLeft() >= 7 &&
                (reader.readUnsignedByte() and 0x10) == 16
            ) {
                val bytes = ByteArray(6)
                reader.readBytes(bytes, 0, 6)
                // Four full bytes plus the top bit of the fifth give 8 * 4 + 1 = 33 bits.
                return ((bytes[0].toLong() and 0xffL) shl 25) or
                    ((bytes[1].toLong() and 0xffL) shl 17) or
                    ((bytes[2].toLong() and 0xffL) shl 9) or
                    ((bytes[3].toLong() and 0xffL) shl 1) or
                    ((bytes[4].toLong() and 0xffL) shr 7)
            }
            return -9223372036854775807L
        }

        /** Replaces negative values with zero, in place. */
        @JvmStatic
        fun relu(input: Tensor) {
            val data = input.data
            // Works on every element of the backing array, whatever the shape.
            for (index in data.indices) {
                if (data[index] < 0f) {
                    data[index] = 0f
                }
            }
        }

        /** Swaps the two axes of a 2-D tensor. */
        @JvmStatic
        fun transpose2d(input: Tensor): Tensor {
            val shape = input.shape
            val rows = shape[0]
            val cols = shape[1]
            val output = Tensor(intArrayOf(cols, rows))
            val inData = input.data
            val outData = output.data
            for (row in 0 until rows) {
                for (col in 0 until cols) {
                    // Element (row, col) moves to (col, row); in a 2 x 3 input, (0, 2) at index 2
                    // goes to index 2 * 2 + 0 = 4 of the 3 x 2 output.
                    outData[col * rows + row] = inData[row * cols + col]
                }
            }
            return output
        }

        /** Reverses the three axes of a 3-D tensor. */
        @JvmStatic
        fun transpose3d(input: Tensor): Tensor {
            val shape = input.shape
            val first = shape[0]
            val second = shape[1]
            val third = shape[2]
            // The output shape is reversed, so input element (i, j, k) ends up at (k, j, i).
            val output = Tensor(intArrayOf(third, second, first))
            val inData = input.data
            val outData = output.data
            for (i in 0 until first) {
                for (j in 0 until second) {
                    for (k in 0 until third) {
                        outData[IndexMath.offset(j, first, k * first * second, i)] =
                            inData[IndexMath.offset(j, third, i * second * third, k)]
                    }
                }
            }
            return output
        }
    }

    override fun onDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        view: View,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // A null tag marks the first active frame of a gesture; later frames skip this block, so
        // the saved elevation stays the original one.
        if (isCurrentlyActive && view.getTag(R.id.item_touch_helper_previous_elevation) == null) {
            val z: Float = ViewCompat.getElevation(view)
            var previousElevation = 0f
            var i = 0
            val n = recyclerView.childCount
            while (i < n) {
                val child = recyclerView.getChildAt(i)
                if (child !== view) {
                    val childZ = ViewCompat.getElevation(child)
                    if (childZ > previousElevation) {
                        previousElevation = childZ
                    }
                }
                i++
            }
            // One above the highest sibling elevation, so the moving item draws on top of the
            // others.
            ViewCompat.setElevation(view, previousElevation + 1)
            // The original elevation is saved here for clearView to restore.
            view.setTag(R.id.item_touch_helper_previous_elevation, z)
        }
        ViewCompat.setTranslationX(view, dX)
        ViewCompat.setTranslationY(view, dY)
    }

    override fun onDrawOver(
        c: Canvas,
        recyclerView: RecyclerView,
        view: View,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
    }

    override fun clearView(view: View) {
        // Elevation is restored only when a Float was saved; the tag is then cleared so the next
        // gesture saves its value afresh.
        view.getTag(R.id.item_touch_helper_previous_elevation).let {
            if (it is Float) {
                ViewCompat.setElevation(view, it)
            }
        }
        view.setTag(
            R.id.item_touch_helper_previous_elevation,
            null
        )
        // Offsets return to zero so the recycled view is drawn in place.
        ViewCompat.setTranslationX(view, 0f)
        ViewCompat.setTranslationY(view, 0f)
    }

    override fun onSelected(view: View) {
    }
}
