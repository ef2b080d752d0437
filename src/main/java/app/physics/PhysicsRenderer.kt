/*
 * Runs a JBox2D world behind BaseRenderer and draws each element where its body is. The world and
 * four static walls around the screen are built on the first onSurfaceChanged, and bodies are then
 * created for elements whose entry in bodies is null. Each frame steps the world, then
 * BaseRenderer draws and calls elementPosition, which turns body centres into -1..1 offsets.
 * Pixels map to metres at 50 to 1, and y grows downward as in screen pixels. The bodies map is
 * guarded by locking it, and that lock surrounds the world step, the forces and the body creation
 * and removal here.
 */
package app.physics

import androidx.collection.ArrayMap
import app.render.ElementSource
import com.tallatro.jbox2d.model.BitmapElement
import javax.microedition.khronos.opengles.GL10
import kotlin.random.Random
import model.ElementTransform
import org.jbox2d.collision.shapes.CircleShape
import org.jbox2d.collision.shapes.PolygonShape
import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.Body
import org.jbox2d.dynamics.BodyDef
import org.jbox2d.dynamics.BodyType
import org.jbox2d.dynamics.FixtureDef
import org.jbox2d.dynamics.World

class PhysicsRenderer(
    val elementSource: ElementSource? = null
) : BaseRenderer() {

    /**
     * A null value marks an element that still needs a body; onSurfaceChanged fills it once the
     * world exists.
     */
    val bodies = ArrayMap<BitmapElement, Body?>()

    /**
     * Created once, on the first onSurfaceChanged with a new size.
     */
    var world: World? = null

    override fun elementPosition(element: BitmapElement): ElementTransform {
        synchronized(bodies) {
            val body = bodies[element]
            body?.run {
                // Example: viewport 1080 wide, element 108 wide, body at x 10.8 m gives 540 px,
                // minus 54 is 486, over the free 972 px is 0.5, so x = 0, the centre. For y the
                // factor -2 and +1 map the top of the screen to 1.
                val x = position.x.times(50).run {
                    minus(element.width / 2f).div(viewportWidth - element.width).times(2) - 1
                }
                val y = position.y.times(50).run {
                    minus(element.height / 2f).div(viewportHeight - element.height).times(-2) + 1
                }
                // Radians to degrees with 3.14 for pi; the remainder keeps the result between -360
                // and 360, with the angle's sign.
                val angle = this.angle.div(3.14f).times(180) % 360
                return ElementTransform(x, y, angle)
            }
        }
        // Elements with no entry or a null body stay at the centre.
        return ElementTransform(0f, 0f, 0f)
    }

    /**
     * Gravity is set to plus or minus 10 on each axis by the sign of dx and dy (zero counts as
     * negative), and every body gets a push of (dx, dy) at its position, as GravityUpdater does.
     */
    fun impulse(dx: Float, dy: Float) {
        // Does nothing until the world exists.
        val world = world ?: return
        world.gravity = Vec2(if (dx > 0) 10f else -10f, if (dy > 0) 10f else -10f)
        val force = Vec2(dx, dy)
        synchronized(bodies) {
            bodies.values.forEach { body -> body?.applyForce(force, body.position) }
        }
    }

    fun clearScene() {
        synchronized(elements) {
            elements.forEach { it.recycle() }
            elements.clear()
        }
        // Elements are dropped before their bodies are destroyed; destroying under the bodies lock
        // keeps it from overlapping a world step.
        synchronized(bodies) {
            world?.run {
                bodies.entries.forEach {
                    it.value?.run {
                        destroyBody(this)
                    }
                }
            }
            bodies.clear()
        }
    }

    /**
     * Sizes the shape from the element's pixels at 50 per metre, e.g. a 100x60 px box gets
     * half-extents 1 by 0.6 m and a 100 px circle a 1 m radius. The body starts at the screen
     * centre, (10.8, 19.2) m on 1080x1920, so the viewport must be known first, and gets a random
     * velocity from 0 up to 1 m/s on each axis.
     */
    fun createBody(world: World, bitmapElement: BitmapElement): Body {
        val shape = if (bitmapElement.circle) {
            CircleShape().apply {
                radius = bitmapElement.width.toFloat() / 2f / 50f
            }
        } else {
            PolygonShape().apply {
                setAsBox(bitmapElement.width.toFloat() / 2f / 50f, bitmapElement.height.toFloat() / 2f / 50f)
            }
        }
        val fixtureDef = FixtureDef().apply {
            this.shape = shape
            // 摩檫力
            friction = 0.3f
            // 恢复力
            restitution = 0.3f
            // 密度
            density = bitmapElement.density
        }
        val bodyDef = BodyDef().apply {
            type = BodyType.DYNAMIC
            this.position.x = viewportWidth * 0.5f / 50
            this.position.y = viewportHeight * 0.5f / 50
        }
        return world.run {
            createBody(bodyDef).apply {
                createFixture(fixtureDef)
                this.linearVelocity = Vec2(Random.nextFloat(), Random.nextFloat())
            }
        }
    }

    override fun onDrawFrame(glUnused: GL10) {
        // advance the physics simulation
        synchronized(bodies) {
            // A fixed 1/60 s step with 10 velocity and 10 position iterations, whatever the real
            // frame time; the lock keeps forces and body changes out of the step.
            world?.step(1f / 60f, 10, 10)
        }
        super.onDrawFrame(glUnused)
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        // Same-size calls return early; since viewportWidth starts at 0, the first call with a
        // nonzero size always continues.
        if (viewportWidth == width && viewportHeight == height) {
            return
        }
        super.onSurfaceChanged(gl, width, height)
        // Built once, with gravity (0, 10) pulling toward larger y, which is down the screen; the
        // walls are sized from this first viewport and kept on later size changes.
        if (world == null) {
            World(Vec2(0f, 10f)).apply {
                val groundDef = BodyDef().apply {
                    type = BodyType.STATIC
                }
                val groundShape = PolygonShape().apply {
                    // Half-extents are the screen width on each side of x 0 and 1 m; centred at y
                    // -1 the wall spans y -2..0, just above the top edge, and the copy at
                    // height/50 + 1 lies just below the bottom.
                    setAsBox(viewportWidth / 50f, 1f)
                }
                val groundFixtureDef = FixtureDef().apply {
                    shape = groundShape
                    density = 0.5f
                    friction = 0.3f
                    restitution = 0.5f
                }
                groundDef.position.x = 0f
                groundDef.position.y = -1f
                createBody(groundDef).createFixture(groundFixtureDef)
                groundDef.position.x = 0f
                groundDef.position.y = viewportHeight.toFloat() / 50 + 1
                createBody(groundDef).createFixture(groundFixtureDef)

                // Both side walls are 1 m thick and cover y from 0 to the screen height: the left
                // one is centred at (-1, height/50), the right one at (width/50 + 1, 0), each just
                // outside its edge.
                val leftEdgeHeight = viewportHeight.toFloat() / 50
                val leftEdgeDef = BodyDef().apply {
                    type = BodyType.STATIC
                }
                val leftEdgeShape = PolygonShape().apply {
                    setAsBox(1f, leftEdgeHeight)
                }
                val leftEdgeFixtureDef = FixtureDef().apply {
                    shape = leftEdgeShape
                    density = 0.5f
                    friction = 0.3f
                    restitution = 0.5f
                }
                leftEdgeDef.position.x = -1f
                leftEdgeDef.position.y = leftEdgeHeight
                createBody(leftEdgeDef).createFixture(leftEdgeFixtureDef)
                leftEdgeDef.position.x = viewportWidth.toFloat() / 50 + 1
                leftEdgeDef.position.y = 0f
                createBody(leftEdgeDef).createFixture(leftEdgeFixtureDef)

                // Assigned after all walls exist.
                world = this
            }
        }
        // Gives a body to each element whose entry is still null, such as ones added before the
        // first size was known.
        synchronized(bodies) {
            bodies.entries.forEach {
                if (it.value == null) {
                    it.setValue(world?.run { createBody(this, it.key) })
                }
            }
        }
    }

}
