/*
 * Builds the jbox2d contents for a GravityView: one dynamic body per child view, plus four static
 * walls around the screen. Pixels are divided by scale, so 50 px is one world unit, and each body
 * sits at its view's centre. addBody tags each view with its body, and GravitySensor later reads
 * that tag to apply forces. The wall methods need world, screenWidth and screenHeight set first.
 * GravitySensor also reads and writes the still counters and last readings kept here.
 */
package gravity;

import android.content.res.Resources;
import android.view.View;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.plugin.gravity.GravityView;

import java.util.Random;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;

import org.jbox2d.common.Vec2;

import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.World;

public final class GravityWorld {

    /**
     * System display density, used as the body density when a view carries no density tag.
     */
    public final float density = Resources.getSystem().getDisplayMetrics().density;

    public final float friction = 0.3f;

    public final float scale = 50f;

    public boolean redrawNeeded = true;

    public final GravityView view;

    public final Random random = new Random();

    public World world;

    public int stillCountX;

    public int stillCountY;

    public float lastSensorX;

    public float lastSensorY;

    public int screenWidth;

    public int screenHeight;

    public Body leftWall;

    public Body rightWall;

    public Body topWall;

    public Body bottomWall;

    public GravityWorld(GravityView view) {
        this.view = view;
    }

    public final void addBody(World world, View view) {
        final BodyDef bodyDef = new BodyDef();

        bodyDef.type = BodyType.DYNAMIC;
        // Body centre in world units: a 50 px wide view at x 100 gives (100 + 25) / 50 = 2.5.
        bodyDef.position.x = (view.getX() + view.getWidth() * .5f) / scale;
        bodyDef.position.y = (view.getY() + view.getHeight() * .5f) / scale;

        Shape shape;
        Boolean isCircle = (Boolean) view.getTag(R.id.gravity_keyboard_view_circle_tag);
        // Only a tag of Boolean true makes a circle, with a radius of half the view width;
        // otherwise the shape is a box of the view's half width and half height.
        if (isCircle != null && isCircle) {
            shape = new CircleShape();
            shape.setRadius(view.getWidth() * .5f / scale);
        } else {
            shape = new PolygonShape();
            ((PolygonShape) shape).setAsBox(view.getWidth() * .5f / scale, view.getHeight() * .5f / scale);
        }

        // The tag must hold a Float, or this cast throws.
        Float density = (Float) view.getTag(R.id.gravity_keyboard_view_density_tag);
        if (density == null) {
            density = this.density;
        }

        final FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.restitution = 0.3f;
        fixtureDef.friction = friction;
        // Scales the density by 239/360, so a density of 3.0 gives about 1.99.
        fixtureDef.density = density * 239f / 360f;

        Body body = world.createBody(bodyDef);
        body.createFixture(fixtureDef);
        // Tagging the view lets GravitySensor find this body; the random start force applied next
        // has components from -50 to 49.
        view.setTag(R.id.gravity_keyboard_body_tag, body);

        // firstly give it a little moving
        body.applyForce(new Vec2(random.nextInt(100) - 50, random.nextInt(100) - 50), body.getPosition());
    }

    public final void addVerticalWalls() {
        // scale / scale is 1, so each wall is 2 world units (100 px) thick and twice screenHeight
        // / scale tall.
        final float halfWidth = scale / scale;
        final float halfHeight = screenHeight / scale;

        final PolygonShape polygonShape = new PolygonShape();
        polygonShape.setAsBox(halfWidth, halfHeight);

        final FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = polygonShape;
        fixtureDef.density = 0.5f;
        fixtureDef.restitution = 0.3f;
        fixtureDef.friction = 0.5f;

        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyType.STATIC;

        bodyDef.position.x = -halfWidth;
        bodyDef.position.y = halfHeight;
        leftWall = world.createBody(bodyDef);
        leftWall.createFixture(fixtureDef);

        // Placed one half width past the right edge, so its inner face lies on x = screenWidth /
        // scale, as the left wall's lies on x = 0.
        bodyDef.position.x = screenWidth / scale + halfWidth;
        bodyDef.position.y = 0f;
        rightWall = world.createBody(bodyDef);
        rightWall.createFixture(fixtureDef);
    }

    public final void addHorizontalWalls() {
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyType.STATIC;

        // setAsBox gets screenWidth / scale as the half width, so each horizontal wall spans twice
        // the screen width around x = 0.
        final float halfWidth = screenWidth;
        final float halfHeight = scale / scale;

        final PolygonShape polygonShape = new PolygonShape();
        polygonShape.setAsBox(halfWidth / scale, halfHeight);

        final FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = polygonShape;
        fixtureDef.density = 0.5f;
        fixtureDef.restitution = 0.3f;
        fixtureDef.friction = 0.5f;

        bodyDef.position.x = 0f;
        bodyDef.position.y = -halfHeight;
        bottomWall = world.createBody(bodyDef);
        bottomWall.createFixture(fixtureDef);

        // Centred one unit beyond screenHeight / scale, so its inner face lies on that edge, as
        // the first wall's lies on y = 0.
        float bottomY = screenHeight / scale + halfHeight;

        bodyDef.position.x = 0f;
        bodyDef.position.y = bottomY;
        topWall = world.createBody(bodyDef);
        topWall.createFixture(fixtureDef);
    }
}
