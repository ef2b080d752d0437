/*
 * Draws a background texture and a list of bitmap elements with OpenGL ES 2.0 on the GL thread.
 * Other threads set backgroundBitmap or change elements and raise backgroundDirty or
 * elementsDirty, and the next onDrawFrame uploads the textures before drawing. The elements list
 * and its flag are guarded by locking the list itself. onSurfaceChanged builds an orthographic
 * projection whose longer axis spans -1..1, and setTransform combines it with a per-quad model
 * matrix into mvpMatrix just before each draw. Subclasses place elements by overriding
 * elementPosition, which gives x and y offsets and an angle in degrees.
 */
package app.physics

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import app.util.AppUtils
import com.tallatro.jbox2d.model.BitmapElement
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import model.ElementTransform
import geometry.BufferHolder
import render.shader.TextureShaderProgram

open class BaseRenderer : GLSurfaceView.Renderer {

    /**
     * Surface size in pixels, set by onSurfaceChanged; both stay 0 until its first call.
     */
    var viewportWidth = 0
    var viewportHeight = 0

    /**
     * Width over height, e.g. 1080/1920 = 0.5625 in portrait; it picks the projection's half-spans
     * and the element scaling in onDrawFrame.
     */
    var aspectRatio = 0f

    /**
     * Both programs are created in onSurfaceCreated, so they are null until the GL context exists,
     * and draws using them are skipped while null.
     */
    var shaderProgram: TextureShaderProgram? = null
    var elementShaderProgram: TextureShaderProgram? = null

    /**
     * Only read when backgroundDirty is true; a null bitmap with the flag raised sets textureId to
     * 0, which stops the background from being drawn.
     */
    var backgroundBitmap: Bitmap? = null

    /**
     * GL texture name of the background; 0 means no background is drawn.
     */
    var textureId: Int = 0
    /**
     * Width over height of the background bitmap, used as the quad's x scale against a y scale of
     * 1 so the image keeps its proportions.
     */
    private var backgroundAspect: Float = 0f
    var backgroundDirty = false

    /**
     * Raised after elements change so the next frame loads missing element textures; it is read
     * and cleared under the elements lock.
     */
    var elementsDirty = false

    // 用于存储正交投影矩阵
    private val projectionMatrix = FloatArray(16)

    // 用于存储模型变换矩阵
    private val modelMatrix = FloatArray(16)

    // 用于存储最终的变换矩阵
    private val mvpMatrix = FloatArray(16)

    /**
     * Interleaved vertex data read with a 16-byte stride: two position floats, then two texture
     * coordinate floats per vertex.
     */
    private val quadBuffer = BufferHolder()

    /**
     * Separate buffer for element quads, read the same way as quadBuffer.
     */
    private val elementQuadBuffer = BufferHolder()

    /**
     * Guarded by synchronizing on the list itself; texture loading and the draw loop in
     * onDrawFrame both hold that lock.
     */
    val elements = arrayListOf<BitmapElement>()

