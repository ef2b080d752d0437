/*
 * Draws video frames from a SurfaceTexture onto the GL surface as one textured quad. FrameListener
 * marks a new frame, and each onDrawFrame latches it with updateTexImage before drawing. The
 * player's size callback stores the video size and flags a viewport update, which runs on the GL
 * thread at the next draw. The quad fills its viewport, and updateViewport makes the viewport
 * larger than the view so the video covers it.
 */
package video

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Draws the player's frames (an external texture fed through surfaceTexture) over the whole
 * wallpaper, scaled to cover it (center crop). It hears the video's size from the player.
 */
class VideoRenderer(private val context: Context) : GLSurfaceView.Renderer, Player.Listener {

    /**
     * Holds one texture name, created in onSurfaceCreated and bound as GL_TEXTURE_EXTERNAL_OES.
     */
    val textureIds = IntArray(1)
    var surfaceTexture: SurfaceTexture? = null
    /**
     * Zero means no frame has arrived yet; FrameListener sets it only once, then moves
     * lastFrameTime forward on each frame.
     */
    var firstFrameTime = 0L
    var lastFrameTime = 0L

    /**
     * Set by the frame listener and read and cleared on the GL thread, so it is volatile.
     */
    @Volatile
    var frameAvailable = false

    /**
     * onVideoSizeChanged only raises this flag, because glViewport must run on the GL thread in
     * onDrawFrame.
     */
    @Volatile
    private var sizeChanged = false
    /**
     * These start at 1, not 0, so updateViewport never divides by zero before the player reports a
     * size.
     */
    var videoWidth = 1
    var videoHeight = 1
    var viewWidth = 0
    var viewHeight = 0

    private var program = 0
    private val transform = FloatArray(16)
    /**
     * Four vertices, each an x,y clip position and then a u,v texture coordinate, giving a 16-byte
     * stride. As a triangle strip they cover clip space from -1 to 1.
     */
    private val quad: FloatBuffer = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
        .apply { put(floatArrayOf(-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f)).position(0) }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        // The surface texture was made before this GL context existed: move it onto a texture of this context.
        val texture = surfaceTexture
        // Detaching can throw when the texture is attached to no context, as on the first surface;
        // that case is ignored.
        try {
            texture?.detachFromGLContext()
        } catch (ignored: RuntimeException) {
        }
        GLES20.glGenTextures(1, textureIds, 0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0])
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        // Attaching after the parameters are set makes the player's frames land on this context's
        // texture.
        texture?.attachToGLContext(textureIds[0])
        program = linkProgram(VERTEX_SHADER, FRAGMENT_SHADER)
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
        updateViewport()
    }

    override fun onDrawFrame(gl: GL10?) {
        if (sizeChanged) {
            sizeChanged = false
            updateViewport()
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // With no surface texture, the view is only cleared.
        val texture = surfaceTexture ?: return
        if (frameAvailable) {
            frameAvailable = false
            // updateTexImage runs only when a new frame exists; otherwise the last latched frame
            // is drawn again.
            texture.updateTexImage()
        }
        // The matrix maps the quad's 0..1 coordinates onto the frame's valid region and
        // orientation, and the vertex shader applies it.
        texture.getTransformMatrix(transform)
        GLES20.glUseProgram(program)
        val position = GLES20.glGetAttribLocation(program, "aPosition")
        val coord = GLES20.glGetAttribLocation(program, "aCoord")
        quad.position(0)
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(position)
        // The buffer starts two floats in, so aCoord reads the u,v pair of each 16-byte vertex.
        quad.position(2)
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(coord)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTransform"), 1, false, transform, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0])
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // A zero or negative size is ignored, so the last good size and the 1x1 default stay in
        // place.
        if (videoSize.width <= 0 || videoSize.height <= 0) return
        videoWidth = videoSize.width
        videoHeight = videoSize.height
        surfaceTexture?.setDefaultBufferSize(videoWidth, videoHeight)
        sizeChanged = true
    }

    /** Scales the video to cover the view, keeping its aspect ratio; the overflow is cut off evenly on both sides. */
    fun updateViewport() {
        if (viewWidth <= 0 || viewHeight <= 0) return
        // For example, a 1080x1920 view and a 1920x1080 video give scale max(0.5625, 1.778) =
        // 1.778, a viewport of 3413x1920 and x = (1080-3413)/2 = -1166. The sides fall off screen
        // evenly.
        val scale = maxOf(viewWidth.toFloat() / videoWidth, viewHeight.toFloat() / videoHeight)
        val width = (videoWidth * scale).toInt()
        val height = (videoHeight * scale).toInt()
        GLES20.glViewport((viewWidth - width) / 2, (viewHeight - height) / 2, width, height)
    }

    private fun linkProgram(vertex: String, fragment: String): Int {
        val id = GLES20.glCreateProgram()
        GLES20.glAttachShader(id, compile(GLES20.GL_VERTEX_SHADER, vertex))
        GLES20.glAttachShader(id, compile(GLES20.GL_FRAGMENT_SHADER, fragment))
        GLES20.glLinkProgram(id)
        return id
    }

    private fun compile(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        return shader
    }

    private companion object {
        /**
         * Passes the position through and transforms the texture coordinate by uTransform.
         */
        const val VERTEX_SHADER = """
            attribute vec4 aPosition;
            attribute vec4 aCoord;
            uniform mat4 uTransform;
            varying vec2 vCoord;
            void main() {
                gl_Position = aPosition;
                vCoord = (uTransform * aCoord).xy;
            }"""
        /**
         * Samples the external texture. uTexture is never set, so it keeps the default unit 0,
         * which matches the GL_TEXTURE0 bound in onDrawFrame.
         */
        const val FRAGMENT_SHADER = """
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            uniform samplerExternalOES uTexture;
            varying vec2 vCoord;
            void main() {
                gl_FragColor = texture2D(uTexture, vCoord);
            }"""
    }
}
