package gravity;

import android.view.ViewGroup;

import org.jbox2d.dynamics.World;

/**
 * The tilt state of one gravity preview: its physics world, the view whose children are the
 * falling bodies, the last tilt that pushed forces, how many readings in a row each axis stayed
 * still, and whether tilt tracking is on.
 */
public final class GravityState {
    public World world;
    public ViewGroup container;
    public float previousX;
    public float previousY;
    public int stableCountX;
    public int stableCountY;
    public boolean tracking;
}
