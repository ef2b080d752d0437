/*
 * Builds a GLSL program that draws a texture. The vertex shader moves each a_Position by u_Matrix
 * and passes a_TextureCoordinates on, and the fragment shader samples u_TextureUnit at those
 * coordinates. The uniform and attribute locations are looked up once, when the object is built.
 */
package render.shader

import android.opengl.GLES20.glGetAttribLocation
import android.opengl.GLES20.glGetUniformLocation
import app.util.AppUtils

// 纹理着色器。实现这个图片（纹理）显示的功能。
class TextureShaderProgram {

    /**
     * These are GLES20 calls, so the object must be built on a thread with a current GL context.
     */
    val program = AppUtils.createShaderProgram(
        vertexshadercode = VERTEX_SHADER,
        fragmentshadercode = FRAGMENT_SHADER,
    )

    /**
     * A location of -1 means that name is not an active uniform in the linked program.
     */
    val uMatrixLocation = glGetUniformLocation(program, "u_Matrix")
    val uTextureUnitLocation = glGetUniformLocation(program, "u_TextureUnit")

    /**
     * Like the uniforms, these attribute locations are -1 if inactive.
     */
    val aPositionLocation = glGetAttribLocation(program, "a_Position")
    val aTextureCoordinatesLocation = glGetAttribLocation(program, "a_TextureCoordinates")

    companion object {
        const val VERTEX_SHADER = """
            uniform mat4 u_Matrix;
            
            attribute vec4 a_Position;
            attribute vec2 a_TextureCoordinates;
            
            varying vec2 v_TextureCoordinates;
            void main()
            {
                v_TextureCoordinates = a_TextureCoordinates;
                gl_Position = u_Matrix * a_Position;
            }
        """

        const val FRAGMENT_SHADER = """
            precision mediump float;
            
            uniform sampler2D u_TextureUnit;
            varying vec2 v_TextureCoordinates;
            
            void main()
            {
               gl_FragColor = texture2D(u_TextureUnit, v_TextureCoordinates);
            }
        """
    }

}
