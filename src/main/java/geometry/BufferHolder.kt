package geometry

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * A full-screen quad for GL_TRIANGLE_FAN: the centre, then the four corners and the first corner
 * again. Each vertex is x, y, then the texture's s, t (t grows downwards, as bitmaps are stored).
 */
class BufferHolder {
    val holder = Vertices(
        floatArrayOf(
            0f, 0f, 0.5f, 0.5f,
            -1f, -1f, 0f, 1f,
            1f, -1f, 1f, 1f,
            1f, 1f, 1f, 0f,
            -1f, 1f, 0f, 0f,
            -1f, -1f, 0f, 1f,
        )
    )

    /** The vertex data in a direct buffer in native byte order, as glVertexAttribPointer needs. */
    class Vertices(data: FloatArray) {
        val delegate: FloatBuffer = ByteBuffer.allocateDirect(data.size * Float.SIZE_BYTES)
            .order(ByteOrder.nativeOrder()).asFloatBuffer().put(data)
    }
}