    /**
     * Builds model = translate * rotate * scale, so a quad is scaled first, then turned by angle
     * degrees about z, then moved to (x, y), and stores projection * model in mvpMatrix. The
     * projection must already be set by onSurfaceChanged; until then it holds zeros.
     */
    fun setTransform(
        x: Float,
        y: Float,
        angle: Float,
        scaleX: Float,
        scaleY: Float
    ) {
        Matrix.setIdentityM(modelMatrix, 0)
        Matrix.translateM(modelMatrix, 0, x, y, 0f)
        Matrix.rotateM(modelMatrix, 0, angle, 0f, 0f, 1f)
        Matrix.scaleM(modelMatrix, 0, scaleX, scaleY, 1f)
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelMatrix, 0)
    }

    /**
     * Default placement at the centre with no rotation; it is called with the elements lock held,
     * so overrides run under that lock.
     */
    open fun elementPosition(element: BitmapElement): ElementTransform {
        return ElementTransform(0f, 0f, 0f)
    }

    override fun onDrawFrame(glUnused: GL10) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        // Uploads happen here because GL calls need the GL thread's context; a null bitmap gives
        // aspect 0 and texture 0.
        if (backgroundDirty) {
            backgroundBitmap.let {
                backgroundAspect = it?.run {
                    width.toFloat() / height.toFloat()
                } ?: 0f
                textureId = it?.run {
                    AppUtils.loadTexture(this)
                } ?: 0
            }
            backgroundDirty = false
        }
        synchronized(elements) {
            if (elementsDirty) {
                elements.forEach {
                    it.loadTextureIfNeeded()
                }
                elementsDirty = false
            }
        }
        // The background is drawn before the elements so they blend over it.
        if (textureId != 0) {
            setTransform(0f, 0f, 0f, backgroundAspect, 1f)
            shaderProgram?.run {
                val textureId = textureId

                GLES20.glUseProgram(program)

                GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, mvpMatrix, 0)

                GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
                GLES20.glUniform1i(uTextureUnitLocation, 0)

                // glVertexAttribPointer takes the buffer's current position as the start of the
                // data, so position(2) skips the two position floats for the texture coordinates;
                // the position is put back to 0 after each call.
                quadBuffer.holder.run {
                    delegate.run {
                        position(0)
                    }
                    GLES20.glVertexAttribPointer(aPositionLocation, 2, GLES20.GL_FLOAT, false, 16, delegate)
                    GLES20.glEnableVertexAttribArray(aPositionLocation)
                    delegate.run {
                        position(0)
                    }
                    delegate.run {
                        position(2)
                    }
                    GLES20.glVertexAttribPointer(aTextureCoordinatesLocation, 2, GLES20.GL_FLOAT, false, 16, delegate)
                    GLES20.glEnableVertexAttribArray(aTextureCoordinatesLocation)
                    delegate.run {
                        position(0)
                    }
                }

                // Six vertices are read as a fan, so the buffer must hold at least six.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 6)
            }
        }
        synchronized(elements) {
            elements.forEach { e ->
                e.texture.let { textureId ->
                    val aspect = e.aspectRatio
                    // Elements whose texture is still 0, not yet loaded, are skipped this frame.
                    if (textureId != 0) {
                        elementPosition(e).run {
                            // The element is sized from its height share of the viewport. Offsets
                            // of -1..1 are scaled by the room left beside it. For example, in
                            // portrait 1080x1920 with an element 192 px tall and aspect 1, scaleY
                            // and scaleX are 0.1. At x = 1 the offset is 0.5625-0.1 = 0.4625.
                            // The projection's half-spans: aspectRatio by 1 in portrait, 1 by
                            // 1/aspectRatio in landscape.
                            val spanX = minOf(aspectRatio, 1f)
                            val spanY = spanX / aspectRatio
                            val scaleY = e.height / viewportHeight.toFloat() * spanY
                            val scaleX = aspect * scaleY
                            setTransform(x * (spanX - scaleX), y * (spanY - scaleY), angle, scaleX, scaleY)
                            // Same binding steps as the background, using the element program and
                            // elementQuadBuffer.
                            elementShaderProgram?.run {
                                GLES20.glUseProgram(program)

                                GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, mvpMatrix, 0)

                                GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
                                GLES20.glUniform1i(uTextureUnitLocation, 0)

                                elementQuadBuffer.holder.run {
                                    delegate.run {
                                        position(0)
                                    }
                                    GLES20.glVertexAttribPointer(
                                        aPositionLocation,
                                        2,
                                        GLES20.GL_FLOAT,
                                        false,
                                        16,
                                        delegate
                                    )
                                    GLES20.glEnableVertexAttribArray(aPositionLocation)
                                    delegate.run {
                                        position(0)
                                    }
                                    delegate.run {
                                        position(2)
                                    }
                                    GLES20.glVertexAttribPointer(
                                        aTextureCoordinatesLocation,
                                        2,
                                        GLES20.GL_FLOAT,
                                        false,
                                        16,
                                        delegate
                                    )
                                    GLES20.glEnableVertexAttribArray(aTextureCoordinatesLocation)
                                    delegate.run {
                                        position(0)
                                    }
                                }

                                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 6)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on every size change. The longer axis spans -1..1 and the shorter spans plus or minus
     * its ratio, so 1920x1080 gives y from -0.5625 to 0.5625.
     */
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)

        viewportWidth = width
        viewportHeight = height

        aspectRatio = width.toFloat() / height.toFloat()
        var aspectTemp = aspectRatio
        if (width >= height) {
            aspectTemp = height.toFloat() / width
            Matrix.orthoM(projectionMatrix, 0, -1f, 1f, -aspectTemp, aspectTemp, -1f, 1f)
        } else {
            Matrix.orthoM(projectionMatrix, 0, -aspectTemp, aspectTemp, -1f, 1f, -1f, 1f)
        }
    }

    /**
     * Read only in onSurfaceCreated, so it must be set before the surface is created; alpha is
     * always cleared to 0.
     */
    var clearColor = floatArrayOf(0f, 0f, 0f)

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], 0f)
        GLES20.glEnable(GLES20.GL_BLEND)
        // ONE with ONE_MINUS_SRC_ALPHA blending expects textures with premultiplied alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        // Built here because shader compilation needs the GL context that was just created.
        shaderProgram = TextureShaderProgram()
        elementShaderProgram = TextureShaderProgram()
    }

}
