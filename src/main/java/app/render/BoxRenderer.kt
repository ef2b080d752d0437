/*
 * Runs a JBox2D physics scene and paints it. setSize builds the world once, with static walls
 * around the view, and gives a body to each element that lacks one. Each draw call advances the
 * simulation, paints a center-cropped background, then paints every element's drawable at its
 * body's position and angle. impulse tilts gravity and pushes all bodies. World units are meters
 * at 50 pixels per meter, with y pointing down. start and stop attach and detach impulse as the
 * host's callback, and destroy releases the world, the bodies and the background.
 */
package app.render

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.ArrayMap
import com.tallatro.jbox2d.DrawableElement
import org.jbox2d.collision.shapes.CircleShape
import org.jbox2d.collision.shapes.PolygonShape
import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.Body
import org.jbox2d.dynamics.BodyDef
import org.jbox2d.dynamics.BodyType
import org.jbox2d.dynamics.FixtureDef
import org.jbox2d.dynamics.World
import kotlin.random.Random

internal class BoxRenderer(val host: ElementSource? = null) : Renderer {
    var viewWidth = 0
    var viewHeight = 0
    var background: Drawable? = null
    val backgroundColor = Color.BLACK
    /**
     * Background translation in units before scaling, set by fitBackground; draw applies it after
     * scale, so the on-screen shift is the offset times scale.
     */
    var offsetX = 0f
    var offsetY = 0f
    var scale = 1f
    /**
     * Null until the first setSize with a new size; draw does nothing while it is null.
     */
    var world: World? = null
    /**
     * Values stay null for elements registered before the world exists; setSize fills them in
     * later.
     */
    val elementBodies = ArrayMap<DrawableElement, Body?>()

    override fun draw(canvas: Canvas) {
        val w = world ?: return
        val bg = background
        canvas.drawColor(backgroundColor)
        if (bg != null) {
            // 缩放适配
            canvas.scale(scale, scale)
            // Scale and translate are undone in reverse order so the elements drawn afterwards use
            // plain pixel coordinates.
            canvas.translate(offsetX, offsetY)
            bg.draw(canvas)
            canvas.translate(-offsetX, -offsetY)
            canvas.scale(1 / scale, 1 / scale)
        }

        // Each draw call advances exactly one 1/60 s step with 10 velocity and 10 position
        // iterations, so simulated speed follows the frame rate.
        w.step(1f / 60f, 10, 10)
        elementBodies.entries.forEach { (element, body) ->
            if (element == null) return@forEach
            val drawable = element.drawable.takeIf { it != null } ?: return@forEach
            val body = body ?: return@forEach
            // Example: a body at (4, 6) m with a 100x60 drawable gives x = 200 - 50 = 150 and y =
            // 300 - 30 = 270, the drawable's top-left corner in pixels.
            val x = body.position.x * 50f - drawable.intrinsicWidth / 2f
            val y = body.position.y * 50f - drawable.intrinsicHeight / 2f
            val degrees = Math.toDegrees(body.angle.toDouble()).toFloat()
            val drawableWidthHalf = drawable.intrinsicWidth / 2f
            val drawableHeightHalf = drawable.intrinsicHeight / 2f
            // Moves to the body center (200, 300 in the example), rotates there, then steps back
            // by half the size, so bounds starting at 0,0 spin around the drawable's middle; the
            // three calls after drawing undo this in reverse.
            canvas.translate(x + drawableWidthHalf, y + drawableHeightHalf)
            canvas.rotate(degrees)
            canvas.translate(-drawableWidthHalf, -drawableHeightHalf)
            drawable.draw(canvas)
            canvas.translate(drawableWidthHalf, drawableHeightHalf)
            canvas.rotate(-degrees)
            canvas.translate(-x - drawableWidthHalf, -y - drawableHeightHalf)
        }
    }

