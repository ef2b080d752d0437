/*
 * Dispatches a three-argument callback by kind: kind 0 turns pitch and roll readings into eased
 * parallax offsets on a ParallaxSurfaceView's renderer, and any other kind forwards a Throwable to
 * a ZalleRioClickListener. The target is cast by kind, so the two must be paired correctly at
 * construction.
 */
package app.parallax2;

import app.parallax.ParallaxRenderer;

import com.kk.parallax3d.gl.view.ParallaxSurfaceView;

import zallerio.ZalleRioClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ParallaxTiltHandler implements Function3 {
    /**
     * Chooses the branch in invoke: 0 expects target to be a ParallaxSurfaceView, and any other
     * value expects a ZalleRioClickListener.
     */
    public final int kind;
    public final Object target;

    public ParallaxTiltHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                float pitch = (Float) arg1;
                float roll = (Float) arg2;
                ParallaxSurfaceView view = (ParallaxSurfaceView) target;
                int orientation = view.getResources().getConfiguration().orientation;
                ParallaxRenderer renderer = view.renderer;
                // The tilt axes are swapped between portrait and landscape
                if (orientation == 1) {
                    float scaleX = view.easeSigned(roll / 3.141596F);
                    float scaleY = view.easeSigned(pitch / 1.570798F);
                    renderer.offsetScaleX = scaleX;
                    renderer.offsetScaleY = scaleY;
                } else {
                    float scaleX = view.easeSigned(pitch / 3.141596F);
                    float scaleY = view.easeSigned(roll / 1.570798F);
                    renderer.offsetScaleX = scaleX;
                    renderer.offsetScaleY = scaleY;
                }
                return Unit.INSTANCE;
            }
            default: {
                // Only arg0 is used on this path; arg1 and arg2 are ignored.
                Throwable error = (Throwable) arg0;
                ((ZalleRioClickListener) target).invoke(error);
                return Unit.INSTANCE;
            }
        }
    }
}
