package com.bralerix.plugin.gravity

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ikeyboard.theme.silver.pink.minny.R
import gravity.GravityWorld
import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.Body
import org.jbox2d.dynamics.World

/**
 * A layer whose child views fall and bounce inside it: gravityWorld turns each child into a body
 * once the layer has its size, and every frame steps the world and moves the children to their
 * bodies while gravityWorld.redrawNeeded is set (GravitySensor sets gravity and pushes the bodies).
 */
class GravityView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    @JvmField
    val gravityWorld = GravityWorld(this)

    init {
        setWillNotDraw(false)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val state = gravityWorld
        if (state.world == null || changed) {
            val world = World(Vec2(0f, 10f))
            state.world = world
            state.screenWidth = width
            state.screenHeight = height
            state.addVerticalWalls()
            state.addHorizontalWalls()
            for (i in 0 until childCount) {
                state.addBody(world, getChildAt(i))
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val state = gravityWorld
        val world = state.world ?: return
        if (!state.redrawNeeded) return
        world.step(1f / 60f, 10, 10)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val body = child.getTag(R.id.gravity_keyboard_body_tag) as Body? ?: continue
            child.x = body.position.x * state.scale - child.width / 2f
            child.y = body.position.y * state.scale - child.height / 2f
            child.rotation = Math.toDegrees(body.angle.toDouble()).toFloat()
        }
        invalidate()
    }
}
