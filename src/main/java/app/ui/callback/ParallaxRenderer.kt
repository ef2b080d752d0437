/*
 * Draws stacked image layers with OpenGL ES 2.0, shifting each non-static layer and its mask
 * lookup by `translation` scaled by per-layer power. Bitmaps wait in bitmapCache and maskBitmaps,
 * keyed by layer index. When texturesDirty is set, the next onDrawFrame deletes every texture and
 * uploads the bitmaps again, so all GL calls stay on the renderer thread. onSurfaceCreated must
 * run first to build the program and bind the quad. onSurfaceChanged then fills the camera
 * matrices, and each frame draws every textured layer as one quad.
 */
package app.ui.callback

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import com.kika.parallax.image.feature.parallax.model.Mask
import com.kika.parallax.image.feature.parallax.model.Resolution
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import parallax.ParallaxModel
import parallax.render.RenderConfig
import app.util.AppUtils

class ParallaxRenderer(context: Context, val rotationAsker: RenderConfig) : ParallaxModel(), GLSurfaceView.Renderer {

    /**
     * Filled in onSurfaceCreated; a name the program lacks gives -1, and GL ignores uniform calls
     * at location -1.
     */
    var programId: Int = 0
    var positionAttrib: Int = 0
    var inputTextureUniform: Int = 0
    var texCoordAttrib: Int = 0
    var matrixUniform: Int = 0
    var maskTextureUniform: Int = 0
    var gyroUniform: Int = 0

