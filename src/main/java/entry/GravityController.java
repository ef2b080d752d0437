/*
 * Drives a physics-based keyboard backdrop from the accelerometer. init fills the GravityView with
 * one ImageView per theme item and registers keyboardReceiver for local keyboard shown and hidden
 * broadcasts. Those broadcasts call startTracking and stopTracking, which add or remove the
 * accelerometer and orientation listeners and flip the shared GravityState tracking flag. Each
 * accelerometer reading is remapped to screen axes, sets the world gravity to plus or minus 10 per
 * axis, and is applied as a force to every child carrying a Body tag until the readings settle.
 * init must run first, because both tracking methods need gravityView and sensorManager to be set.
 */
package entry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.gravity.GravityView;

import java.util.ArrayList;

import app.ContextHolder;
import gravity.GravityState;
import app.keyboard.ui.KeyboardUtils;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.World;
import app.analytics2.ThemeBase;
import themedata.GravityConfig;
import org.jbox2d.common.Vec2;

public class GravityController {

    /**
     * Default accelerometer looked up in init; null when the device has none.
     */
    public Sensor accelerometer;
    public SensorManager sensorManager;
    public Context context;
    public GravityView gravityView;
    /**
     * Set by orientationListener: false near 90 degrees, true near 270. It is read only for
     * landscape readings, to choose the axis signs.
     */
    public boolean reversed;
    /**
     * Keeps the listeners from being registered or unregistered twice; startTracking sets it and
     * stopTracking clears it.
     */
    public boolean registered;

    public final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public final void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                int orientation = ContextHolder.getInstance().getContext().getResources().getConfiguration().orientation;
                float lastY;
                float lastX;
                // Portrait uses the device axes with x negated; landscape swaps x and y, and
                // reversed decides the signs. Example: a landscape reading x=3, y=-5 gives
                // lastX=5, lastY=-3 when not reversed, and lastX=-5, lastY=3 when reversed.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    lastX = -event.values[0];
                    lastY = event.values[1];
                } else if (reversed) {
                    lastX = event.values[1];
                    lastY = event.values[0];
                } else {
                    lastX = -event.values[1];
                    lastY = -event.values[0];
                }
                // Accuracy is an integer status, so the threshold is at most 2. At 0 or below no
                // delta can be under it, so the stable counts keep resetting and forces are always
                // applied.
                float threshold = Math.min(event.accuracy, 2);
                GravityState state = gravityView.gravityState;
                World world = state.world;
                // Gravity takes only the sign of each axis, at a fixed magnitude of 10, while the
                // raw reading becomes the force below. Example: lastX=0.3, lastY=-4 gives gravity
                // (10, -10).
                if (world != null) {
                    Vec2 worldGravity = world.getGravity();
                    if (worldGravity != null) {
                        worldGravity.x = lastX > 0.0F ? 10.0F : -10.0F;
                        worldGravity.y = lastY > 0.0F ? 10.0F : -10.0F;
                    }
                }
                // Deltas are measured against the last reading that was applied, because previousX
                // and previousY change only when forces are pushed.
                float deltaX = Math.abs(lastX - state.previousX);
                float deltaY = Math.abs(lastY - state.previousY);
                // Each counter stops at 10 and drops to 0 on any change at or above the threshold.
                if (deltaX < threshold) {
                    if (state.stableCountX < 10) {
                        state.stableCountX = state.stableCountX + 1;
                    }
                } else {
                    state.stableCountX = 0;
                }
                if (deltaY < threshold) {
                    if (state.stableCountY < 10) {
                        state.stableCountY = state.stableCountY + 1;
                    }
                } else {
                    state.stableCountY = 0;
                }
                // Stop pushing forces once both axes stayed within the threshold for 10 readings
                if (state.stableCountX < 10 || state.stableCountY < 10) {
                    state.previousX = lastX;
                    state.previousY = lastY;
                    ViewGroup container = state.container;
                    int childCount = container.getChildCount();
                    // The force is the remapped reading itself, applied at the body's centre of
                    // mass so it pushes the body without adding torque.
                    for (int i = 0; i < childCount; i++) {
                        Vec2 force = new Vec2(lastX, lastY);
                        Body body = (Body) container.getChildAt(i).getTag(R.id.gravity_keyboard_body_tag);
                        // Only children tagged with a physics Body receive the force.
                        if (body != null) {
                            body.applyForce(force, body.getWorldCenter());
                        }
                    }
                }
            }
        }
    };

    public final OrientationEventListener orientationListener = new OrientationEventListener(KeyboardUtils.getContext(), SensorManager.SENSOR_DELAY_UI) {
        @Override
        public final void onOrientationChanged(int orientation) {
            // Orientation is in degrees. Only the bands 81 to 99 and 261 to 279 change reversed,
            // so other angles, including the unknown value -1, keep the previous setting.
            if (orientation > 80 && orientation < 100) {
                reversed = false;
            } else if (orientation > 260 && orientation < 280) {
                reversed = true;
            }
        }
    };

    @SuppressWarnings("unchecked")
    public final void init(Context context, ThemeBase theme, GravityView gravityView) {
        this.context = context;
        this.gravityView = gravityView;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) return;
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        // The theme items are cast to GravityConfig.Item. Each becomes a centred ImageView, with
        // its circle flag and density stored as view tags.
        for (GravityConfig.Item item : (ArrayList<GravityConfig.Item>) theme.getThemeItems()) {
            ImageView iv = new ImageView(context);
            iv.setImageDrawable(theme.getDrawable2(item.name));
            iv.setTag(R.id.gravity_keyboard_view_circle_tag, Boolean.valueOf(item.circle));
            iv.setTag(R.id.gravity_keyboard_view_density_tag, Float.valueOf(item.density));
            gravityView.addView(iv, params);
        }

        IntentFilter keyboardFilter = new IntentFilter();
        keyboardFilter.addAction("com.ikeyboard.theme.silver.pink.minny.KEYBOARD_HIDDEN");
        keyboardFilter.addAction("com.ikeyboard.theme.silver.pink.minny.KEYBOARD_SHOWN");
        LocalBroadcastManager.getInstance(context).registerReceiver(keyboardReceiver, keyboardFilter);
    }

    public final void stopTracking() {
        // Does nothing unless the listeners are registered; invalidating the container redraws it
        // with tracking off.
        if (gravityView != null && sensorManager != null && registered) {
            GravityState state = gravityView.gravityState;
            state.tracking = false;
            state.container.invalidate();
            sensorManager.unregisterListener(sensorListener, accelerometer);
            orientationListener.disable();
            registered = false;
        }
    }

    public final void startTracking() {
        // Exceptions from registering are ignored and the flag is set either way, so further calls
        // do nothing until stopTracking.
        if (gravityView != null && sensorManager != null && !registered) {
            GravityState state = gravityView.gravityState;
            state.tracking = true;
            state.container.invalidate();
            try {
                sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
                orientationListener.enable();
            } catch (Exception ignored) {

            }
            registered = true;
        }
    }

    public final BroadcastReceiver keyboardReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Ignores null intents and null actions; any other action matches neither branch.
            if (intent == null || intent.getAction() == null) return;
            String action = intent.getAction();

            if ("com.ikeyboard.theme.silver.pink.minny.KEYBOARD_HIDDEN".equals(action)) {
                stopTracking();
            } else if ("com.ikeyboard.theme.silver.pink.minny.KEYBOARD_SHOWN".equals(action)) {
                startTracking();
            }
        }
    };

}
