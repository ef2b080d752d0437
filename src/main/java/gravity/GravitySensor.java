/*
 * Feeds accelerometer readings into the physics world of a GravityView so that its child views
 * move as the device tilts. start() registers the listener once and does nothing until both view
 * and sensorManager are set. Each reading flips the world gravity to plus or minus 10 on each axis
 * by the sign of the tilt and tracks how long each axis has stayed still. It also pushes each
 * child's body with a force equal to the raw reading, until both axes have been still for ten
 * readings in a row.
 */
package gravity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.ViewGroup;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.plugin.gravity.GravityView;

import org.jbox2d.common.Vec2;

import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.World;

public class GravitySensor {

    public final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
                return;
            }

            float sensorX = -event.values[0];
            float sensorY = event.values[1];
            // The still threshold is the sensor accuracy, capped at SENSOR_STATUS_ACCURACY_MEDIUM.
            // Unreliable readings therefore give a threshold of zero, and no reading counts as
            // still.
            float threshold = Math.min(event.accuracy, SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM);
            GravityWorld gravityWorld = view.gravityWorld;

            World world = gravityWorld.world;
            if (world != null) {
                Vec2 gravity = world.getGravity();
                if (gravity != null) {
                    // Only the sign matters: a reading of 3.2 gives 10, and a reading of exactly 0
                    // gives -10.
                    gravity.x = sensorX > 0f ? 10f : -10f;
                    gravity.y = sensorY > 0f ? 10f : -10f;
                }
            }

            // count consecutive readings that barely changed on each axis
            float deltaX = Math.abs(sensorX - gravityWorld.lastSensorX);
            float deltaY = Math.abs(sensorY - gravityWorld.lastSensorY);
            // Each counter stops at 10 and drops to 0 on any change of at least the threshold;
            // with threshold 2, a jump from 1.0 to 3.5 resets it.
            if (deltaX < threshold) {
                if (gravityWorld.stillCountX < 10) {
                    gravityWorld.stillCountX++;
                }
            } else {
                gravityWorld.stillCountX = 0;
            }
            if (deltaY < threshold) {
                if (gravityWorld.stillCountY < 10) {
                    gravityWorld.stillCountY++;
                }
            } else {
                gravityWorld.stillCountY = 0;
            }

            // push the bodies only while the device is still moving
            if (gravityWorld.stillCountX < 10 || gravityWorld.stillCountY < 10) {
                gravityWorld.lastSensorX = sensorX;
                gravityWorld.lastSensorY = sensorY;
                ViewGroup group = gravityWorld.view;
                int childCount = group.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    Vec2 force = new Vec2(sensorX, sensorY);
                    // Children without a body tag are skipped; GravityWorld.addBody sets this tag.
                    Body body = (Body) group.getChildAt(i).getTag(R.id.gravity_keyboard_body_tag);
                    if (body != null) {
                        body.applyForce(force, body.getPosition());
                    }
                }
            }
        }
    };

    public GravityView view;

    public SensorManager sensorManager;

    public Sensor sensor;

    /**
     * Guards start() against registering the listener twice.
     */
    public boolean registered;

    public final void start() {
        if (registered) {
            return;
        }

        if (view == null || sensorManager == null) {
            return;
        }

        GravityWorld gravityWorld = view.gravityWorld;
        gravityWorld.redrawNeeded = true;
        gravityWorld.view.invalidate();
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        registered = true;
    }
}