    override fun setSize(width: Int, height: Int) {
        // Repeated calls with an unchanged size do nothing.
        if (viewWidth == width && viewHeight == height) return
        viewWidth = width
        viewHeight = height
        fitBackground()
        // The world and walls are built only on the first new size; later resizes refit the
        // background but leave the walls where they were.
        if (world == null) {
            // 放置边界
            world = World(Vec2(0f, 10f))
            val w = world!!
            // Gravity of 10 along +y pulls bodies toward the bottom of the screen. One definition
            // serves both horizontal walls, with its position moved between the two createBody
            // calls.
            val tempShape = PolygonShape()
            val bodyDef = BodyDef().apply { type = BodyType.STATIC }
            val fixtureDef = FixtureDef().apply {
                shape = tempShape
                density = 0.5f
                friction = 0.3f
                restitution = 0.5f
            }
            bodyDef.position.set(0f, -1f)
            // Half-width viewWidth/50 centered at x = 0 covers the whole view width; half-height 1
            // at y = -1 makes the ceiling span y from -2 to 0, just above the top edge.
            tempShape.setAsBox(viewWidth / 50f, 1f)
            w.createBody(bodyDef).createFixture(fixtureDef)
            // The floor's top edge lies exactly at the bottom of the view.
            bodyDef.position.set(0f, viewHeight / 50f + 1f)
            w.createBody(bodyDef).createFixture(fixtureDef)

            val yVal = viewHeight / 50f
            val sideBodyDef = BodyDef().apply { type = BodyType.STATIC }
            val sideShape = PolygonShape()
            sideShape.setAsBox(1f, yVal)
            val sideFixtureDef = FixtureDef().apply {
                shape = sideShape
                density = 0.5f
                friction = 0.3f
                restitution = 0.5f
            }
            // The left wall spans x from -2 to 0 and y from 0 to the view height.
            sideBodyDef.position.set(-1f, yVal)
            w.createBody(sideBodyDef).createFixture(sideFixtureDef)
            sideBodyDef.position.set(viewWidth / 50f + 1f, 0f)
            w.createBody(sideBodyDef).createFixture(sideFixtureDef)
        }
        // Gives a body to every element that was registered while no world existed.
        elementBodies.entries.forEach { (element, body) ->
            if (element == null) return@forEach
            if (body != null) return@forEach
            elementBodies[element] = createBody(world!!, element)
        }
    }

    fun fitBackground() {
        val bg = background ?: return
        // Center-crop: the larger of the two fit factors makes the background cover the whole
        // view. Example: a 1080x1920 view and a 1000x1000 background give 1.08 and 1.92, so scale
        // is 1.92.
        val scaleFitW = viewWidth / bg.intrinsicWidth.toFloat()
        val scaleFitH = viewHeight / bg.intrinsicHeight.toFloat()
        val scale = if (scaleFitW > scaleFitH) scaleFitW else scaleFitH
        val viewHalfWidth = bg.intrinsicWidth * scale / 2f
        val viewHalfHeight = bg.intrinsicHeight * scale / 2f
        // The offsets center the scaled image and are divided by scale because draw translates
        // after scaling; in the example the scaled half width is 960, so offsetX = -(960 - 540) /
        // 1.92 = -218.75 and offsetY = 0.
        val offsetX = -(viewHalfWidth - viewWidth / 2f) / scale
        val offsetY = -(viewHalfHeight - viewHeight / 2f) / scale
        this.scale = scale
        this.offsetX = offsetX
        this.offsetY = offsetY
    }

    fun createBody(world: World, element: DrawableElement): Body {
        // Every new body starts at the center of the view, converted to meters.
        val bodyDef = BodyDef().apply {
            type = BodyType.DYNAMIC
            // 设置初始位置
            position.set(viewWidth / 2f / 50f, viewHeight / 2f / 50f)
        }
        // Sizes come from the drawable's intrinsic pixels divided by 50: a 100x60 drawable becomes
        // a box with half extents 1.0 and 0.6 m, or a circle of radius 1.0 m taken from its width
        // alone.
        val drawable = element.drawable
        val shape = if (element.circle) {
            CircleShape().also { it.radius = drawable.intrinsicWidth / 2f / 50f }
        } else {
            PolygonShape().also {
                it.setAsBox(
                    drawable.intrinsicWidth / 2f / 50f,
                    drawable.intrinsicHeight / 2f / 50f
                )
            }
        }
        val fixtureDef = FixtureDef().apply {
            this.shape = shape
            // 摩擦
            friction = 0.3f
            // 反弹
            restitution = 0.3f
            density = element.density
        }
        val body = world.createBody(bodyDef)
        body.createFixture(fixtureDef)
        val random = Random.Default
        // Gives each new body a small random velocity, with each component in [0, 1) m/s.
        body.linearVelocity = Vec2(random.nextFloat(), random.nextFloat())
        return body
    }

    /**
     * 按方向设置重力，并对所有元素施加冲量
     */
    fun impulse(x: Float, y: Float) {
        world?.let {
            val gravity = it.gravity ?: return
            // Only the sign sets gravity, and zero counts as negative: impulse(0f, 3f) sets
            // gravity to (-10, 10).
            gravity.x = if (x > 0) 10f else -10f
            gravity.y = if (y > 0) 10f else -10f
            val impulse = Vec2(x, y)
            elementBodies.values.forEach { body ->
                if (body == null) return@forEach
                // Applying the impulse at the body's own position pushes it without adding spin.
                body.applyLinearImpulse(impulse, body.position)
            }
        }
    }

    override fun destroy() {
        // Detaches from the host first so no impulse arrives while the world is being torn down.
        host?.stop()
        host?.impulseAction = null
        val w = world
        if (w != null) {
            elementBodies.entries.forEach {
                val body = it.value ?: return@forEach
                w.destroyBody(body)
            }
        }
        world = null
        elementBodies.clear()
        background = null
    }

    override fun start() {
        // The callback is set before the host starts, so the host's first events already reach
        // impulse.
        host?.impulseAction = ::impulse
        host?.start()
    }

    override fun stop() {
        host?.stop()
        host?.impulseAction = null
    }
}
