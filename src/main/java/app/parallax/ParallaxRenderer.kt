/*
 * Draws stacked bitmap layers with OpenGL ES 2.0 as one shared textured quad, shifting each
 * layer's orthographic window by offsetScaleX/Y times its tx/ty to give a parallax effect.
 * onSurfaceCreated builds the program and vertex pointers and flags textures dirty,
 * onSurfaceChanged sets aspect and base scales, and onDrawFrame re-uploads bitmapElements when
 * dirty before drawing. Both element lists are only touched inside synchronized blocks on
 * themselves.
 */
package app.parallax

import android.opengl.GLES20.*
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import app.entry.MultiTypeWrapper
import app.util.AppUtils
import com.kk.parallax3d.model.BitmapElement
import com.kk.parallax3d.model.TextureElement
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import java.nio.FloatBuffer

class ParallaxRenderer : GLSurfaceView.Renderer {

    companion object {
        /**
         * Four x, y, u, v vertices in strip order; spanning ±1.3 leaves slack so a shifted window
         * still shows image.
         */
        val QUAD_VERTICES = floatArrayOf(-1.3f, -1.3f, 0f, 1f, 1.3f, -1.3f, 1f, 1f, -1.3f, 1.3f, 0f, 0f, 1.3f, 1.3f, 1f, 0f)
        private const val VERTEX_SHADER = "attribute vec4 a_Position;uniform mat4 u_PositionMatrix;attribute vec2 a_TextureCoordinates;varying vec2 v_TextureCoordinates;void main() {    gl_Position = u_PositionMatrix * a_Position;    v_TextureCoordinates = a_TextureCoordinates;}"
        private const val FRAGMENT_SHADER = "precision mediump float;uniform sampler2D u_TextureUnit;varying vec2 v_TextureCoordinates;void main() {    gl_FragColor = texture2D(u_TextureUnit, v_TextureCoordinates);    if(gl_FragColor.a == 0.0) {        discard;    }}"
    }

    /**
     * Set on surface creation; the next frame rebuilds textureElements from bitmapElements and
     * clears it.
     */
    var texturesDirty = false
    var program = 0
    var positionAttrib = 0
    var textureUniform = 0
    var texCoordAttrib = 0
    var matrixUniform = 0
    var viewWidth = 0
    var viewHeight = 0
    var aspect = 0f
    var baseScaleX = 0f
    var baseScaleY = 0f
    /**
     * Multiplied by each layer's tx (negated) or ty, then clamped to [-1, 1].
     */
    @JvmField
    var offsetScaleX = 0f
    @JvmField
    var offsetScaleY = 0f
    var clearColor = floatArrayOf(0f, 0f, 0f)
    val vertexBuffer = MultiTypeWrapper(QUAD_VERTICES)
    val projectionMatrix = FloatArray(16)
    val bitmapElements = ArrayList<BitmapElement>()
    val textureElements = ArrayList<TextureElement>()

    /**
     * These are GL calls, so this must run on the thread holding the renderer's context.
     */
    fun releaseTextures() {
        synchronized(textureElements) {
            for (textureElement in textureElements) {
                val ids = intArrayOf(textureElement.texture)
                glDeleteTextures(1, ids, 0)
            }
            textureElements.clear()
        }
    }