    /**
     * When true, the next frame rebuilds all textures from the bitmaps and resets this flag.
     */
    var texturesDirty: Boolean = false
    val resolution = Resolution(0, 0)
    /**
     * glVertexAttribPointer needs a direct buffer; put leaves the position at the end, so
     * onSurfaceCreated rewinds it to 0 before binding.
     */
    val vertexBuffer: FloatBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
        .put(VERTEX_COORDS)
    val texCoordBuffer: FloatBuffer = ByteBuffer.allocateDirect(TEXTURE_COORDS.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
        .put(TEXTURE_COORDS)
    /**
     * Used only as the clear color here, starting black with alpha 0.
     */
    var gyro = floatArrayOf(0f, 0f, 0f)

    val modelMatrix = FloatArray(16)
    val viewMatrix = FloatArray(16)
    val projectionMatrix = FloatArray(16)
    val mvpMatrix = FloatArray(16) // projection * view
    val layerMatrix = FloatArray(16) // mvp = projection * view * model

    /**
     * Keyed by layer index; a layer with no entry in layerTextureIds is not drawn, and one with no
     * mask texture draws with zero displacement.
     */
    val maskBitmaps: MutableMap<Int, Bitmap> = HashMap()
    val layerTextureIds: MutableMap<Int, Int> = HashMap()
    val maskTextureIds: MutableMap<Int, Int> = HashMap()

    init {
        rotationAsker.mode = context.resources.configuration.orientation
        rotationAsker.effect = ViewActionCallback(this, 0)
    }

    /**
     * Textures already uploaded stay until the next rebuild, which then finds empty maps and
     * leaves every layer undrawn.
     */
    fun recycleBitmaps() {
        synchronized(bitmapCache) {
            for (bitmap in bitmapCache.values) {
                bitmap.recycle()
            }
            bitmapCache.clear()
        }
        synchronized(maskBitmaps) {
            for (bitmap in maskBitmaps.values) {
                bitmap.recycle()
            }
            maskBitmaps.clear()
        }
    }

    /**
     * Must run on the GL thread with the context current, as it does from onDrawFrame.
     */
    fun deleteTextures() {
        synchronized(layerTextureIds) {
            for (layerTextureId in layerTextureIds) {
                GLES20.glDeleteTextures(1, intArrayOf(layerTextureId.value), 0)
            }
            layerTextureIds.clear()
        }
        synchronized(maskTextureIds) {
            for (maskTextureId in maskTextureIds) {
                GLES20.glDeleteTextures(1, intArrayOf(maskTextureId.value), 0)
            }
            maskTextureIds.clear()
        }
    }

    /**
     * Each id map is locked before its bitmap map, and the two pairs are never held together, so
     * this cannot deadlock against the draw loop's layerTextureIds-then-maskTextureIds nesting.
     * Recycled bitmaps get no texture.
     */
    fun uploadTextures() {
        synchronized(layerTextureIds) {
            synchronized(bitmapCache) {
                for ((key, value) in bitmapCache) {
                    if (!value.isRecycled) {
                        layerTextureIds[key] = AppUtils.loadTexture(value)
                    }
                }
            }
        }
        synchronized(maskTextureIds) {
            synchronized(maskBitmaps) {
                for ((key, value) in maskBitmaps) {
                    if (!value.isRecycled) {
                        maskTextureIds[key] = AppUtils.loadTexture(value)
                    }
                }
            }
        }
    }

    override fun onDrawFrame(gl10: GL10) {
        // The color set on the next line takes effect at the following frame's clear.
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_COLOR_BUFFER_BIT)
        gl10.glClearColor(gyro[0], gyro[1], gyro[2], 0f)

        rotationAsker.callback?.invoke()

        if (texturesDirty) {
            deleteTextures()
            uploadTextures()
            texturesDirty = false
        }

        for (layer in layers) {
            synchronized(layerTextureIds) {
                val textureId = layerTextureIds[layer.index]
                if (textureId != null) {
                    val finalMatrix = if (layer.static) {
                        mvpMatrix
                    } else {
                        val mvp = mvpMatrix
                        val gyro = translation
                        val power = layer.power

                        Matrix.setIdentityM(modelMatrix, 0)
                        // With offset.x 0.44, translation[0] 1 and power.x 1, dx = 0.56 × 1 × 1 ×
                        // 0.5 = 0.28, so the shift never exceeds the quad's hidden margin when
                        // power is at most 1.
                        val dx = (1 - offset.x) * gyro[0] * power.x * 0.5f
                        val dy = (1 - offset.y) * -gyro[1] * power.y * 0.5f
                        Matrix.translateM(modelMatrix, 0, dx, dy, 0f)

                        // layerMatrix is shared by all moving layers; each result is uploaded and
                        // drawn before the next layer overwrites it.
                        Matrix.multiplyMM(layerMatrix, 0, mvp, 0, modelMatrix, 0)
                        layerMatrix
                    }
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
                    GLES20.glUniform1i(inputTextureUniform, 0)

                    synchronized(maskTextureIds) {
                        val maskTextureId: Int? = maskTextureIds[layer.index]
                        val layerMask: Mask? = layer.mask
                        // Mask uniforms are set only when both a mask texture and a Mask exist for
                        // this layer; otherwise the displacement is set to zero.
                        if (maskTextureId != null && layerMask != null) {
                            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextureId)
                            GLES20.glUniform1i(maskTextureUniform, 1)
                            // The shader multiplies this by the mask's green channel, so pixels
                            // with green 0 stay put and pixels with green 1 shift fully.
                            val gyroData = floatArrayOf(
                                translation[0] * (1 - offset.x) * layerMask.power.x * 0.5f,
                                translation[1] * (1 - offset.y) * layerMask.power.y * 0.5f
                            )
                            GLES20.glUniform2fv(gyroUniform, 1, FloatBuffer.wrap(gyroData))
                        } else {
                            GLES20.glUniform2f(gyroUniform, 0f, 0f)
                        }
                    }

                    GLES20.glUniformMatrix4fv(matrixUniform, 1, false, finalMatrix, 0)
                    // Four strip vertices make two triangles covering the quad from -1 to 1.
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
                }
            }
        }
    }

    override fun onSurfaceChanged(gl10: GL10, width: Int, height: Int) {
        resolution.set(width, height)
        GLES20.glViewport(0, 0, width, height)

        // With resolution.max 1920 and min 1080, scale = 2457.6 and offset = 1080 / 2457.6 ≈ 0.44
        // on both axes, matching the half-width the camera sees at z = 0 on the shorter side.
        val scale = resolution.max * 1.28f
        offset.set(resolution.min / scale, resolution.min / scale)

        val zoom = 6f // depth = zoom - 1
        // Dividing by zoom sizes the near plane at distance 1 so that the plane z = 0, seen from z
        // = zoom, spans ±width/scale by ±height/scale: 0.44 by 0.78 in the example.
        center.set(resolution.width / (scale * zoom), resolution.height / (scale * zoom))
        val cx = center.x
        val cy = center.y
        Matrix.frustumM(projectionMatrix, 0, -cx, cx, -cy, cy, 1f, zoom)
        Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, zoom, 0f, 0f, 0f, 0f, 1f, 0f)
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0)
    }

    override fun onSurfaceCreated(gl10: GL10, eGLConfig: EGLConfig) {
        GLES20.glClearColor(gyro[0], gyro[1], gyro[2], 0f)
        // GL_ONE as source factor expects premultiplied-alpha colors.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST)
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)

        // a shader that fails to compile is treated as 0
        var vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER)
        GLES20.glShaderSource(
            vertexShader,
            "attribute vec4 position;uniform mat4 locationMatrix;attribute vec2 inputTextureCoordinate;varying vec2 textureCoordinate;void main() {    gl_Position = locationMatrix * position;    textureCoordinate = inputTextureCoordinate;}"
        )
        GLES20.glCompileShader(vertexShader)
        val vertexStatus = IntArray(1)
        GLES20.glGetShaderiv(vertexShader, GLES20.GL_COMPILE_STATUS, vertexStatus, 0)
        if (vertexStatus[0] == 0) {
            GLES20.glDeleteShader(vertexShader)
            vertexShader = 0
        }

        var fragmentShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER)
        // A zero gyro leaves the image unshifted, and fully transparent samples are discarded.
        GLES20.glShaderSource(
            fragmentShader,
            "precision mediump float;uniform sampler2D inputImageTexture;varying vec2 textureCoordinate;uniform sampler2D maskTexture;uniform vec2 gyro;void main() {    vec4 mapColor = texture2D(maskTexture, textureCoordinate);    vec2 displacement = vec2(gyro * mapColor.g);    gl_FragColor = texture2D(inputImageTexture, textureCoordinate + displacement);    if(gl_FragColor.a == 0.0) {        discard;    }}"
        )
        GLES20.glCompileShader(fragmentShader)
        val fragmentStatus = IntArray(1)
        GLES20.glGetShaderiv(fragmentShader, GLES20.GL_COMPILE_STATUS, fragmentStatus, 0)
        if (fragmentStatus[0] == 0) {
            GLES20.glDeleteShader(fragmentShader)
            fragmentShader = 0
        }

        // A program that fails to link is deleted, and the shaders are deleted either way. With
        // program 0, every location lookup returns -1 and drawing does nothing.
        programId = if (vertexShader != 0 && fragmentShader != 0) {
            val linkStatus = IntArray(1)

            val program = GLES20.glCreateProgram()
            GLES20.glAttachShader(program, vertexShader)
            GLES20.glAttachShader(program, fragmentShader)
            GLES20.glLinkProgram(program)
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
            if (linkStatus[0] <= 0) {
                GLES20.glDeleteProgram(program)
                0
            } else {
                program
            }

        } else {
            0
        }
        // Attached shaders live on until the program is deleted, and deleting 0 is ignored.
        GLES20.glDeleteShader(vertexShader)
        GLES20.glDeleteShader(fragmentShader)
        positionAttrib = GLES20.glGetAttribLocation(programId, "position")
        inputTextureUniform = GLES20.glGetUniformLocation(programId, "inputImageTexture")
        texCoordAttrib = GLES20.glGetAttribLocation(programId, "inputTextureCoordinate")
        matrixUniform = GLES20.glGetUniformLocation(programId, "locationMatrix")
        maskTextureUniform = GLES20.glGetUniformLocation(programId, "maskTexture")
        gyroUniform = GLES20.glGetUniformLocation(programId, "gyro")

        // The program and both attributes are bound only here, so onDrawFrame relies on this state
        // staying in place.
        GLES20.glUseProgram(programId)
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        GLES20.glEnableVertexAttribArray(positionAttrib)
        texCoordBuffer.position(0)
        GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer)
        GLES20.glEnableVertexAttribArray(texCoordAttrib)
    }

    companion object {
        /**
         * Clip-space corners in strip order: bottom-left, bottom-right, top-left, top-right.
         */
        val VERTEX_COORDS = floatArrayOf(
            -1f, -1f,
            1f, -1f,
            -1f, 1f,
            1f, 1f
        )
        /**
         * t runs opposite to y, so t = 0 maps to the quad's top edge.
         */
        val TEXTURE_COORDS = floatArrayOf(
            0f, 1f,
            1f, 1f,
            0f, 0f,
            1f, 0f
        )
    }
}
