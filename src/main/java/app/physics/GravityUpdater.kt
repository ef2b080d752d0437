/*
 * Lets a two-float callback steer a PhysicsRenderer's world: invoke turns each gravity axis to 10
 * or -10 from the sign of dx and dy, zero giving -10, then applies (dx, dy) as a force at every
 * body's centre.
 */
package app.physics

import kotlin.jvm.internal.FunctionReferenceImpl
import org.jbox2d.common.Vec2

class GravityUpdater(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Float, Float, Any?> {

    /**
     * The receiver must be a PhysicsRenderer or the cast throws; nothing happens before its world
     * exists.
     */
    override fun invoke(dx: Float, dy: Float) {
        (receiver as PhysicsRenderer).run {
            world?.run {
                gravity?.run {
                    x = if (dx > 0) 10f else -10f
                    y = if (dy > 0) 10f else -10f
                    Vec2(dx, dy).run force@{
                        // Holding the bodies lock keeps the push from overlapping a world step in
                        // onDrawFrame.
                        synchronized(bodies) {
                            bodies.forEach { (_, physicsBody) ->
                                physicsBody?.run {
                                    applyForce(this@force, position)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