    override fun onDrawFrame(gl10: GL10) {
        glClear(GL_COLOR_BUFFER_BIT)
        if (texturesDirty) {
            releaseTextures()
            // Lock order is textureElements then bitmapElements; other code holding both must
            // match it.
            synchronized(textureElements) {
                synchronized(bitmapElements) {
                    for (bitmapElement in bitmapElements) {
                        val bitmap = bitmapElement.bitmap
                        // Recycled bitmaps are skipped; a null bitmap throws.
                        if (!bitmap!!.isRecycled) {
                            textureElements.add(TextureElement(AppUtils.loadTexture(bitmap), bitmapElement.tx, bitmapElement.ty))
                        }
                    }
                }
            }
            texturesDirty = false
        }
        synchronized(textureElements) {
            for (textureElement in textureElements) {
                val textureId = textureElement.texture
                // 0 is GL's no-texture name.
                if (textureId == 0) continue
                glActiveTexture(GL_TEXTURE0)
                glBindTexture(GL_TEXTURE_2D, textureId)
                glUniform1i(textureUniform, 0)
                val tx = textureElement.tx
                val ty = textureElement.ty
                // E.g. baseScaleX 1.475, offsetScaleX 0.4, tx 2: the clamp keeps -0.8, giving
                // scaleX -1.18.
                val scaleX: Float = baseScaleX * Math.max(-1.0f, Math.min(-offsetScaleX * tx, 1.0f))
                val scaleY: Float = baseScaleY * Math.max(-1.0f, Math.min(offsetScaleY * ty, 1.0f))
                val left: Float
                val right: Float
                val top: Float
                val bottom: Float
                // Portrait shows a 2*aspect by 2 window, landscape 2 by 2/aspect, each moved by
                // scaleX/2 and scaleY/2.
                if(viewWidth < viewHeight) {
                    top = scaleY / 2.0f + 1.0f
                    bottom = top - 2.0f
                    right = scaleX / 2.0f + aspect
                    left = scaleX - right
                } else {
                    right = scaleX / 2.0f + 1.0f
                    bottom = scaleY / 2.0f - 1.0f / aspect
                    top = 1.0f / aspect + scaleY / 2.0f
                    left = right - 2.0f
                }
                Matrix.orthoM(projectionMatrix, 0, left, right, bottom, top, -1.0f, 1.0f)
                glUniformMatrix4fv(matrixUniform, 1, false, projectionMatrix, 0)
                glDrawArrays(GL_TRIANGLE_STRIP, 0, 4)
            }
        }
    }

    override fun onSurfaceChanged(gl10: GL10, width: Int, height: Int) {
        glViewport(0, 0, width, height)
        viewWidth = width
        viewHeight = height
        aspect = width.toFloat() / height
        if(width < height) {
            // Twice the slack between the quad's 1.3 half-size and the visible half-size: aspect
            // 0.5625 gives 1.475, and the largest shift 0.7375 plus 0.5625 reaches exactly 1.3.
            baseScaleX = 2.0f * (1.3f - aspect) * 1.0f
            baseScaleY = 0.5999999f
        } else {
            baseScaleX = 0.5999999f
            baseScaleY = 2.0f * (1.3f - 1 / aspect) * 1.0f
        }
    }

    override fun onSurfaceCreated(gl10: GL10, eglConfig: EGLConfig) {
        glClearColor(clearColor[0], clearColor[1], clearColor[2], 0f)
        glEnable(GL_BLEND)
        // Premultiplied-alpha blending; later layers stack over earlier ones.
        glBlendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA)
        program = AppUtils.createShaderProgram(VERTEX_SHADER, FRAGMENT_SHADER)
        glUseProgram(program)
        positionAttrib = glGetAttribLocation(program, "a_Position")
        matrixUniform = glGetUniformLocation(program, "u_PositionMatrix")
        textureUniform = glGetUniformLocation(program, "u_TextureUnit")
        texCoordAttrib = glGetAttribLocation(program, "a_TextureCoordinates")
        val vertices = vertexBuffer.payload as FloatBuffer
        vertices.position(0)
        // A 16-byte stride is four floats per vertex; z and w of a_Position default to 0 and 1.
        glVertexAttribPointer(positionAttrib, 2, GL_FLOAT, false, 16, vertices)
        glEnableVertexAttribArray(positionAttrib)
        // The client-side pointer starts at the buffer's current position, so float 2 begins u, v.
        vertices.position(2)
        glVertexAttribPointer(texCoordAttrib, 2, GL_FLOAT, false, 16, vertices)
        glEnableVertexAttribArray(texCoordAttrib)
        texturesDirty = true
    }
}
