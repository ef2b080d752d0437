/*
 * Mutable quaternion stored as [x, y, z, w] in one float array that starts at the identity
 * (0,0,0,1). Properties read and write the components, set copies another quaternion, and reset
 * restores the identity. multiplyByQuat writes this × input into an output the caller supplies. A
 * second four-float scratch array serves both as the buffer vector returns and as a copy of the
 * input when input and output are the same object, so its contents change across those calls.
 */
package com.kk.model

import java.util.Arrays

class Quaternion {
    private val tmpVector = floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f)
    private val points = floatArrayOf(0.0f, 0.0f, 0.0f, 1.0f)

    var x: Float
        get() = this.points[0]
        set(f) {
            this.points[0] = f
        }

    var y: Float
        get() = this.points[1]
        set(f) {
            this.points[1] = f
        }

    var z: Float
        get() = this.points[2]
        set(f) {
            this.points[2] = f
        }

    var w: Float
        get() = this.points[3]
        set(f) {
            this.points[3] = f
        }

    /**
     * Returns the shared scratch array rather than a new one, so a later vector call, reset or
     * aliased multiply overwrites what the caller holds.
     */
    val vector: FloatArray
        get() {
            val source = this.points
            val destination = this.tmpVector
            source.copyInto(destination, 0, 0, source.size)
            return this.tmpVector
        }

    fun set(quaternion: Quaternion) {
        val source = quaternion.points
        val target = this.points
        target[0] = source[0]
        target[1] = source[1]
        target[2] = source[2]
        target[3] = source[3]
    }

    fun reset() {
        Arrays.fill(this.tmpVector, 0f)
        Arrays.fill(this.points, 0f)
        this.points[3] = 1.0f
    }

    /**
     * Hamilton product with this on the left: for example, this=(1,0,0,0) times input=(0,1,0,0)
     * gives w=0, x=0, y=0, z=1.
     */
    fun multiplyByQuat(input: Quaternion, output: Quaternion) {
        // Quaternion does not override equals, so this is an identity check. When input and output
        // are the same object, writing result would change input partway through the computation.
        if (!input.equals(output)) {
            val result = output.points
            val other = input.points
            val own = this.points
            val wProduct = own[3] * other[3]
            val ownX = own[0]
            val otherX = other[0]
            val ownY = own[1]
            val otherY = other[1]
            val ownZ = own[2]
            val otherZ = other[2]
            val ownW = own[3]
            result[3] = wProduct - ownX * otherX - ownY * otherY - ownZ * otherZ
            val otherW = other[3]
            result[0] = ownY * otherZ + (ownX * otherW + otherX * ownW) - ownZ * otherY
            val otherX2 = other[0]
            val ownX2 = ownX
            result[1] = ownZ * otherX2 + (ownY * otherW + otherY * ownW) - ownX2 * otherZ
            result[2] = ownX2 * other[1] + (ownZ * otherW + ownW * otherZ) - ownY * otherX2
            return
        }
        // input and output are the same object: work on a copy of the input
        val source = input.points
        val copy = this.tmpVector
        val inX = source[0]
        copy[0] = inX
        val inY = source[1]
        copy[1] = inY
        val inZ = source[2]
        copy[2] = inZ
        copy[3] = source[3]
        val inW = copy[3]
        val result = output.points
        val own = this.points
        val wProduct = own[3] * inW
        val ownX = own[0]
        val ownY = own[1]
        val ownZ = own[2]
        result[3] = wProduct - ownX * inX - ownY * inY - ownZ * inZ
        val ownW = own[3]
        val copyW = copy[3]
        result[0] = ownY * inZ + (ownX * copyW + inX * ownW) - ownZ * inY
        val copyX = copy[0]
        val ownX2 = own[0]
        result[1] = ownZ * copyX + (ownY * copyW + inY * ownW) - ownX2 * inZ
        result[2] = ownX2 * copy[1] + (ownZ * copyW + ownW * inZ) - own[1] * copyX
    }

    override fun toString(): String {
        return Arrays.toString(this.points)
    }
}
